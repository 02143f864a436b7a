/*
 * Builds a section over a caller-supplied list of call entries and binds each row, masking the
 * title unless hasBuy is true. Tapping a row either asks the CalllogsActivity host for the
 * purchase dialog or starts CalllogsDetailedActivity with this section's id. select changes only
 * through doUpdate.
 */
package com.solrenia.seach.model;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ActivityCallbacks;

import com.solrenia.seach.R;
import com.solrenia.seach.activity.CalllogsActivity;
import com.solrenia.seach.activity.CalllogsDetailedActivity;
import com.solrenia.seach.util.MediaFileHelper;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The calls of one number or contact: one row per call, with its type icon, the name and the
 * call's time. A tap opens the detail screen by section id, or the purchase dialog.
 */
public class CalllogsSection extends AbstractSection<CalllogsBean> {

    public String name;

    /**
     * Sets only the row layout; id stays 0 and list stays empty, so the full constructor builds on
     * this one.
     */
    public CalllogsSection() {
        super(SectionParameters.builder()
                .itemResourceId(R.layout.item_calllogs)
                .build());
    }

    public CalllogsSection(ActivityCallbacks activity, String name, List<CalllogsBean> list) {
        this();
        this.id = ids.incrementAndGet();
        // The caller's list is used directly, not copied, so later changes to it show in the
        // section; copy is still null and is snapshotted on the first count.
        this.list = list;
        this.name = name;
        this.context = activity;
        // The construction time, not the time of any call.
        this.date = System.currentTimeMillis();
        this.num = new AtomicInteger(this.list.size());
    }

    @Override
    public void doUpdate(SectionedRecyclerViewAdapter sectionedRecyclerViewAdapter, int type, boolean copyAll) {
        this.select = type;
        // Only the first row of the section is notified.
        sectionedRecyclerViewAdapter.getAdapterForSection(this).notifyItemChanged(0);
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ContactMessageHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ContactMessageHolder itemHolder = (ContactMessageHolder) holder;
        CalllogsBean bean = list.get(position);
        // With no name, each row shows its own number; a named section repeats the name on every
        // row.
        String title = name == null || name.isEmpty() ? bean.getNumber() : name;
        // Mask level 3, the same level ContactsBean uses for phone numbers.
        itemHolder.nameText.setText(MediaFileHelper.maskText(title, hasBuy(), 3));
        itemHolder.messageTime.setText(dateFormat.format(bean.getDate()));
        itemHolder.phoneImage.setImageResource(iconOf(bean));
        // The listener is set again on each bind, so a recycled holder never keeps an earlier
        // row's handler; every row of a section opens the same section.
        itemHolder.messageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickItem();
            }
        });
    }

    /**
     * The same icons as the detail screen: incoming, outgoing, failed (outgoing with no duration),
     * else missed.
     */
    private static int iconOf(CalllogsBean bean) {
        if (bean.getType() == android.provider.CallLog.Calls.INCOMING_TYPE) {
            return R.drawable.whale_call_000;
        } else if (bean.getType() == android.provider.CallLog.Calls.OUTGOING_TYPE) {
            // Example: OUTGOING with duration 0 gets whale_call_003 and with 45 gets
            // whale_call_001; any other type, such as missed or rejected, gets whale_call_002.
            return bean.getDuration() > 0 ? R.drawable.whale_call_001 : R.drawable.whale_call_003;
        }
        return R.drawable.whale_call_002;
    }

    private void onClickItem() {
        // Assumes the section's ActivityCallbacks is a CalllogsActivity; any other host throws
        // ClassCastException.
        CalllogsActivity activity = (CalllogsActivity) context;
        if (!hasBuy()) {
            activity.showPurchaseDialog(3);
            return;
        }
        Intent intent = new Intent(activity, CalllogsDetailedActivity.class);
        Bundle bundle = new Bundle();
        // Only the id crosses to the detail screen, under the key "sectionId".
        bundle.putLong("sectionId", id);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
