/*
 * Defines the callbacks BillingEvent sends to each registered listener; isSelf separates results
 * for the listener's own activity from those broadcast to every screen.
 */
package billing;

import androidx.annotation.NonNull;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * Receives BillingEvent's results. isSelf is true when the listener's own activity started the operation.
 */
public abstract class BaseBillingListener {

    public abstract void onPurchaseTokenConsumed(@NonNull String purchaseToken, boolean isSelf);

    /**
     * tag names the step that failed and responseCode is the BillingResponseCode that step
     * returned.
     */
    public abstract void onBillingError(@NonNull BillingEvent.EventTag tag, int responseCode, boolean isSelf);

    /**
     * Called for a purchase in the PURCHASED state; returning true has BillingEvent acknowledge it.
     */
    public abstract boolean onPurchaseSuccess(@NonNull Purchase purchase, boolean isSelf);

    public abstract boolean onPurchaseHistoryRecord(@NonNull String skuType, @NonNull Purchase purchase, boolean isSelf);

    /**
     * skuType is ProductType.SUBS or ProductType.INAPP.
     */
    public abstract void onSkuDetailsResponse(@NonNull String skuType, @NonNull List<ProductDetails> list, boolean isSelf);
}
