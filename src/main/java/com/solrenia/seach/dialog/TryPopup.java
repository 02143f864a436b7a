/*
 * Centered subscription offer that uses view binding rather than annotation binding. onCreate
 * registers a billing listener keyed by the activity and binds the inflated popup view, which
 * routes both buttons to onClick. The try button starts the 3_free_weekly_pay purchase and leaves
 * the popup open. The no button, or a completed purchase, dismisses the popup and then tells the
 * optional TryListener, and onDestroy removes the billing listener.
 */
package com.solrenia.seach.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.android.billingclient.api.Purchase;
import com.lxj.xpopup.core.CenterPopupView;
import com.solrenia.seach.R;
import com.solrenia.seach.databinding.PopupTryBinding;
import com.solrenia.seach.util.AnalyticsLogger;

import java.util.HashMap;
import java.util.Map;

import billing.BillingEvent;
import billing.GoogleBillingListener;

public class TryPopup extends CenterPopupView implements View.OnClickListener, GoogleBillingListener.PurchaseCallback {

    public final Activity activity;
    public BillingEvent billingManager;

    public PopupTryBinding binding;

    public TryListener listener;

    public TryPopup(@NonNull Context context) {
        super(context);
        this.activity = (Activity) context;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.popup_try;
    }

    @Override
    public void onCreate() {
        initBilling();
        initBinding();
    }

    @Override
    public void onDestroy() {
        if (null != billingManager) {
            billingManager.removeListener(activity);
        }
    }

    public final void initBilling() {
        billingManager = BillingEvent.getInstance();
        billingManager.addListener(activity,
                new GoogleBillingListener(this));
    }

    public final void initBinding() {
        // getPopupImplView gives the view inflated from popup_try, so binding has to wait until
        // that inflation, which is why it runs in onCreate.
        binding = PopupTryBinding.bind(getPopupImplView());
        // onClick tells the two buttons apart by comparing the clicked view with the binding's
        // noBt and tryBt.
        binding.setOnClickListener(this);
    }

    @Override
    public void onError(int errorCode) {
        Map<String, String> bundle = new HashMap<>();
        bundle.put("responseCode",
                errorCode + "");
    }

    @Override
    public void onClick(View view) {
        if (view == binding.noBt) {
            AnalyticsLogger.logEvent(activity, "sub_popup_cancel");
            dismiss();
            notifyListener();

        } else if (view == binding.tryBt) {
            // The popup stays open here and closes in onPurchased once billing reports success.
            billingManager.purchase(activity, "3_free_weekly_pay");
            AnalyticsLogger.logEvent(activity, "sub_popup_try");
        }
    }

    @Override
    public void onPurchased(Purchase purchase) {
        dismiss();
        // On both paths notifyListener runs after dismiss, so the listener is told only once the
        // popup is closing.
        notifyListener();
    }

    public final void notifyListener() {
        if (null != listener) {
            listener.onDismissed();
        }
    }

    public void setOnButtonClickListener(TryListener listener) {
        // Replaces any earlier listener, and passing null turns notification off.
        this.listener = listener;
    }

    public interface TryListener {
        void onDismissed();
    }
}
