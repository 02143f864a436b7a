/*
 * Shows one SMS conversation as a chat list. onCreate finds the section for the intent's sectionId
 * through the SmsActivity presenter. It builds a list with one date header entry per day plus the
 * messages, sorts it by date and hands it to SmsMessageAdapter. The adapter picks the left, right
 * or date layout from each entry's type, and ButterKnife fills the title and recover-row fields.
 */
package com.solrenia.seach.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ActivityHub;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jaeger.library.StatusBarUtil;
import com.solrenia.seach.R;
import com.solrenia.seach.model.SMSBean;
import com.solrenia.seach.model.SMSection;

import task.DateGroupTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SmsDetailedActivity extends AppCompatActivity {

    public SMSection section;
    public SmsMessageAdapter adapter;
    public RecyclerView recyclerView;

    @BindView(R.id.bar_text)
    TextView bar_text;
    @BindView(R.id.recove)
    RelativeLayout reRecove;

    /**
     * Stores and returns the list, laid out vertically with fixed size, an item-view cache of
     * cacheSize and nested scrolling off.
     */
    public RecyclerView setupRecyclerView(SmsMessageAdapter adapter, int id, int cacheSize) {
        this.recyclerView = findViewById(id);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setItemViewCacheSize(cacheSize);
        this.recyclerView.setDrawingCacheEnabled(true);
        this.recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        this.recyclerView.setNestedScrollingEnabled(false);

        LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(this);
        this.recyclerView.setLayoutManager(verticalLayoutManager);
        this.recyclerView.setAdapter(adapter);
        return this.recyclerView;
    }

    /**
     * Shows only the given custom view, with an up arrow handled in onOptionsItemSelected; with no
     * action bar it does nothing and returns null.
     */
    public ActionBar setupActionBar(int actionBarLayoutResource) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setCustomView(actionBarLayoutResource);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setElevation(0);
        }
        return actionBar;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msm_detailed);
        setupActionBar(R.layout.sms_actionbar_layout);
        // ButterKnife searches the window's decor view and throws if a required view is missing,
        // so the content and the custom action bar are inflated first.
        ButterKnife.bind(this);

        long sectionId = getIntent().getLongExtra("sectionId", 0L);

        // The section and its messages come from the SmsActivity presenter registered under 3; the
        // screen closes when there is no such section.
        SmsActivity smsActivity = (SmsActivity) ActivityHub.getInstance().getActivity(3);

        // If ActivityHub returns no SmsActivity, reading its presenter throws. That is caught
        // along with any other lookup failure, section stays null and the screen closes.
        try {
            section = smsActivity.presenter.getSection(sectionId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (section == null) {
            finish();
            return;
        }

        bar_text.setText(section.address);
        bar_text.setSingleLine(true);

        StatusBarUtil.setColor(this, getResources().getColor(R.color.barColor));

        // dateSet holds the day starts that already have a header, so messages at 09:15 and 18:40
        // on one day yield a single header dated that day's start.
        Set<Long> dateSet = new HashSet<>();
        List<SMSBean> dataList = new ArrayList<>();

        // Insert a day header entry before the first message of each day
        for (SMSBean bean : smsActivity.presenter.getSectionMessages(section)) {
            long date = DateGroupTask.startOfDay(bean.date);
            if (!dateSet.contains(date)) {
                dateSet.add(date);
                dataList.add(new SMSBean(date));
            }
            dataList.add(bean);
        }

        // Ascending by date; a header's date is the start of its day, so it sorts ahead of that
        // day's messages. Any exception is only logged, and the list is shown as it stands.
        try {
            Collections.sort(dataList, new Comparator<SMSBean>() {
                @Override
                public int compare(SMSBean o1, SMSBean o2) {
                    if (o1 == null && o2 == null)
                        return 0;
                    if (o1 == null)
                        return -1;
                    if (o2 == null)
                        return 1;
                    return Long.compare(o1.getDate(), o2.getDate());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        adapter = new SmsMessageAdapter(dataList);
        recyclerView = setupRecyclerView(adapter, R.id.rc_list, 1);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * The recover row is fully opaque when selected is true and at 0.1 alpha otherwise.
     */
    public void updateRecoverAlpha(boolean selected) {
        if (selected) {
            reRecove.setAlpha(1f);
        } else {
            reRecove.setAlpha(0.1f);
        }
    }


    /**
     * Entries map to layouts by type: RECEIVE on the left, SEND on the right, TIME as the date
     * header.
     */
    public class SmsMessageAdapter extends BaseMultiItemQuickAdapter<SMSBean, BaseViewHolder> {

        /**
         * Both formats belong to one adapter and are used only in convert; timeFormat gives
         * 12-hour times such as "09:15 PM", and dateFormat gives a year-month-day date.
         */
        public SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a");
        public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        public SmsMessageAdapter(List<SMSBean> data) {
            super(data);
            addItemType(SMSBean.RECEIVE, R.layout.item_detailed_msg_list_left);
            addItemType(SMSBean.SEND, R.layout.item_detailed_msg_list_right);
            addItemType(SMSBean.TIME, R.layout.item_detailed_msg_list_time);
        }

        @Override
        public void convert(final BaseViewHolder helper, SMSBean item) {
            int itemViewType = helper.getItemViewType();

            // Headers show only the day's date; messages show the body and the time of day.
            if (SMSBean.TIME == itemViewType) {
                helper.setText(R.id.time, dateFormat.format(item.getDate()));
            } else {
                helper.setText(R.id.body, item.getBody()).setText(R.id.time, timeFormat.format(item.getDate()));
            }
        }
    }
}
