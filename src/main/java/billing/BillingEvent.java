/*
 * Wraps one BillingClient for the whole app. Every operation goes through connect, which runs its
 * task at once when the client is ready and otherwise queues it in waiting until one connection
 * attempt answers. Product details go only to the listener or activity that asked, while purchase
 * results and errors go to every registered listener, with isSelf worked out from buyer.
 * setProductIds must run before addListener or purchase, since both read the id arrays.
 */
package billing;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClient.ProductType;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.IntConsumer;

/**
 * The app's one Play Billing client: activities add listeners, buy products and query what is owned.
 * Every activity's listeners hear a purchase result; isSelf tells the activity that started it.
 */
public class BillingEvent implements PurchasesUpdatedListener {

    /**
     * Marks which step an error came from: connecting, querying, launching or acknowledging.
     */
    public enum EventTag {SETUP, QUERY, PURCHASE, ACKNOWLEDGE}

    public static final String TAG = "BillingEvent";
    public static final BillingEvent instance = new BillingEvent();

    public static boolean logEnabled;
    /**
     * Empty by default, so no product details are requested until setProductIds supplies ids.
     */
    public static String[] subsIds = new String[0];
    public static String[] inAppIds = new String[0];

    /**
     * Insertion order is kept, so broadcasts reach activities in the order they first added a
     * listener; one activity may hold several listeners.
     */
    public final Map<Activity, List<BaseBillingListener>> listeners = new LinkedHashMap<>();
    /**
     * Tasks waiting on the connection being set up; a non-empty list means an attempt is in
     * flight.
     */
    public final List<IntConsumer> waiting = new ArrayList<>();
    public BillingClient client;
    /**
     * Set just before a flow is launched and cleared by its result or by removeListener.
     */
    public Activity buyer;

