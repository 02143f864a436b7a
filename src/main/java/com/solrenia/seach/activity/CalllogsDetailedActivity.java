/*
 * Fills a call detail screen: onCreate reads the section id, asks the registered call-log screen's
 * presenter for that section, and puts its name and first number in the headers. The section's
 * list then goes to CalllogsAdapter, whose convert picks an icon and label for each call and
 * spells out its duration.
 */
package com.solrenia.seach.activity;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.CallLog;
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

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jaeger.library.StatusBarUtil;
import com.solrenia.seach.R;
import com.solrenia.seach.model.CalllogsBean;
import com.solrenia.seach.model.CalllogsSection;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Lists the calls of one section picked by the "sectionId" extra. It reads from the
 * CalllogsActivity registered under 5, and closes when that screen is gone.
 */
public class CalllogsDetailedActivity extends AppCompatActivity {

    @BindView(R.id.phone_name_text)
    TextView name_text;

    @BindView(R.id.phone_num_text)
    TextView num_text;

    @BindView(R.id.recove)
    RelativeLayout reRecove;

    public RecyclerView recyclerView;
    public CalllogsAdapter adapter;
    public CalllogsSection section;

    public RecyclerView setupRecyclerView(CalllogsAdapter adapter, int id, int cacheSize) {
        recyclerView = findViewById(id);
        // Fixed size lets RecyclerView skip relayout of itself when adapter contents change.
        recyclerView.setHasFixedSize(true);

        // cacheSize sets the item view cache size; the layout is always a single-column list.
        recyclerView.setItemViewCacheSize(cacheSize);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // With nested scrolling off, the list does not pass scroll distances to a scrolling
        // parent.
        recyclerView.setNestedScrollingEnabled(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        return recyclerView;
    }


    /**
     * The same custom-view action bar as the search screens, plus a back arrow tinted with
     * calllogdetailedback. All steps are skipped when the theme has no support action bar.
     */
    public ActionBar setupActionBar(int resId) {
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setCustomView(resId);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setElevation(0f);
            Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_material);
            upArrow.setColorFilter(getResources().getColor(R.color.calllogdetailedback), PorterDuff.Mode.SRC_ATOP);
            getSupportActionBar().setHomeAsUpIndicator(upArrow);
        }
        return actionBar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calllogs_item_detailed);
        setupActionBar(R.layout.constacts_actionbar_layout);
        ButterKnife.bind(this);
        // A missing extra yields 0, which goes to findSection unchanged.
        long id = getIntent().getLongExtra("sectionId", 0);
        // AbstractSearchActivity.onDestroy removes this entry. A null result therefore means the
        // search screen is gone, and the return stops onCreate before any view is filled.
        CalllogsActivity activity = (CalllogsActivity) ActivityHub.getInstance().getActivity(5);
        if (activity == null) {
            finish();
            return;
        }
        section = activity.presenter.findSection(id);
        name_text.setText(section.name);
        // The number header comes from the first call, so the section must hold at least one call
        // or get(0) throws.
        CalllogsBean calllogsBean = section.getCopy().get(0);
        num_text.setText(calllogsBean.getNumber());
        StatusBarUtil.setColor(this, getResources().getColor(R.color.barColor));
        adapter = new CalllogsAdapter(section.getCopy());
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

    public class CalllogsAdapter extends BaseQuickAdapter<CalllogsBean, BaseViewHolder> {

        /**
         * The pattern gives month, day, year and a 12-hour time with an AM/PM marker, using the
         * default locale.
         */
        public SimpleDateFormat dateFormat = new SimpleDateFormat("MM月 dd,yyyy,hh:mm a");


        public CalllogsAdapter(List<CalllogsBean> data) {
            super(R.layout.item_detailed_calllogs, data);
        }

        @Override
        public void convert(BaseViewHolder helper, CalllogsBean item) {
            // Incoming calls get one icon and label. Outgoing calls split on duration, and an
            // outgoing call of zero seconds is shown as failed. Every other type falls through to
            // the missed icon and label.
            if (item.getType() == CallLog.Calls.INCOMING_TYPE) {
                helper.setImageResource(R.id.phone_image, R.drawable.whale_call_000);
                helper.setText(R.id.phone_number, R.string.incoming_call);
            } else if (item.getType() == CallLog.Calls.OUTGOING_TYPE) {
                if (item.getDuration() > 0) {
                    helper.setImageResource(R.id.phone_image, R.drawable.whale_call_001);
                    helper.setText(R.id.phone_number, R.string.outgoing_call);
                } else {
                    helper.setImageResource(R.id.phone_image, R.drawable.whale_call_003);
                    helper.setText(R.id.phone_number, R.string.failed_call);
                }
            } else {
                helper.setImageResource(R.id.phone_image, R.drawable.whale_call_002);
                helper.setText(R.id.phone_number, R.string.missed_call);
            }
            helper.setText(R.id.phone_time, dateFormat.format(item.getDate()));
            int duration = item.getDuration();
            // Rows are recycled, so the text is cleared first; otherwise a zero-duration row would
            // keep the previous row's duration.
            helper.setText(R.id.phone_duration_num, "");
            if (duration > 0) {
                int hours = 0;
                int minutes = 0;
                // Example: 3725 seconds gives 1 hour with 125 left, then 2 minutes with 5 left, so
                // the text reads "1 hour 2 min 5 sec".
                if (duration >= 3600) {
                    hours = duration / 3600;
                    duration = duration - (hours * 3600);
                }
                if (duration >= 60) {
                    minutes = duration / 60;
                    duration = duration - (minutes * 60);
                }
                StringBuffer sb = new StringBuffer();
                // Zero parts are left out, so 3600 seconds gives only "1 hour ".
                if (hours > 0) {
                    sb.append(hours);
                    sb.append(" hour" + " ");
                }
                if (minutes > 0) {
                    sb.append(minutes);
                    sb.append(" min" + " ");
                }
                if (duration > 0) {
                    sb.append(duration);
                    sb.append(" sec");
                }
                // A missed call keeps the empty text even when it has a positive duration.
                if (item.getType() != CallLog.Calls.MISSED_TYPE){
                    helper.setText(R.id.phone_duration_num, sb.toString());
                }

            }
            // Runs on every bind, so scrolling logs a row again each time it is shown.
            LogUtils.e("type = "+item.getType()+" duration="+item.getDuration());
        }
    }
}
