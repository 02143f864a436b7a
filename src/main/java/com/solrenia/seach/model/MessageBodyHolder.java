/*
 * Caches the views of one message row (sender number, body text, time and the clickable container)
 * for RecyclerView binding; SMSection fills these fields when it binds an item.
 */
package com.solrenia.seach.model;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrenia.seach.R;

public class MessageBodyHolder extends RecyclerView.ViewHolder {
    /**
     * Declared as a LinearLayout, so the row's message_layout view must be one, or the assignment
     * below throws ClassCastException.
     */
    public LinearLayout messageLayout;
    public View itemView;
    public TextView phoneNumber;
    public TextView messageText;
    public TextView messageTime;

    public MessageBodyHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        phoneNumber = itemView.findViewById(R.id.phone_number);
        messageTime = itemView.findViewById(R.id.message_time);
        messageText = itemView.findViewById(R.id.message);
        messageLayout = itemView.findViewById(R.id.message_layout);
    }
}
