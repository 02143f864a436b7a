/*
 * Caches the child views of one contact row so binding code reads fields instead of calling
 * findViewById on each bind; if the inflated layout lacks the name, phone_number or message_layout
 * id, that field stays null.
 */
package com.solrenia.seach.model;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.solrenia.seach.R;

public class ContactHolder extends RecyclerView.ViewHolder {
    public ConstraintLayout messageLayout;
    public View itemView;
    public TextView nameText;
    public TextView phoneNumber;

    public ContactHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        phoneNumber = itemView.findViewById(R.id.phone_number);
        nameText = itemView.findViewById(R.id.name);
        messageLayout = itemView.findViewById(R.id.message_layout);
    }
}
