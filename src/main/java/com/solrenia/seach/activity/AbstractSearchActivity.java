/*
 * Runs a scan screen that fills a sectioned list through a presenter and offers a data-restore
 * purchase. onCreate keeps a fixed order: content view, action bar, view binding, the subclass's
 * initViews, adapter and list, the subclass's initPresenter, the first search, then billing
 * registration. Progress reaches the screen through onProgress and through messages posted to the
 * handler. The activity registers itself in ActivityHub under getLayoutType, so detail screens can
 * read its presenter until onDestroy removes the entry. Purchases go from showPurchaseDialog to
 * the BillingEvent singleton, and onPurchased redraws the list.
 */
package com.solrenia.seach.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ActivityCallbacks;
import app.ActivityHub;

import butterknife.BindView;
import butterknife.ButterKnife;

import billing.BillingEvent;
import billing.GoogleBillingListener;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.billingclient.api.Purchase;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.jaeger.library.StatusBarUtil;
import com.solrenia.seach.R;
import com.solrenia.seach.model.ControllerModel;
import com.solrenia.seach.util.AnalyticsLogger;

import presenter.SearchState;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * T is the presenter type. Subclasses must create it in initPresenter, because refreshData and
 * onSelectChanged use presenter without a null check.
 */
public abstract class AbstractSearchActivity<T extends SearchState> extends AppCompatActivity implements ActivityCallbacks, GoogleBillingListener.PurchaseCallback {

    @BindView(R.id.bar_text)
    TextView bar_text;

    @BindView(R.id.scanning_detailed)
    TextView scanningDetailed;

    @BindView(R.id.tv_noting)
    TextView tv_noting;

    @BindView(R.id.scan_progress_bar)
    NumberProgressBar progressBar;

    @BindView(R.id.scanning)
    TextView scanning;

    @BindView(R.id.recove)
    RelativeLayout reRecove;

    @BindView(R.id.rc_list)
    RecyclerView rc_list;

    public BillingEvent billingManager;

    public T presenter;
    /**
     * Wall-clock milliseconds taken at the start of onCreate and returned by getStartTime.
     */
    public long startTime;
    public SectionedRecyclerViewAdapter adapter;
    /**
     * Set to the runtime subclass name each time the purchase dialog opens.
     */
    public String className;
    public RecyclerView recyclerView;

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void initPresenter();

    @Override
    public SectionedRecyclerViewAdapter getAdapter() {
        return adapter;
    }

    public boolean isInAppData() {
        return ControllerModel.isInAppData();
    }

    public void initBilling() {
        billingManager = BillingEvent.getInstance();
        billingManager.addListener(this, new GoogleBillingListener(this));
    }

    /**
     * Attaches a vertical LinearLayoutManager and the adapter to the view with this id, stores it
     * in recyclerView and returns it. It needs setContentView to have run first.
     */
    public RecyclerView setupRecyclerView(SectionedRecyclerViewAdapter adapter, int id, int spanCount) {
        recyclerView = findViewById(id);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    /**
     * Final so every screen refreshes the same way: reset runs before search, so each new search
     * starts from the presenter's reset state. It needs both presenter and adapter to be set.
     */
    public final void refreshData() {
        presenter.reset();
        presenter.search(adapter);
    }

    public void onItemSelected(int select) {
    }

    /**
     * Changes nothing and returns null when the theme provides no support action bar.
     */
    public ActionBar setupActionBar(int resId) {
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setCustomView(resId);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setElevation(0f);
        }

        return actionBar;
    }

    /**
     * Shows either the empty message or the list, then rewrites the detail line from
     * presenter.count.
     */
    public void updateEmptyState(boolean isEmpty, int sum) {
        if (isEmpty) {
            tv_noting.setVisibility(View.VISIBLE);
            rc_list.setVisibility(View.INVISIBLE);
        } else {
            tv_noting.setVisibility(View.INVISIBLE);
            rc_list.setVisibility(View.VISIBLE);
        }
        // Every "0" in the text is replaced by the found count
        if ((!isEmpty && presenter.count == sum)) {
            // The "0" prepended here guarantees at least one match, so the line always starts with
            // the count and a space. With a count of 12 it begins "12 ", and any "0" inside the
            // resource text is replaced as well.
            String s = "0" + getString(R.string.scanning_detailed);
            s = s.replaceAll("0", presenter.count + " ");
            scanningDetailed.setText(s);
        } else {
            String s = "0" + getString(R.string.scanning_detailed);
            s = s.replaceAll("0", presenter.count + " ");
            scanningDetailed.setText(s);
        }
    }

