/*
 * Holds the views of one contact row that shows a name, a message time and a phone image, looking
 * each one up once when the holder is created.
 */
package com.solrenia.seach.model;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.solrenia.seach.R;

public class ContactMessageHolder extends RecyclerView.ViewHolder {
    public ConstraintLayout messageLayout;
    public View itemView;
    public TextView nameText;
    public TextView messageTime;
    public ImageView phoneImage;

    /**
     * Each lookup returns null if the layout lacks that id, and that only shows up when binding
     * code touches the field.
     */
    public ContactMessageHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        messageTime = itemView.findViewById(R.id.message_time);
        phoneImage = itemView.findViewById(R.id.phone_image);
        nameText = itemView.findViewById(R.id.name);
        messageLayout = itemView.findViewById(R.id.message_layout);
    }
}
