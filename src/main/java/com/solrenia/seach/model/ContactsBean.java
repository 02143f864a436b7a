/*
 * Immutable contact row with a unique id from the shared Bean counter. Each text field has a raw
 * getter and a masked one that passes the buy flag to MediaFileHelper.maskText, with level 1 for
 * the name and 3 for the number.
 */
package com.solrenia.seach.model;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.solrenia.seach.util.MediaFileHelper;

import java.util.List;

/**
 * One phone number of a contact. The boolean getters mask the text unless it was bought.
 */
public class ContactsBean extends Bean {
    /**
     * Drawn at construction, so two beans with the same name and number still get different ids;
     * equals is not overridden, so equality is by identity.
     */
    private final long id = ids.incrementAndGet();
    private final String name;
    private final String phone_number;

    public ContactsBean(String name, String phone_number) {
        this.name = name;
        this.phone_number = phone_number;
    }

    @Override
    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getName(boolean buy) {
        return MediaFileHelper.maskText(name, buy, 1);
    }

    public String getPhone_number() {
        return phone_number;
    }

    public String getPhone_number(boolean buy) {
        return MediaFileHelper.maskText(phone_number, buy, 3);
    }

    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
