package com.solrenia.seach.model;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrenia.seach.R;

/**
 * SMSection binds these fields and sets its tap listener on messageLayout, so R.id.message_layout
 * must be a LinearLayout in item_sms.
 */
public class MessageBodyHolder extends RecyclerView.ViewHolder {
    public LinearLayout messageLayout;
    public View itemView;
    public TextView phoneNumber;
    public TextView messageText;
    public TextView messageTime;

    public MessageBodyHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        phoneNumber = (TextView) itemView.findViewById(R.id.phone_number);
        messageTime = (TextView) itemView.findViewById(R.id.message_time);
        messageText = (TextView) itemView.findViewById(R.id.message);
        messageLayout = (LinearLayout) itemView.findViewById(R.id.message_layout);
    }
}
