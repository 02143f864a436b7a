// Stand-in for Google Play Billing's BillingClient: no store here. It connects at once (on the main looper),
// answers each queried product (priced only when a test's setProduct priced it), holds no purchases, and a
// purchase flow ends unpaid (USER_CANCELED). Only a test's own calls (addPurchase, payNextFlow) give purchases.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {
    private static final Map<String, ProductDetails> products = new HashMap<>();
    private static final Map<String, List<Purchase>> owned = new HashMap<>();
    private static boolean payNext;

    private final PurchasesUpdatedListener listener;
    private boolean ready;

    BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * The context is ignored here, whereas the library's builder keeps it to bind to the Play
     * Store service.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** Test hook: the store sells productId of productType at this price. */
    public static synchronized void setProduct(String productId, String productType, String formattedPrice, long priceMicros, String currencyCode) {
        products.put(productId, new ProductDetails(productId, productType, formattedPrice, priceMicros, currencyCode));
    }

    /** Test hook: the user owns this purchase of productType. */
    public static synchronized void addPurchase(String productType, Purchase purchase) {
        owned.computeIfAbsent(productType, k -> new ArrayList<>()).add(purchase);
    }

    /** Test hook: the next purchase flow is paid. */
    public static synchronized void payNextFlow() {
        payNext = true;
    }

    /** Test hook: the store forgets its products, purchases and a pending payNextFlow. */
    public static synchronized void resetStore() {
        products.clear();
        owned.clear();
        payNext = false;
    }

    /**
     * Setup always succeeds on the next main-looper turn and onBillingServiceDisconnected is never
     * called, unlike the library, which binds to the Play Store service and can fail or lose the
     * connection.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
        });
    }

    public void endConnection() {
        ready = false;
    }

    public boolean isReady() {
        return ready;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> answer = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (QueryProductDetailsParams.Product product : params.getProductList()) {
                ProductDetails details = products.get(product.getProductId());
                // A product the test never set still comes back here, with a null price, whereas
                // the library leaves products it cannot find out of the list.
                answer.add(details != null ? details
                        : new ProductDetails(product.getProductId(), product.getProductType(), null, 0, null));
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> responseListener.onProductDetailsResponse(result(ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED, ""), answer));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        List<Purchase> answer;
        synchronized (BillingClient.class) {
            answer = new ArrayList<>(owned.getOrDefault(params.getProductType(), new ArrayList<>()));
        }
        new Handler(Looper.getMainLooper()).post(() -> responseListener.onQueryPurchasesResponse(result(ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED, ""), answer));
    }

    /** The flow opens (OK) and ends on the main looper: unpaid (USER_CANCELED), or paid when a test called payNextFlow. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) return result(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected");
        ProductDetails product = params.getProductDetailsParamsList().get(0).getProductDetails();
        Purchase purchase = null;
        synchronized (BillingClient.class) {
            if (payNext) {
                payNext = false;
                purchase = newPurchase(product.getProductId(), activity.getPackageName());
                addPurchase(product.getProductType(), purchase);
            }
        }
        final Purchase paid = purchase;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (paid == null) listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "User canceled"), null);
            else listener.onPurchasesUpdated(result(BillingResponseCode.OK, ""), List.of(paid));
        });
        return result(BillingResponseCode.OK, "");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        int code = BillingResponseCode.ITEM_NOT_OWNED;
        synchronized (BillingClient.class) {
            for (List<Purchase> list : owned.values()) {
                for (Purchase purchase : list) {
                    if (purchase.getPurchaseToken().equals(params.getPurchaseToken())) {
                        purchase.acknowledge();
                        code = BillingResponseCode.OK;
                    }
                }
            }
        }
        final int answer = code;
        new Handler(Looper.getMainLooper()).post(() -> responseListener.onAcknowledgePurchaseResponse(result(answer, "")));
    }

    private static Purchase newPurchase(String productId, String packageName) {
        long now = System.currentTimeMillis();
        try {
            JSONObject json = new JSONObject()
                    .put("orderId", "GPA.standin-" + now)
                    .put("packageName", packageName)
                    .put("productIds", new JSONArray().put(productId))
                    .put("purchaseTime", now)
                    .put("purchaseState", 0)
                    .put("purchaseToken", productId + "." + now)
                    .put("acknowledged", false);
            return new Purchase(json.toString(), "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * This does nothing here, whereas the library's build rejects a builder on which pending
         * purchases were never enabled.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            if (listener == null) throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            return new BillingClient(listener);
        }
    }

    public interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_UNAVAILABLE = 4;
        int ITEM_NOT_OWNED = 8;
    }

    public interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }
}
