/*
 * Subclasses supply getId; the shown row kinds assign it from ids.incrementAndGet when
 * constructed.
 */
package com.solrenia.seach.model;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Base of the search result rows (messages, contacts, calls): a date and a select state with the
 * section codes (1 = checked, 3 = unchecked). Each kind draws its ids from the shared ids counter.
 */
public abstract class Bean extends BaseNode {
    /**
     * Separate from AbstractSection.ids, so a row id and a section id can be equal.
     */
    public static AtomicLong ids = new AtomicLong();

    public long date;
    public int select = 3;

    public abstract long getId();

    public long getDate() {
        return date;
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }
}
