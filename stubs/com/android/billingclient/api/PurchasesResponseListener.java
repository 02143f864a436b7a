// Stand-in for Google Play Billing's PurchasesResponseListener: told a purchases query's answer.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
