/*
 * Holds app-wide purchase state, preference keys and storage paths, mostly as static members
 * backed by PrefsHelper. Each entitlement flag (weekly subscription, in-app data, rec free, rec
 * fold) is written to preferences and to a static field together, and is read back from
 * preferences with that field only as the fallback default. checkSubsOrder and checkInAppOrder ask
 * the billing layer for purchases. The subscription result refreshes the weekly flag, logs a
 * one-time LTV revenue event and saves product-to-order-id pairs; the in-app result merges its
 * pairs into that saved map. The singleton instance carries the price, currency and rate accessors
 * plus a few mutable fields.
 */
package com.solrenia.seach.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.android.billingclient.api.Purchase;
import com.blankj.utilcode.util.PathUtils;
import com.solrenia.seach.App;
import com.solrenia.seach.activity.TryActivity;
import com.solrenia.seach.util.AnalyticsLogger;
import com.solrenia.seach.util.CurrencyRates;

import java.io.File;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import billing.BillingEvent;
import billing.PurchaseQueryListener;

import prefs.PrefsHelper;

public class ControllerModel {
    private static ControllerModel mSingleton;
    /**
     * Static mirrors of the persisted flags; each is only a fallback default when its preference
     * key has never been written, and each resets to false when the class loads.
     */
    private static boolean isInAppData = false, inAppVideo = false;
    private static boolean isSubsAnnual = false;
    private static boolean isSubsFree = false;
    private static boolean isSubsWeekly = false;

    private static boolean isRecFold = false;
    private static boolean isRecFree = false;

    /**
     * Shared string constants; the ones read in this class serve as PrefsHelper keys, and
     * subsSKUSWeekly is also the product id matched in checkSubsOrder.
     */
    public static final String clickMark = "clickMark";
    public static final String position = "position";
    public static final String documentType = "document";
    public static final String photoType = "photo";
    public static final String videoType = "video";
    public static final String isUpload = "isUpload";
    public static final String recycleNumKey = "recycleNumKey";
    public static final String refundPur = "refundPur";
    public static final String openPur = "openPur";
    public static final String inAppSKUData = "restore_data";
    public static final String inAppSKUDataKey = "restore_data_Key";
    public static final String inAppSKUDataString = "in_app_data_string";
    public static final String inAppSKUDataLong = "in_app_data_long";
    public static final String inAppRecFoldKey = "inApp_Rec_Fold_Key";
    public static final String inAppRecFold = "restore_data_discount";

    public static final int scanFileMinSize = 1024;

    /**
     * Must stay a final String initialised from a literal, because checkSubsOrder uses it as a
     * switch case label, which requires a compile-time constant.
     */
    public static final String subsSKUSWeekly = "3_free_weekly_pay";
    public static final String subsSKUSWeeklyKey = "3_free_weekly_pay_key";

    public static final String subsSKUSFreePrice = "subsSKUSFreePrice";
    public static final String subsSKUSFreeTime = "subsSKUSFreeTime";
    public static final String subsSKUSWeeklyTime = "subsSKUSWeeklyTime";
    public static String adDayValue = "adDayValue";
    public static String adDayValueTime = "adDayValueTime";

    public static final String subsWeeklyString = "subs_weekly_string";
    public static final String subsWeeklyLong = "subs_weekly_long";

    public static final String Subs = "SUBS";

    public static final String showGuide = "showGuide";
    public static final String successKnow = "successKnow";
    public static final String adTimeMillis = "adTimeMillis";
    public static final String adClickCount = "adClickCount";
    public static final String isSetNotify = "isSetNotify";

    public static final String firstRating = "firstRating";

    public static final String RepairProgress = "RepairProgress";
    public static final String RepairSize = "RepairSize";
    public static final String updateRepair = "updateRepair";

    public static final String scanSize = "scanSize";
    public static final String endTime = "endTime";

    private static final String currencyCode = "currencyCode";

    public static final String InappPicKey = "INAPPPic";

    public static final String InappVideoKey = "INAPPVideo";

    public static final String subsRecFree = "restore_data_price";
    public static final String subsRecFreeKey = "subs_Rec_Free_Key";

    /**
     * These paths are computed once, when the class is first loaded, from the PathUtils external
     * directories.
     */
    public static final String systemCameraPath = PathUtils.getExternalDcimPath() + "/Camera";
    public static final String systemScreenshotPath = PathUtils.getExternalPicturesPath() + "/Screenshots";
    public static final String fileTrashPath = PathUtils.getExternalDcimPath() + "/FileTrash";
    public static final String fileRemovePath = PathUtils.getExternalDcimPath() + "/FileRemove";
    public static String startScanFile = PathUtils.getExternalStoragePath();
    public static String recoverPath = PathUtils.getExternalDcimPath() + "/DigDeepRecovery";