    /**
     * from picks the message: 1, 2 and 3 choose the SMS, contacts and call texts, and 0 or any
     * unknown value chooses the picture text. Cancel routes to onPurchaseCancelled and confirm
     * routes to onBuyClicked.
     */
    public void showPurchaseDialog(int from) {
        String content = "";
        switch (from) {
            case 1:
                content = getResources().getString(R.string.showPurSMSDialog);
                break;
            case 2:
                content = getResources().getString(R.string.showPurContactsDialog);
                break;
            case 3:
                content = getResources().getString(R.string.showPurCallDialog);
                break;
            case 0:
            default:
                content = getResources().getString(R.string.showPurPicDialog);
                break;
        }
        className = AbstractSearchActivity.this.getClass().getName();
        new SweetAlertDialog(AbstractSearchActivity.this, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                .setTitleText(getResources().getString(R.string.message))
                .setContentText(content)
                .setCancelText(getResources().getString(R.string.PurPic_dialog_no))
                .setConfirmText(getResources().getString(R.string.purchase))
                .showCancelButton(true)
                .setCancelClickListener(dialog -> {
                    onPurchaseCancelled(dialog);
                })
                .setConfirmClickListener(this::onBuyClicked).show();

    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    /**
     * Built during field initialization, so it uses the looper of the thread that constructs the
     * activity. Only what == 1 is handled, with obj cast to String for presenter.update, and other
     * codes are ignored. Messages that arrive before initPresenter are dropped by the null check.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (presenter != null) {
                        presenter.update(adapter, (String) msg.obj);
                    }
                    break;
            }
        }
    };

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void onError(int responseCode) {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("responseCode", responseCode + "");
    }
    @Override
    public long getStartTime() {
        return startTime;
    }
    /**
     * The order matters: ButterKnife.bind must follow setContentView, initViews uses the bound
     * views, and refreshData needs both the adapter and the presenter from initPresenter.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startTime = System.currentTimeMillis();
        setContentView(getLayoutId());
        // The key from getLayoutType is what detail screens pass to getActivity to reach this
        // screen's presenter.
        ActivityHub.getInstance().registerActivity(getLayoutType(), this);

        setupActionBar(R.layout.sms_actionbar_layout);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.barColor));

        initViews();

        adapter = new SectionedRecyclerViewAdapter();
        recyclerView = setupRecyclerView(adapter, R.id.rc_list, 1);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        initPresenter();

        refreshData();

        initBilling();

    }

    /**
     * Removes the billing listener and the hub entry before the parent's teardown. A detail screen
     * opened after this finds no activity under the key and closes.
     */
    @Override
    public void onDestroy() {
        billingManager.removeListener(this);
        ActivityHub.getInstance().unregisterActivity(getLayoutType());
        super.onDestroy();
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
     * cancel, unlike the dismiss in onBuyClicked, goes through the dialog's cancel path. The event
     * name carries the subclass name, so each screen is counted separately.
     */
    private void onPurchaseCancelled(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.cancel();
        AnalyticsLogger.logEvent(this, "PV_pur_cancelreturn" + getClass().getName());
    }

    private void onBuyClicked(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
        // Starts the billing flow for product id "restore_data". The outcome comes back through
        // the PurchaseCallback methods.
        billingManager.purchase(this, "restore_data");
        AnalyticsLogger.logEvent(this, "PV_pur_buy" + getClass().getName());
    }

    @Override
    public void onPurchased(Purchase purchase) {
        AnalyticsLogger.logEvent(this, "PV_video_pur_success" + getClass().getName());
        // Redraws every row so the list can reflect the new purchase.
        getAdapter().notifyDataSetChanged();
    }

    /**
     * Example: progress 3 of max 8 gives 3 / 8.0 = 0.375, times 100 = 37.5, truncated to 37. Only
     * progress == max shows the complete text; otherwise every "0" in the scanning text becomes
     * the percentage. With max 0 and progress 0 the division gives NaN, which casts to 0, and the
     * complete text is shown.
     */
    @Override
    public void onProgress(int progress, int max) {
        int prog = (int) ((progress / (max * 1.0f)) * 100f);
        progressBar.setProgress(prog);
        if (progress == max) {
            scanning.setText(R.string.scan_complete);
        } else {
            String text = getString(R.string.scanning).replaceAll("0", prog + "");
            scanning.setText(text);
        }
        // Only the exact substring "0 file" is replaced, by the item count, so a resource text
        // without it is shown unchanged.
        String s = getString(R.string.scanning_detailed).replaceAll("0 file", progress + " item");
        scanningDetailed.setText(s);
    }

    @Override
    public void onSelectChanged(int size) {
        // The presenter keeps the current selection size in currSelect.
        presenter.currSelect = size;
    }


    @Override
    public void setLoading(boolean loading) {
        // Full opacity while loading, faded to 0.1 otherwise.
        if (loading) {
            reRecove.setAlpha(1);
        } else {
            reRecove.setAlpha(0.1f);
        }
    }
}
