/*
 * Reads span counts from the list it was given, not a copy, so later lookups see additions made by
 * addItems or by the list's owner.
 */
package com.solrenia.seach.adaper;

import androidx.recyclerview.widget.GridLayoutManager;

import com.solrenia.seach.model.PrivacyBean;

import java.util.List;

/**
 * Span widths come from each bean; items must stay index-aligned with the adapter's data.
 */
public class PrivacySpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final List<PrivacyBean> items;

    public PrivacySpanSizeLookup(List<PrivacyBean> items) {
        this.items = items;
    }

    public void addItems(List<PrivacyBean> data) {
        items.addAll(data);
    }
    @Override
    public int getSpanSize(int position) {
        // A position at or past items.size() throws.
        return items.get(position).getSpanSize();
    }
}