    /**
     * Epoch-millisecond cutoff that isReviewTime compares with System.currentTimeMillis().
     */
    private static final long ReviewTime = 1688270400000L;

    public static int sizeKbGpve = 10;

    public static String toSamsungPackage = "com.game.bluewhale.recycle.bin";
    public static String toGpPackage = "com.game.bluewhale.restore.app";

    public String derivativeUrl = "https://play.google.com/store/apps/details?id=com.game.recycle.bin.restore.data";
    public static String adsTotalValue = "adsTotalValue";

    public static String adsTotalValue002 = "adsTotalValue002";
    public static String adsTotalValue003 = "adsTotalValue003";
    public static String adsTotalValue004 = "adsTotalValue004";
    public static String adsTotalValue005 = "adsTotalValue005";

    private String iconUrl;
    private String apkName;

    private List<AdsShieldCountry.Data> adsShieldBean;

    private static String testModel = "testModel";
    /**
     * Kept in memory only and never persisted; it is true again each time the class loads.
     */
    private static boolean Stop = true;

    /**
     * Running total built by setMediaSize. getMediaSize ignores it and returns only what
     * saveMediaSize last wrote under the literal "scanSize" key, which matches the scanSize
     * constant. So adding 100 and then 50 makes the total 150, but getMediaSize keeps returning
     * the old saved value until saveMediaSize runs.
     */
    public static long mediaSize = 0;
    public static long getMediaSize() {
        return PrefsHelper.get("scanSize", 0L);
    }

    /**
     * Adds scanSize to the in-memory total instead of replacing it.
     */
    public static void setMediaSize(long scanSize) {
       mediaSize += scanSize;
    }

    public static void saveMediaSize() {
        PrefsHelper.put("scanSize", mediaSize);
    }

    /**
     * Test mode is persisted, so it outlives restarts, and it makes isSubs return true.
     */
    public static void setTest(boolean test) {
        PrefsHelper.put(testModel, test);
    }

    public static boolean isTest() {
        return PrefsHelper.get(testModel, false);
    }

    public static void unsubscribe(Context context, String product) {
        // Opens the Play Store subscription page for the given product id and this app's package.
        // setPackage limits the intent to the store app, so startActivity throws
        // ActivityNotFoundException if that app is absent.
        String url = "https://play.google.com/store/account/subscriptions?sku=" + product + "&package=" + context.getPackageName();
        Uri uri = Uri.parse(url);
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        final String GOOGLE_PACKAGE = "com.android.vending";
        intent.setPackage(GOOGLE_PACKAGE);
        context.startActivity(intent);
    }

    public static boolean isRating() {
        return PrefsHelper.get(firstRating, false);
    }

    public static void setRating(boolean rating) {
        PrefsHelper.put(firstRating, rating);
    }


    private static double formatValue(double value) {
        // Divides the price long by one million, so 23490000 becomes 23.49. The BigDecimal wraps
        // the already computed double, so no extra rounding happens.
        return new BigDecimal(value / 1000000f).doubleValue();
    }

    private ControllerModel() {
    }
    /**
     * 单例模式
     *
     * @return 唯一对象实例
     */
    public static ControllerModel getInstance() {
        // Double-checked locking: the outer null test skips the lock once the instance exists, and
        // the inner test stops two threads that both passed the outer test from each creating an
        // instance.
        if (mSingleton == null) {
            synchronized (ControllerModel.class) {
                if (mSingleton == null) {
                    mSingleton = new ControllerModel();
                }
            }
        }
        return mSingleton;
    }

    public static boolean isReviewTime() {
        return System.currentTimeMillis() < ReviewTime;
    }

    public static boolean getSetNotify() {
        return PrefsHelper.get(isSetNotify, true);
    }

    public static void setSetNotify(boolean value) {
        PrefsHelper.put(isSetNotify, value);
    }

    /**
     * True in test mode even without a weekly subscription.
     */
    public static boolean isSubs() {
        return isSubsWeekly() || isTest();
    }

    public static void setSubsWeekly(boolean subsWeekly) {
        PrefsHelper.put(subsSKUSWeeklyKey, subsWeekly);
        isSubsWeekly = subsWeekly;
    }

    public static boolean isSubsWeekly() {
        return PrefsHelper.get(subsSKUSWeeklyKey, isSubsWeekly);
    }

    public static void setInAppData(boolean inApp) {
        PrefsHelper.put(inAppSKUDataKey, inApp);
        isInAppData = inApp;
    }

    public static boolean isInAppData() {
        return PrefsHelper.get(inAppSKUDataKey, isInAppData);
    }

