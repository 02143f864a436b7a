/*
 * Fills a contact detail screen: onCreate reads the section id, finds the registered contacts
 * screen and asks its presenter for that section. The section's name goes into the header and its
 * entries go to ContactsAdapter, which shows one phone number per row.
 */
package com.solrenia.seach.activity;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jaeger.library.StatusBarUtil;
import com.solrenia.seach.R;
import com.solrenia.seach.model.ContactsBean;
import com.solrenia.seach.model.ContactsSection;

import java.util.List;

/**
 * Lists the phone numbers of one contact section picked by the "sectionId" extra. The
 * screen closes when the ContactsActivity registered under 4 is gone.
 */
public class ConstactsDetailedActivity extends AppCompatActivity {

    @BindView(R.id.phone_name_text)
    TextView name_text;

    @BindView(R.id.recove)
    RelativeLayout reRecove;

    public RecyclerView recyclerView;
    public ContactsAdapter adapter;
    public ContactsSection section;

    public RecyclerView setupRecyclerView(ContactsAdapter adapter, int id, int cacheSize) {
        recyclerView = findViewById(id);
        // Fixed size lets RecyclerView skip relayout of itself when adapter contents change.
        recyclerView.setHasFixedSize(true);

        // cacheSize sets the item view cache size, not a column count.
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
     * A custom-view action bar with a back arrow tinted by calllogdetailedback, the same color the
     * call detail screen uses. All steps are skipped when there is no support action bar.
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
        setContentView(R.layout.constacts_item_detailed);
        setupActionBar(R.layout.constacts_actionbar_layout);
        ButterKnife.bind(this);
        // A missing extra yields 0, which goes to findSection unchanged.
        long id = getIntent().getLongExtra("sectionId", 0);
        // A null result means the contacts screen has unregistered in onDestroy, and the return
        // stops onCreate before any view is filled.
        ContactsActivity activity = (ContactsActivity) ActivityHub.getInstance().getActivity(4);
        if (activity == null) {
            finish();
            return;
        }
        section = activity.presenter.findSection(id);
        name_text.setText(section.name);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.barColor));
        // The adapter shows the list that getCopy returns for this section.
        adapter = new ContactsAdapter(section.getCopy());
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


    public class ContactsAdapter extends BaseQuickAdapter<ContactsBean, BaseViewHolder> {

        public ContactsAdapter(List<ContactsBean> data) {
            super(R.layout.item_detailed_constacts, data);
        }

        @Override
        public void convert(BaseViewHolder helper, ContactsBean item) {

            // Each row shows only the entry's phone number.
            helper.setText(R.id.phone_number, item.getPhone_number());
        }
    }

}
