/*
 * Two callbacks for a purchase query's result: onPurchases gets a non-null list, while onFailure
 * carries no error code or cause.
 */
package billing;

import androidx.annotation.NonNull;

import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * Answer of BillingEvent.querySubsPurchases / queryInAppPurchases: the purchases the store holds, or a failed query.
 */
public interface PurchaseQueryListener {
    void onPurchases(@NonNull List<Purchase> purchases);

    void onFailure();
}
