/*
 * Subscription offer screen for the weekly product. Billing is registered in onCreate and removed
 * in onDestroy, and the price comes from preferences. The subscribe button starts the purchase,
 * and a completed purchase finishes the screen. Closing by button or back shows TryPopup to anyone
 * not on the weekly plan and finishes when it reports onDismissed; weekly subscribers leave at
 * once.
 */
package com.solrenia.seach.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import billing.BillingEvent;
import billing.GoogleBillingListener;

import com.android.billingclient.api.Purchase;
import com.blankj.utilcode.util.ActivityUtils;
import com.solrenia.seach.R;
import com.solrenia.seach.databinding.ActivityTryBinding;
import com.solrenia.seach.dialog.TryPopup;
import com.solrenia.seach.model.ControllerModel;
import com.solrenia.seach.util.AnalyticsLogger;

import java.util.HashMap;

import com.lxj.xpopup.XPopup;

import prefs.PrefsHelper;

public class TryActivity extends BaseActivity implements View.OnClickListener, GoogleBillingListener.PurchaseCallback, TryPopup.TryListener {

    public ActivityTryBinding binding;
    public BillingEvent billingHelper;

    public static void start(Context context) {
        ActivityUtils.startActivity(new Intent(context, TryActivity.class));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(getResources().getColor(R.color.barColor));
        binding = DataBindingUtil.setContentView(this, R.layout.activity_try);
        binding.setOnClickListener(this);

        initBilling();
        showPrice();
    }

    public final void initBilling() {
        billingHelper = BillingEvent.getInstance();
        // removeListener(this) in onDestroy pairs with this call.
        billingHelper.addListener(this, new GoogleBillingListener(this));
    }

    public final void showPrice() {
        // The price is kept under the product id, with "$29.99" used when none is stored, and
        // String.format places it into the string resource template.
        String price = PrefsHelper.getString("3_free_weekly_pay", "$29.99");
        String priceTemplate = getString(R.string._1_s_billed_weekly);
        binding.tryTvFree.setText(String.format(priceTemplate, price));
    }

    @Override
    public void onClick(View v) {
        if (v == binding.tryBtnClose) {
            // The popup cannot be closed by outside touch or back; the activity finishes when the
            // popup calls onDismissed.
            if (!ControllerModel.isSubsWeekly()) {
                TryPopup tryPopup = new TryPopup(TryActivity.this);
                XPopup.Builder builder = new XPopup.Builder(TryActivity.this);
                builder.popupInfo.isDismissOnTouchOutside = Boolean.FALSE;
                builder.dismissOnBackPressed(false)
                    .asCustom(tryPopup)
                    .show();
                tryPopup.setOnButtonClickListener(TryActivity.this);
                return;
            }
            finish();
        } else if (v == binding.tryBtnSubannual) {
            // Starts the weekly purchase and logs sub_act_try; the screen stays open until
            // onPurchased.
            billingHelper.purchase(this, "3_free_weekly_pay");
            AnalyticsLogger.logEvent(this, "sub_act_try");
        }

    }

    @Override
    public void onDismissed() {
        finish();
    }

    @Override
    public void onBackPressedSupport() {
        if (!ControllerModel.isSubsWeekly()) {
            TryPopup tryPopup = new TryPopup(TryActivity.this);
            XPopup.Builder builder = new XPopup.Builder(TryActivity.this);
            builder.popupInfo.isDismissOnTouchOutside = Boolean.FALSE;
            builder.dismissOnBackPressed(false)
                .asCustom(tryPopup)
                .show();
            tryPopup.setOnButtonClickListener(TryActivity.this);
            return;
        }
        finish();
    }

    @Override
    public void onPurchased(Purchase purchase) {
        finish();
    }

    @Override
    public void onError(int responseCode) {
        HashMap<String, String> pairs = new HashMap<>();
        pairs.put("responseCode", "" + responseCode);
    }

    @Override
    public void onDestroy() {
        // billingHelper is null only if onCreate stopped before initBilling.
        if (billingHelper != null) billingHelper.removeListener(this);
        super.onDestroy();
    }
}
