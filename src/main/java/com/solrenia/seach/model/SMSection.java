/*
 * Presents one sender's SMS messages as a section of a sectioned RecyclerView, binding each
 * SMSBean into a MessageBodyHolder row. Rows show the body and address, and highlight a search
 * keyword when one is set and the purchase check passes. Tapping a row either asks for a purchase
 * or opens the detail screen with this section's id. Selection is stored on each bean and
 * summarised into the section's select value by counting checked beans from the activity's
 * presenter. The context must be an SmsActivity, because every handler casts it.
 */
package com.solrenia.seach.model;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.ActivityCallbacks;

import com.solrenia.seach.R;
import com.solrenia.seach.activity.SmsActivity;
import com.solrenia.seach.activity.SmsDetailedActivity;
import com.solrenia.seach.util.MediaFileHelper;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class SMSection extends AbstractSection<SMSBean> implements Serializable {
    private static final long serialVersionUID = 1L;
    public String address;

    /**
     * Fixes the item layout to item_sms; the full constructor chains here first.
     */
    public SMSection() {
        super(SectionParameters.builder().itemResourceId(R.layout.item_sms).build());
    }

    public SMSection(ActivityCallbacks context, String address, long date, List<SMSBean> list) {
        this();
        // Takes the next value from ids as this section's id, which onClickItem later hands to the
        // detail screen as sectionId.
        this.id = ids.incrementAndGet();
        this.list = list;
        this.context = context;
        this.address = address;
        this.date = date;
        // The count shown in parentheses after the address starts at zero and is only read, never
        // changed, in this class.
        this.num = new AtomicInteger(0);
    }


    @Override
    public int getContentItemsTotal() {
        return this.list.size();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new MessageBodyHolder(view);
    }

    /**
     * Without a purchase only the purchase dialog appears; otherwise the extra carries the section
     * id, not the tapped bean.
     */
    private void onClickItem(SMSBean smsBean) {
        SmsActivity smsActivity = (SmsActivity) context;
        if (!hasBuy()) {
            smsActivity.showPurchaseDialog(1);
            return;
        }
        Intent intent = new Intent(smsActivity, SmsDetailedActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("sectionId", this.id);
        intent.putExtras(bundle);
        smsActivity.startActivity(intent);
    }

    // Select states: 1 = all checked, 2 = partly checked, 3 = none checked
    public void checkBean(SMSBean bean) {
        // Toggles the bean: none (3) becomes all (1), while both 1 and 2 become 3.
        int flag = bean.select == 3 ? 1 : 3;
        bean.select = flag;
        SmsActivity smsActivity = (SmsActivity) context;
        if (flag == 1) {
            smsActivity.setLoading(true);
        } else {
            smsActivity.setLoading(false);
        }
        // Recounts from the presenter's bean list, not this.list; e.g. 5 beans with 2 checked
        // gives 2, and an empty list gives 3 because the zero check runs first.
        List<? extends Bean> list = smsActivity.presenter.getSectionBeans(this);

        int checkNum = 0;
        for (Bean sectionBean : list) {
            if (sectionBean.getSelect() == 1) {
                checkNum++;
            }
        }

        if (checkNum == 0) {
            select = 3;
        } else if (checkNum == list.size()) {
            select = 1;
        } else {
            select = 2;
        }
    }

    @Override
    public void doUpdate(SectionedRecyclerViewAdapter sectionedAdapter, int selectType, boolean copyAll) {
        // Applies one select value to every bean and to the section, then notifies only position 0
        // of this section's adapter, so other positions are not refreshed here.
        io.github.luizgrp.sectionedrecyclerviewadapter.SectionAdapter sectionAdapter = sectionedAdapter.getAdapterForSection(this);
        SmsActivity smsActivity = (SmsActivity) context;
        List<? extends Bean> list = smsActivity.presenter.getSectionBeans(this);
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSelect(selectType);
        }
        this.select = selectType;
        sectionAdapter.notifyItemChanged(0);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        MessageBodyHolder viewHolder = (MessageBodyHolder) holder;
        SMSBean smsBean = this.list.get(position);

        SmsActivity smsActivity = (SmsActivity) context;
        // A null or empty keyword takes the plain path, where getBody and getAddress with the
        // purchase flag decide what text appears.
        if (smsActivity.presenter.keyword == null || smsActivity.presenter.keyword.equals("")) {
            viewHolder.messageText.setText(smsBean.getBody(hasBuy()));
            viewHolder.phoneNumber.setText(smsBean.getAddress(hasBuy()) + "(" + num.get() + ")");
        } else {
            // Highlighting needs both a match in the raw body and a purchase; otherwise the same
            // purchase-dependent text as the plain path is shown.
            if (smsBean.getBody().contains(smsActivity.presenter.keyword) && hasBuy()) {
                MediaFileHelper.highlightText(smsBean.getBody(), viewHolder.messageText, smsActivity.presenter.keyword);
            } else {
                viewHolder.messageText.setText(smsBean.getBody(hasBuy()));
            }

            if (smsBean.getAddress().contains(smsActivity.presenter.keyword) && hasBuy()) {
                // The highlighted string includes the count suffix, e.g. address abc with count 3
                // is highlighted as abc(3).
                MediaFileHelper.highlightText(smsBean.getAddress() + "(" + num.get() + ")", viewHolder.phoneNumber, smsActivity.presenter.keyword);
            } else {
                viewHolder.phoneNumber.setText(smsBean.getAddress(hasBuy()) + "(" + num.get() + ")");
            }
        }

        // The time comes from the section's date, so every row in the section shows the same time.
        viewHolder.messageTime.setText(dateFormat.format(date));

        // The listener is replaced on each bind, so a recycled row acts for the bean bound last.
        viewHolder.messageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickItem(smsBean);
            }
        });
    }

    /**
     * Same counting as checkBean, also choosing the check-box image: off for none, on for all,
     * box_center_empty for a partial selection.
     */
    public void updateSelectBox(ImageView selectBox) {
        SmsActivity smsActivity = (SmsActivity) context;
        List<? extends Bean> list = smsActivity.presenter.getSectionBeans(this);
        int checkNum = 0;
        for (Bean bean : list) {
            if (bean.getSelect() == 1) {
                checkNum++;
            }
        }

        if (checkNum == 0) {
            select = 3;
            selectBox.setImageResource(R.drawable.box_center_empty_off);
        } else if (checkNum == list.size()) {
            select = 1;
            selectBox.setImageResource(R.drawable.box_center_empty_on);
        } else {
            select = 2;
            selectBox.setImageResource(R.drawable.box_center_empty);
        }
    }
}