    /**
     * Requires both the weekly subscription and the in-app data flag, giving the same result as
     * isSubsAndInAppDate.
     */
    public static boolean isSubsOrInApp() {
        if (isSubsWeekly()) {
            if (isInAppData()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isSubsAndInAppDate() {
        if (isSubsWeekly()) {
            if (isInAppData()) {
                return true;
            }
        }
        return false;
    }

    public static void setRecFree(boolean free) {
        PrefsHelper.put(subsRecFreeKey, free);
        isRecFree = free;
    }

    public static boolean isRecFree() {
        return PrefsHelper.get(subsRecFreeKey, isRecFree);
    }

    public static void setRecFold(boolean fold) {
        PrefsHelper.put(inAppRecFoldKey, fold);
        isRecFold = fold;
    }

    public static boolean isRecFold() {
        return PrefsHelper.get(inAppRecFoldKey, isRecFold);
    }

    /**
     * Launches TryActivity as a side effect when the weekly flag is false, then returns that flag.
     */
    public static boolean isSubsAndOpen(Context context, boolean reload) {
        boolean isSubs = isSubsWeekly();
        if (!isSubs) {
            TryActivity.start(context);
        }
        return isSubs;
    }

    public static boolean isSubsAndOpenIt(Context context) {
        return isSubsAndOpen(context, true);
    }

    public static boolean isIsStop() {
        return Stop;
    }

    public static void setStop(boolean stop) {
        Stop = stop;
    }

    public void checkSubsOrder(Activity activity) {
        // Results arrive through the listener rather than as a return value, so the weekly flag is
        // refreshed inside onPurchases or onFailure.
        BillingEvent.getInstance().querySubsPurchases(activity, new PurchaseQueryListener() {
            @Override
            public void onPurchases(@NonNull List<Purchase> purchases) {
                // Built fresh for each result, so it holds only the products of this query.
                Map<String, String> orderMap = new HashMap<>();
                if (purchases.size() > 0) {
                    for (Purchase purchase : purchases) {
                        List<String> products = purchase.getProducts();
                        String orderID = purchase.getOrderId();
                        int purchaseState = purchase.getPurchaseState();
                        for (String product : products) {
                            boolean subs = false;
                            switch (product) {
                                case subsSKUSWeekly:
                                    // Any state other than PURCHASED, such as PENDING, clears the
                                    // weekly flag.
                                    if (purchaseState == Purchase.PurchaseState.PURCHASED) {
                                        subs = true;
                                    } else {
                                        subs = false;
                                    }
                                    ControllerModel.setSubsWeekly(subs);
                                    long weeklyTime = ControllerModel.getInstance().getSubsSKUSWeeklyTime();
                                    // The event needs a positive stored weekly time at least
                                    // 302400000 ms (84 hours) old. Writing -1 right after makes
                                    // later checks fail the > 0 test.
                                    if (weeklyTime > 0 && System.currentTimeMillis() - weeklyTime >= 302400000L) {
                                        ControllerModel.getInstance().setSubsSKUSWeeklyTime(-1);    //只跟一次LTV
                                        String currencyCode = ControllerModel.getInstance().getCurrencyCode();
                                        double rate = CurrencyRates.getRate(currencyCode);
                                        // a known rate converts the value to USD
                                        if (rate > -1) {
                                            currencyCode = "USD";
                                        }
                                        // With no stored price the default 23490000 gives 23.49. A
                                        // rate of 7.0 then reports a value of about 3.356,
                                        // exchange_rate 7.0 and currency USD; an unknown rate of
                                        // -1 reports 23.49 at rate 1 in the stored currency.
                                        long weeklyPriceLong = ControllerModel.getInstance().getInAppPriceLong(subsWeeklyLong);
                                        Bundle lStepBundle = new Bundle();
                                        lStepBundle.putString("sku", subsSKUSWeekly);
                                        lStepBundle.putString("currency", currencyCode);
                                        lStepBundle.putDouble("value", formatValue(weeklyPriceLong) / (rate <= -1 ? 1 : rate));
                                        lStepBundle.putDouble("exchange_rate", (rate <= -1 ? 1 : rate));
                                        lStepBundle.putDouble("Similarity_value", formatValue(weeklyPriceLong) / (rate <= -1 ? 1 : rate));
                                        AnalyticsLogger.logEventWithBundle(App.getInstance(), "LTV_Revenue", lStepBundle);
                                        AnalyticsLogger.logEventWithBundle(App.instance, "LTV_Revenue_002", lStepBundle);
                                        AnalyticsLogger.logEventWithBundle(App.instance, "LTV_Revenue_003", lStepBundle);
                                        AnalyticsLogger.logEventWithBundle(App.instance, "LTV_Revenue_004", lStepBundle);
                                        AnalyticsLogger.logEventWithBundle(App.instance, "LTV_Revenue_005", lStepBundle);
                                    }
                                    break;
                            }
                            // Every product of every purchase, not just the weekly one, is mapped
                            // to its order id; a later purchase of the same product overwrites the
                            // earlier id.
                            orderMap.put(product, orderID);
                        }
                    }
                    // Replaces the whole saved map, so in-app order ids stored earlier are lost
                    // until checkInAppOrder merges them back. The in-app result must therefore be
                    // saved after this one for both to survive.
                    PrefsHelper.put("_orderId", orderMap);
                } else {
                    // No purchases returned clears the weekly flag, but test mode keeps whatever
                    // is stored.
                    if (!ControllerModel.isTest()) {
                        ControllerModel.setSubsWeekly(false);
                    }
                }
            }

            @Override
            public void onFailure() {
                // A failed query is treated like an empty one.
                if (!ControllerModel.isTest()) {
                    ControllerModel.setSubsWeekly(false);
                }
            }
        });
    }

    public void checkInAppOrder(Activity activity) {
        BillingEvent.getInstance().queryInAppPurchases(activity, new PurchaseQueryListener() {
            @Override
            public void onPurchases(@NonNull List<Purchase> purchases) {
                // Added to the saved order ids, so the subscription's stay.
                Map<String, String> orderMap = new HashMap<>(PrefsHelper.get("_orderId", new HashMap<String, String>()));
                // Unlike the subscription query, an empty result writes nothing and a failure is
                // ignored, so the saved map is left as it was.
                if (purchases.size() > 0) {
                    for (Purchase purchase : purchases) {
                        List<String> products = purchase.getProducts();
                        String orderID = purchase.getOrderId();
                        int purchaseState = purchase.getPurchaseState();
                        for (String product : products) {
                            orderMap.put(product, orderID);
                        }
                    }
                    PrefsHelper.put("_orderId", orderMap);
                }
            }

            @Override
            public void onFailure() {
            }
        });
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getApkName() {
        return apkName;
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    public List<AdsShieldCountry.Data> getAdsShieldBean() {
        return adsShieldBean;
    }

    public void setAdsShieldBean(List<AdsShieldCountry.Data> adsShieldBean) {
        this.adsShieldBean = adsShieldBean;
    }

    /**
     * The sku argument is itself the preference key; with nothing stored the result falls back to
     * 23490000, which checkSubsOrder then uses as the weekly price.
     */
    public long getInAppPriceLong(String sku) {
        return PrefsHelper.get(sku, 23490000L);
    }

    public void setInAppPriceLong(String sku, long price) {
        PrefsHelper.put(sku, price);
    }

    public String getInAppPriceString(String sku) {
        return PrefsHelper.get(sku, "$59.99");
    }

    public void setInAppPriceString(String sku, String price) {
        PrefsHelper.put(sku, price);
    }

    public long getSubsFreeTime() {
        return PrefsHelper.get(subsSKUSFreeTime, 0L);
    }

    public void setSubsFreeTime(long subsFreeTime) {
        PrefsHelper.put(subsSKUSFreeTime, subsFreeTime);
    }

    public long getSubsSKUSWeeklyTime() {
        return PrefsHelper.get(subsSKUSWeeklyTime, 0L);
    }

    public void setSubsSKUSWeeklyTime(long subsFreeTime) {
        PrefsHelper.put(subsSKUSWeeklyTime, subsFreeTime);
    }

    /**
     * Stored under the currency code plus "code", so "EUR" reads key "EURcode"; -1 means no rate
     * was stored.
     */
    public double getCurrentRate(String currency) {
        return PrefsHelper.get(currency + "code", -1d);
    }

    public void setCurrentRate(String currency, double rate) {
        PrefsHelper.put(currency + "code", rate);
    }

    //设置
    public void setCurrencyCode(String code) {
        PrefsHelper.put(currencyCode, code);
    }

    //拿
    public String getCurrencyCode() {
        // Defaults to "USD" when no code was stored; checkSubsOrder reads it for the LTV event.
        return PrefsHelper.get(currencyCode, "USD");
    }

    /**
     * Instance field built at construction. recoverFilePatch is declared below but, being static,
     * is already set by class initialisation, so the folder resolves to the same DCIM location as
     * recoverPath.
     */
    public File recoverFile = new File(PathUtils.getExternalDcimPath() + "/", recoverFilePatch);
    public static String selectall = "_selectall";
    public static String selectdate = "_selectdate";

    public static String recoverFilePatch = "DigDeepRecovery";
}
