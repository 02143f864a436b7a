/*
 * Immutable except for the inherited date and select; the id is drawn when the object is built, so
 * two beans for the same call still get different ids.
 */
package com.solrenia.seach.model;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

/**
 * One call-log entry: the number, the CallLog.Calls type, the duration in seconds and the date.
 */
public class CalllogsBean extends Bean {
    /**
     * Initialised before the constructor body runs, so ids are handed out in construction order.
     */
    private final long id = ids.incrementAndGet();
    private final String number;
    private final int type;
    private final int duration;

    public CalllogsBean(String number, int type, int duration, long date) {
        this.number = number;
        this.type = type;
        this.duration = duration;
        this.date = date;
    }

    @Override
    public long getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    public int getType() {
        return type;
    }

    public int getDuration() {
        return duration;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
