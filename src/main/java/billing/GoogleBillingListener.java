/*
 * Turns billing-client events into app state and analytics. Product-detail responses store
 * formatted prices, micro amounts and the currency code in ControllerModel and PrefsHelper.
 * Purchase successes read those stored values back, set entitlement flags and log revenue events.
 * Revenue is converted from micros to units and divided by a CurrencyRates rate when one exists.
 * An optional PurchaseCallback gets each successful purchase and each error code, and revenue
 * logging depends on onSkuDetailsResponse having cached the restore_data price first.
 */
package billing;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.ProductDetails;
import com.blankj.utilcode.util.LogUtils;
import com.solrenia.seach.App;
import com.solrenia.seach.model.ControllerModel;
import com.solrenia.seach.util.AnalyticsLogger;
import com.solrenia.seach.util.RemoteConfigUtils;
import com.solrenia.seach.util.CurrencyRates;
import prefs.PrefsHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class GoogleBillingListener extends BaseBillingListener {

    public static final String LOG_TAG = "MyGoogleBillingListener";
    public static final String ORDER_ID_KEY = "_orderId";

    /**
     * May be null; every use checks it before calling.
     */
    public final PurchaseCallback callback;

    public interface PurchaseCallback {
        void onPurchased(Purchase purchase);

        void onError(int responseCode);
    }

    public GoogleBillingListener(PurchaseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPurchaseTokenConsumed(@NonNull String purchaseToken, boolean isSelf) {

    }

    @Override
    public void onBillingError(@NonNull BillingEvent.EventTag tag, int responseCode, boolean isSelf) {
        // Only the response code is passed on; the event tag and the isSelf flag are dropped.
        if (callback != null) callback.onError(responseCode);
    }

    @Override
    public boolean onPurchaseSuccess(@NonNull Purchase purchase, boolean isSelf) {
        List<String> products = purchase.getProducts();
        // A purchase can carry several products; each matching id runs its own branch, and ids not
        // listed leave all state unchanged.
        for (String sku : products) {
            switch (sku) {
                case "3_free_weekly_pay":
                    // Keeps the first recorded time: if the same purchase is delivered again, the
                    // time is already non-zero and is not reset.
                    if (ControllerModel.getInstance().getSubsSKUSWeeklyTime() == 0) {
                        ControllerModel.getInstance().setSubsSKUSWeeklyTime(System.currentTimeMillis());
                    }
                    ControllerModel.setSubsWeekly(true);
                    AnalyticsLogger.logEvent(App.getInstance(), "sub_all_success");
                    break;
                case "restore_data_discount":
                    ControllerModel.setRecFold(true);
                    AnalyticsLogger.logEvent(App.getInstance(), "sub_all_success");
                    break;
                case "restore_data":
                    ControllerModel.setInAppData(true);
                    AnalyticsLogger.logEvent(App.getInstance(), "inApp_all_success");


                    // The price comes from the micros cached by onSkuDetailsResponse, not from the
                    // purchase itself.
                    logInAppEvent(
                            "restore_data",
                            ControllerModel.getInstance().getCurrencyCode(),
                            ControllerModel.getInstance().getInAppPriceLong("in_app_data_long")
                    );

                    ArrayList<String> strings = new ArrayList<>();
                    strings.add("LTV_Revenue");
                    strings.add("LTV_Revenue_002");
                    strings.add("LTV_Revenue_003");
                    strings.add("LTV_Revenue_004");
                    strings.add("LTV_Revenue_005");
                    // Logs the same amount once under each of the five names, so one restore_data
                    // purchase gives six revenue events counting the In_App_Sev one.
                    for (String name : strings) {
                        logRevenueEvent(
                                name,
                                "restore_data",
                                ControllerModel.getInstance().getCurrencyCode(),
                                ControllerModel.getInstance().getInAppPriceLong("in_app_data_long")
                        );
                    }
                    break;
            }
        }
        // The callback runs after state and analytics are updated, so it already sees the flags
        // set.
        if (callback != null) callback.onPurchased(purchase);
        LogUtils.wTag(LOG_TAG, "Google purchase success");
        return true;
    }

    @Override
    public boolean onPurchaseHistoryRecord(@NonNull String skuType, @NonNull Purchase purchase, boolean isSelf) {
        return false;
    }

    @Override
    public void onSkuDetailsResponse(@NonNull String skuType, @NonNull List<ProductDetails> list, boolean isSelf) {
        for (int i = 0; i < list.size(); i++) {
            ProductDetails p = list.get(i);
            // A product is handled either as a one-time item or as a subscription, and one-time
            // details win when both are present.
            final ProductDetails.OneTimePurchaseOfferDetails oneTime = p.getOneTimePurchaseOfferDetails();
            final List<ProductDetails.SubscriptionOfferDetails> subscriptionOffers = p.getSubscriptionOfferDetails();

            if(oneTime != null) {
                switch (p.getProductId()) {
                    case "restore_data":
                        ControllerModel.getInstance().setInAppPriceString("in_app_data_string", oneTime.getFormattedPrice());
                        ControllerModel.getInstance().setInAppPriceLong("in_app_data_long", oneTime.getPriceAmountMicros());
                        break;
                }
                // The currency code is set for every one-time product, so the last one in the list
                // wins; subscriptions never change it.
                ControllerModel.getInstance().setCurrencyCode(oneTime.getPriceCurrencyCode());
                PrefsHelper.savePrice(p.getProductId(), oneTime.getFormattedPrice());
            } else if (subscriptionOffers != null && subscriptionOffers.size() > 0) {
                String sku = list.get(i).getProductId();
                // Every offer overwrites the stored weekly price and the saved price with its
                // first phase, so the last offer in the list wins.
                for (ProductDetails.SubscriptionOfferDetails e : subscriptionOffers) {

                    List<ProductDetails.PricingPhase> phases = e.getPricingPhases().getPricingPhaseList();
                    if (phases.size() > 0) {

                        if (phases.get(0) != null) {
                            switch (sku) {
                                case "3_free_weekly_pay":
                                    ControllerModel.getInstance().setInAppPriceString("subs_weekly_string", phases.get(0).getFormattedPrice());
                                    ControllerModel.getInstance().setInAppPriceLong("subs_weekly_long", phases.get(0).getPriceAmountMicros());
                                    break;
                            }

                            PrefsHelper.savePrice(sku, phases.get(0).getFormattedPrice());
                        }
                    }
                }
            }
        }
        // Runs once per response with whatever currency code the model now holds, even when this
        // response had no one-time products.
        RemoteConfigUtils.getInstance().fetchRemoteRate(ControllerModel.getInstance().getCurrencyCode());


    }

    /**
     * Example: 4990000 micros gives 4.99.
     */
    public final double microsToUnits(double micros) {
        BigDecimal units = new BigDecimal(micros / 1000000);
        return units.doubleValue();
    }
    public final void  logInAppEvent(String productId,  String currency,  long price) {
        logRevenueEvent("In_App_Sev", productId, currency, price);
    }

    // When a rate is known the value is converted and reported in USD; otherwise the original currency is kept
    public final void logRevenueEvent(String logEvent,  String productId,  String currency,long price) {
        double exchangeRateDouble = CurrencyRates.getRate(currency);
        String currencyCode = currency;
        // A rate of -1.0 or below means no rate is known; any higher rate switches the label to
        // USD.
        if (!(exchangeRateDouble <= -1.0D)) {
            currencyCode = "USD";
        }

        Bundle bundle = new Bundle();
        bundle.putString("sku", productId);
        bundle.putString("currency", currencyCode);
        // Example: 4990000 micros at rate 2.0 gives 4.99 / 2.0 = 2.495; with no rate the divisor
        // is 1.0 and 4.99 is reported in the original currency.
        bundle.putDouble("value", microsToUnits(price) / (exchangeRateDouble <= -1.0D ? 1.0D : exchangeRateDouble));
        bundle.putDouble("exchange_rate", exchangeRateDouble <= -1.0D ? 1.0D : exchangeRateDouble);
        // Repeats the converted value under a second key, so both keys always hold the same
        // number.
        bundle.putDouble("Similarity_value", microsToUnits(price) / (exchangeRateDouble <= -1.0D ? 1.0D : exchangeRateDouble));
        AnalyticsLogger.logEventWithBundle(App.getInstance(), logEvent, bundle);
    }

}