    public static BillingEvent getInstance() {
        return instance;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void setProductIds(String[] subs, String[] inApp) {
        subsIds = subs;
        inAppIds = inApp;
    }

    /**
     * Registers the activity's listener and sends it the prices of the configured products.
     */
    public void addListener(Activity activity, BaseBillingListener listener) {
        List<BaseBillingListener> list = listeners.get(activity);
        if (list == null) listeners.put(activity, list = new ArrayList<>());
        list.add(listener);
        // Each call queries details again for this listener alone, so listeners added earlier are
        // not sent them a second time.
        connect(activity, code -> {
            if (code != BillingResponseCode.OK) {
                listener.onBillingError(EventTag.SETUP, code, true);
                return;
            }
            // An empty id array for a type means this listener hears nothing for that type, since
            // queryDetails returns without calling back.
            queryDetails(ProductType.SUBS, subsIds, (result, details) -> sendDetails(listener, ProductType.SUBS, result, details));
            queryDetails(ProductType.INAPP, inAppIds, (result, details) -> sendDetails(listener, ProductType.INAPP, result, details));
        });
    }

    public void removeListener(Activity activity) {
        listeners.remove(activity);
        if (buyer == activity) buyer = null;
    }

    /**
     * Starts the store's purchase flow; a subscription id from setProductIds buys the subscription, any other an in-app product.
     */
    public void purchase(Activity activity, String sku) {
        // If subsIds is {"s"}, purchase(a, "s") buys a subscription and purchase(a, "x") buys an
        // in-app product.
        String type = Arrays.asList(subsIds).contains(sku) ? ProductType.SUBS : ProductType.INAPP;
        connect(activity, code -> {
            if (code != BillingResponseCode.OK) {
                sendError(EventTag.SETUP, code, activity);
                return;
            }
            queryDetails(type, new String[]{sku}, (result, details) -> {
                int status = result.getResponseCode();
                if (status != BillingResponseCode.OK || details == null || details.isEmpty()) {
                    // An OK answer with no product is reported as ITEM_UNAVAILABLE, so listeners
                    // always receive a failure code.
                    sendError(EventTag.QUERY, status != BillingResponseCode.OK ? status : BillingResponseCode.ITEM_UNAVAILABLE, activity);
                    return;
                }
                ProductDetails product = details.get(0);
                BillingFlowParams.ProductDetailsParams.Builder params = BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(product);
                List<ProductDetails.SubscriptionOfferDetails> offers = product.getSubscriptionOfferDetails();
                // Subscriptions need an offer token, and the first offer is taken; in-app products
                // have no offers, so none is set.
                if (offers != null && !offers.isEmpty()) params.setOfferToken(offers.get(0).getOfferToken());
                // Recorded before launching so the result in onPurchasesUpdated can be matched to
                // this activity.
                buyer = activity;
                BillingResult launch = client.launchBillingFlow(activity, BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(List.of(params.build())).build());
                log("purchase " + sku + ": " + launch.getResponseCode());
                // A failed launch is broadcast here, with isSelf true for this activity's
                // listeners.
                if (launch.getResponseCode() != BillingResponseCode.OK) sendError(EventTag.PURCHASE, launch.getResponseCode(), activity);
            });
        });
    }

    public void querySubsPurchases(Activity activity, PurchaseQueryListener listener) {
        queryPurchases(activity, ProductType.SUBS, listener);
    }

    public void queryInAppPurchases(Activity activity, PurchaseQueryListener listener) {
        queryPurchases(activity, ProductType.INAPP, listener);
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult result, @Nullable List<Purchase> purchases) {
        // buyer is read and cleared first, so a later update with no new launch, such as a pending
        // payment completing, marks no listener as isSelf.
        Activity from = buyer;
        buyer = null;
        // A cancelled or failed flow arrives as a non-OK code and is broadcast as a PURCHASE
        // error.
        if (result.getResponseCode() != BillingResponseCode.OK || purchases == null) {
            sendError(EventTag.PURCHASE, result.getResponseCode(), from);
            return;
        }
        for (Purchase purchase : purchases) {
            // a pending payment is no success yet: it comes back here once it is paid
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) continue;
            boolean acknowledge = false;
            for (Map.Entry<Activity, List<BaseBillingListener>> entry : snapshot()) {
                for (BaseBillingListener listener : entry.getValue()) {
                    // |= calls every listener even after one has returned true; any true asks for
                    // acknowledgement.
                    acknowledge |= listener.onPurchaseSuccess(purchase, entry.getKey() == from);
                }
            }
            // A purchase that is already acknowledged is left alone.
            if (acknowledge && !purchase.isAcknowledged()) {
                client.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken()).build(), ack -> {
                    // The acknowledgement answers later; only a failure is reported, tagged
                    // ACKNOWLEDGE.
                    if (ack.getResponseCode() != BillingResponseCode.OK) sendError(EventTag.ACKNOWLEDGE, ack.getResponseCode(), from);
                });
            }
        }
    }

    public void queryPurchases(Activity activity, String type, PurchaseQueryListener listener) {
        // Connection failures and query failures both end in onFailure, which carries no response
        // code.
        connect(activity, code -> {
            if (code != BillingResponseCode.OK) {
                listener.onFailure();
                return;
            }
            client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(type).build(), (result, purchases) -> {
                log("query " + type + " purchases: " + result.getResponseCode());
                if (result.getResponseCode() == BillingResponseCode.OK) listener.onPurchases(purchases);
                else listener.onFailure();
            });
        });
    }

    public void queryDetails(String type, String[] ids, ProductDetailsResponseListener callback) {
        // With no ids the callback is never called.
        if (ids.length == 0) return;
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (String id : ids) {
            products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(id).setProductType(type).build());
        }
        client.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build(), callback);
    }

    public void sendDetails(BaseBillingListener listener, String type, BillingResult result, List<ProductDetails> details) {
        // isSelf is always true here, since only the listener that asked receives details.
        if (result.getResponseCode() == BillingResponseCode.OK) listener.onSkuDetailsResponse(type, details, true);
        else listener.onBillingError(EventTag.QUERY, result.getResponseCode(), true);
    }

    public void sendError(EventTag tag, int code, @Nullable Activity from) {
        log(tag + " failed: " + code);
        for (Map.Entry<Activity, List<BaseBillingListener>> entry : snapshot()) {
            // With from null, no listener is told isSelf.
            for (BaseBillingListener listener : entry.getValue()) listener.onBillingError(tag, code, entry.getKey() == from);
        }
    }

    /**
     * Runs task with the connection's response code once the client is connected, connecting first if needed.
     */
    public void connect(Context context, IntConsumer task) {
        // When the client is ready, the task runs at once on the caller's thread with OK.
        if (client != null && client.isReady()) {
            task.accept(BillingResponseCode.OK);
            return;
        }
        waiting.add(task);
        // Only the first waiter starts connecting: three calls made before setup finishes trigger
        // one startConnection, and all three get the same code.
        if (waiting.size() > 1) return;
        if (client == null) {
            // Built once with the application context, so it holds no activity; this object
            // receives every purchase update.
            client = BillingClient.newBuilder(context.getApplicationContext()).setListener(this).enablePendingPurchases().build();
        }
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult result) {
                log("setup: " + result.getResponseCode());
                runWaiting(result.getResponseCode());
            }

            @Override
            public void onBillingServiceDisconnected() {
                log("disconnected");
                // Waiting tasks get SERVICE_DISCONNECTED; because isReady is then false, the next
                // connect tries again with the same client.
                runWaiting(BillingResponseCode.SERVICE_DISCONNECTED);
            }
        });
    }

    public void runWaiting(int code) {
        // Copied and cleared first, so a task that calls connect again starts a new attempt
        // instead of joining the list being run.
        List<IntConsumer> tasks = new ArrayList<>(waiting);
        waiting.clear();
        for (IntConsumer task : tasks) task.accept(code);
    }

    public List<Map.Entry<Activity, List<BaseBillingListener>>> snapshot() {
        // Copies the map and each list, so a listener may add or remove listeners during a
        // callback without disturbing the loop.
        List<Map.Entry<Activity, List<BaseBillingListener>>> copy = new ArrayList<>();
        for (Map.Entry<Activity, List<BaseBillingListener>> entry : listeners.entrySet()) {
            copy.add(Map.entry(entry.getKey(), new ArrayList<>(entry.getValue())));
        }
        return copy;
    }

    public void log(String message) {
        // Logging stays off unless setLogEnabled(true) has been called.
        if (logEnabled) Log.d(TAG, message);
    }
}
