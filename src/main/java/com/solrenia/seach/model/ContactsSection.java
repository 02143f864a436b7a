/*
 * Shows one named group of contacts as a section of a sectioned RecyclerView, binding name and
 * phone text into a ContactHolder row. Binding reads the search keyword from the hosting
 * ContactsActivity's presenter, and highlighting happens only when hasBuy() is true. A row tap
 * opens either the purchase dialog or the detail screen with this section's id.
 */
package com.solrenia.seach.model;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ActivityCallbacks;

import com.solrenia.seach.R;
import com.solrenia.seach.activity.ConstactsDetailedActivity;
import com.solrenia.seach.activity.ContactsActivity;
import com.solrenia.seach.util.MediaFileHelper;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionAdapter;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;

public class ContactsSection extends AbstractSection<ContactsBean> {

    public String name;

    public ContactsSection() {
        super(SectionParameters.builder()
                .itemResourceId(R.layout.item_contacts)
                .build());
    }

    public ContactsSection(ActivityCallbacks activity, String name, List<ContactsBean> list) {
        this();
        // Takes a fresh id from the shared ids counter, which onClickItem later sends as the
        // sectionId extra; list must be non-null because its size seeds num.
        this.id = ids.incrementAndGet();
        this.list = list;
        this.name = name;
        this.context = activity;
        this.date = System.currentTimeMillis();
        this.num = new AtomicInteger(this.list.size());
    }

    @Override
    public void doUpdate(SectionedRecyclerViewAdapter sectionedRecyclerViewAdapter, int type, boolean copyAll) {
        SectionAdapter sectionAdapter = sectionedRecyclerViewAdapter.getAdapterForSection(this);
        this.select = type;
        // Only the section's first item is rebound to show the new select value.
        sectionAdapter.notifyItemChanged(0);
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ContactHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ContactHolder itemHolder = (ContactHolder) holder;
        final ContactsBean contactsBean = list.get(position);
        // Throws ClassCastException unless context is a ContactsActivity.
        ContactsActivity activity = (ContactsActivity) context;
        // The phone text joins every bean in copy, not just the bound contact, so two numbers
        // become "111,222". copy must be non-empty, since deleteCharAt on an empty buffer gets
        // index -1 and throws.
        StringBuffer sb = new StringBuffer();
        for (ContactsBean bean : copy) {
            sb.append(bean.getPhone_number(hasBuy()));
            sb.append(",");
        }
        sb.deleteCharAt(sb.length() - 1);
        String phoneNumber = sb.toString();
        if (activity.presenter.keyword == null || activity.presenter.keyword.equals("")) {
            itemHolder.nameText.setText(contactsBean.getName(hasBuy()));
            itemHolder.phoneNumber.setText(phoneNumber);
        } else {
            // Highlighting needs both a match in the full name and hasBuy(); otherwise the
            // hasBuy()-dependent name variant is set as plain text.
            if (contactsBean.getName().contains(activity.presenter.keyword) && hasBuy()) {
                MediaFileHelper.highlightText(contactsBean.getName(), itemHolder.nameText, activity.presenter.keyword);
            } else {
                itemHolder.nameText.setText(contactsBean.getName(hasBuy()));
            }
            if (phoneNumber.contains(activity.presenter.keyword) && hasBuy()) {
                MediaFileHelper.highlightText(phoneNumber, itemHolder.phoneNumber, activity.presenter.keyword);
            } else {
                itemHolder.phoneNumber.setText(phoneNumber);
            }
        }

        itemHolder.messageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickItem(contactsBean);
            }
        });
    }

    private void onClickItem(ContactsBean contactsBean) {
        ContactsActivity activity = (ContactsActivity) context;
        // Without hasBuy() the tap only shows purchase dialog 2 and never reaches the detail
        // screen.
        if (!hasBuy()) {
            activity.showPurchaseDialog(2);
            return;
        }
        Intent intent = new Intent(activity, ConstactsDetailedActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("sectionId", id);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
