/*
 * Models one SMS message, or a time separator row, for a multi-type list with received, sent and
 * time item types. Message text and address can be read raw or through MediaFileHelper.maskText
 * with the buy flag. The date field comes from the Bean superclass.
 */
package com.solrenia.seach.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.solrenia.seach.util.MediaFileHelper;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class SMSBean extends Bean implements MultiItemEntity {
    private int messageId;
    private String address;
    private String person;
    private String body;
    private int type;
    private int itemType;
    public static final int RECEIVE = 1;
    public static final int SEND = 2;
    public static final int TIME = 3;
    /**
     * Each instance draws a fresh id from the shared ids counter when it is built, independent of
     * messageId.
     */
    private long id = ids.incrementAndGet();

    public String getBody() {
        return body;
    }

    public String getBody(boolean buy) {
        return MediaFileHelper.maskText(body, buy, 2);
    }

    @Override
    public long getId() {
        return id;
    }

    public SMSBean(int messageId, long date, String address, String person, int type, String body) {
        this.messageId = messageId;
        this.date = date;
        this.address = address;
        this.person = person;
        this.type = type;
        this.body = body;
        // Only RECEIVE (1) keeps the received type; any other type, such as 2 or 5, becomes a SEND
        // row.
        if (type == RECEIVE) {
            this.itemType = RECEIVE;
        } else {
            this.itemType = SEND;
        }
    }

    public SMSBean(long date) {
        // Time separator row: only date and itemType are set, so address, person and body stay
        // null and messageId and type stay 0.
        this.date = date;
        this.itemType = TIME;
    }

    public int getType() {
        return type;
    }

    public String getAddress() {
        return address;
    }

    public String getAddress(boolean buy) {
        return MediaFileHelper.maskText(address, buy, 3);
    }

    public int getMessageId() {
        return messageId;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    @Nullable
    @Override
    public List<BaseNode> getChildNode() {
        // Always null, so the bean has no child nodes.
        return null;
    }

    public String getPerson() {
        return person;
    }
}
