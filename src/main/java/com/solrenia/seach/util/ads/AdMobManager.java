/*
 * Loads, caches and shows AdMob native, interstitial, rewarded and app-open ads, and requires UMP
 * consent before any ad request. Most paths also check canShowAds, which combines the saved click
 * count, the subscription and test flags, and the shielded-country check. One instance from
 * getInstance registers itself for activity lifecycle callbacks, so topActivity follows whichever
 * activity was last started or resumed; showOpenAd and revenue reporting use it. Interstitial and
 * rewarded ads live in maps keyed by the AdsBean ad key: load methods fill them, getters read
 * them, and dismiss callbacks clear the key and reload the same bean. Paid events go to
 * trackAdRevenue, which adds micros to five saved totals and logs an LTV event each time a total
 * passes its threshold.
 */
package com.solrenia.seach.util.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.ump.UserMessagingPlatform;
import com.google.gson.JsonSyntaxException;
import com.solrenia.seach.App;
import com.solrenia.seach.R;
import com.solrenia.seach.model.ControllerModel;
import com.solrenia.seach.model.ads.bean.AdsBaseBean;
import com.solrenia.seach.model.ads.bean.AdsBean;
import com.solrenia.seach.util.MediaFileHelper;
import com.solrenia.seach.util.AnalyticsLogger;


import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;

import app.ads2.AdUnitPlacement;

import app.ads2.RemoteConfigHelper;

import prefs.PrefsHelper;

/**
 * Acts as Application.ActivityLifecycleCallbacks and as a process LifecycleObserver; the
 * constructor registers both, so each constructed instance receives these callbacks.
 */
public class AdMobManager extends AdListener implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    public final static String TAG = "myAdMobManager";
    public Context appContext;
    /**
     * Set on every activity start and resume, and cleared only when that same activity is
     * destroyed, so it can be null. showOpenAd shows over it, and trackAdRevenue and reportLtv
     * pass it on.
     */
    public Activity topActivity;
    /**
     * Overwritten by every getInstance call with the caller's activity.
     */
    public Activity currentActivity;

    /**
     * Replaced with a new callback on each loadOpenAd call; its onAdLoaded stores the ad in
     * appOpenAd.
     */
    public AppOpenAd.AppOpenAdLoadCallback appOpenLoadCallback;
    /**
     * Non-null from a successful open-ad load until that ad is dismissed or fails to show; both
     * paths set it back to null.
     */
    public AppOpenAd appOpenAd = null;

    public static final String SIMILARITY_VALUE_KEY = "Similarity_value";

    /**
     * Stamped when an open ad loads. It starts at 0, so isWithinHours measures a very large gap
     * and isOpenAdReady stays false until the first load.
     */
    public long lastOpenAdTimeMillis = 0;
    /**
     * Static, so it is shared by all callers. It is true only while an open ad is on screen, and
     * while it is true showOpenAd refuses a second show.
     */
    public static boolean isOpenAdShowing = false;

    /**
     * getAdsBean compares adsType against these four codes, and loadNextAdVariant compares
     * getAdType() against TYPE_INTERSTITIAL.
     */
    public final static int TYPE_NATIVE = 1;
    public final static int TYPE_INTERSTITIAL = 2;
    public final static int TYPE_OPEN = 3;
    public final static int TYPE_REWARDED = 4;
    /**
     * canShowAds returns false once adClickCount reaches this value, for example on the fifth
     * recorded click.
     */
    public final int clickLimit = 5;
    /**
     * Tag on the placeholder view. The add methods use it to insert at most one placeholder, and
     * removeNativePlaceholder uses it to find that view.
     */
    public final String viewTagKey = "viewTag";
    /**
     * Each map holds at most one ad per ad key. Load methods skip keys that already have a
     * non-null entry, and dismiss handlers clear the key before reloading it.
     */
    public final HashMap<String, InterstitialAd> interstitialAds = new HashMap<>();
    public final HashMap<String, RewardedAd> rewardedAds = new HashMap<>();
    public final HashMap<String, RewardedInterstitialAd> rewardedInterstitialAds = new HashMap<>();

    public static String testAdUnitId = "ca-app-pub-3940256099942544/2247696110";
    public static AdMobManager instance = null;
    /**
     * Created only inside getInstance. Every load method builds its AdRequest from this shared
     * builder, so an instance must come from getInstance before any request is made.
     */
    public static AdRequest.Builder requestBuilder = null;
    /**
     * Static and mirrored to the "adClickCount" pref on every click, so the limit carries over
     * across process restarts until the constructor's daily reset.
     */
    public static int adClickCount = 0;

    /**
     * onDismissed receives the interstitial that was shown; onShown defaults to doing nothing.
     */
    public interface InterstitialCallback {
        void onDismissed(InterstitialAd interstitialAd);

        default void onShown() {
        }
    }

    /**
     * onRewardEarned comes from the user-earned-reward listener. onDismissed runs after the ad
     * closes, whether or not a reward was earned.
     */
    public interface RewardCallback {
        void onRewardEarned();

        default void onDismissed() {
        }
    }

    /**
     * Called only after an open ad is dismissed. It is not called when showOpenAd declines to show
     * or when the ad fails to show.
     */
    public interface OpenAdCallback {

        void onDismissed();
    }

    /**
     * The instance is created lazily with double-checked locking. appContext is the application,
     * not the first caller's activity, and every later call only updates currentActivity.
     */
    public static AdMobManager getInstance(Activity activity) {
        if (instance == null) {
            synchronized (AdMobManager.class) {
                if (instance == null) {
                    instance = new AdMobManager(activity);
                    instance.currentActivity = activity;
                    // The builder is created inside the lock together with the instance, so every
                    // later request shares this single builder.
                    requestBuilder = new AdRequest.Builder();
                }
            }
        } else {
            instance.currentActivity = activity;
        }

        return instance;
    }

    /**
     * Resolves the ad unit for a placement from the JSON stored under "ad_data". It falls back to
     * AdsBean(id, placementKey, adsType) when there is no JSON, when parsing throws
     * JsonSyntaxException, or when no entry of the type's list matches. Native and interstitial take the first entry
     * whose name contains placementKey. Open always takes the first entry and ignores
     * placementKey.
     */
    public AdsBean getAdsBean(String id, String placementKey, int adsType) {
        // The stored JSON under "ad_data" is parsed again on every call; nothing is cached.
        String currentJson = PrefsHelper.get("ad_data");
        if (currentJson != null) {
            try {
                // A null result from fromJson makes each type branch take its fallback AdsBean.
                AdsBaseBean adsBaseBean = fromJson(currentJson, AdsBaseBean.class);
                if (adsType == TYPE_NATIVE) {
                    if (adsBaseBean != null && !adsBaseBean.getAd_native().isEmpty()) {
                        for (AdsBaseBean.Ad_native ad : adsBaseBean.getAd_native()) {
                            // contains is a substring test, so a placementKey of "home" also
                            // matches an entry named "home_2"; the list order decides which entry
                            // is returned.
                            if (ad.getName().contains(placementKey)) {
                                return new AdsBean(ad.getId(), ad.getName(), ad.getStyle());
                            }
                        }
                    } else {
                        return new AdsBean(id, placementKey, adsType);
                    }
                } else if (adsType == TYPE_OPEN) {
                    if (adsBaseBean != null
                            && !adsBaseBean.getAd_open().isEmpty()) {
                        AdsBaseBean.Ad_open adOpen = adsBaseBean.getAd_open().get(0);
                        return new AdsBean(adOpen.getId(), adOpen.getName(), adOpen.getStyle());
                    } else {
                        return new AdsBean(id, placementKey, adsType);
                    }
                } else if (adsType == TYPE_INTERSTITIAL) {
                    if (adsBaseBean != null && !adsBaseBean.getAd_insert().isEmpty()) {
                        for (AdsBaseBean.Ad_insert ad_insert : adsBaseBean.getAd_insert()) {
                            if (ad_insert.getName().contains(placementKey)) {
                                return new AdsBean(ad_insert.getId(), ad_insert.getName(), ad_insert.getStyle());
                            }
                        }
                    } else {
                        return new AdsBean(id, placementKey, adsType);
                    }
                } else if (adsType == TYPE_REWARDED) {
                    if (adsBaseBean != null
                            && !adsBaseBean.getAd_rewarded().isEmpty()) {
                        // The last matching rewarded entry wins.
                        AdsBean rewardedBean = null;
                        for (AdsBaseBean.Ad_rewarded ad_rewarded : adsBaseBean.getAd_rewarded()) {
                            if (ad_rewarded.getName().contains(placementKey)) {
                                rewardedBean = new AdsBean(ad_rewarded.getId(), ad_rewarded.getName(), ad_rewarded.getStyle());
                            }
                        }
                        if (rewardedBean != null) return rewardedBean;
                    } else {
                        return new AdsBean(id, placementKey, adsType);
                    }
                }

            } catch (JsonSyntaxException e) {
                return new AdsBean(id, placementKey, adsType);
            }

        } else {
            return new AdsBean(id, placementKey, adsType);
        }

        // Reached when the list has entries but no name contains placementKey, or when adsType is
        // none of the four TYPE_ constants.
        return new AdsBean(id, placementKey, adsType);
    }

    /**
     * Hooks this instance into the App's activity callbacks and the process lifecycle, then
     * restores the click count from prefs.
     */
    public AdMobManager(Context context) {
        appContext = App.getInstance();
        App.getInstance().registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        adClickCount = PrefsHelper.getOrDefault("adClickCount", 0);
        long adTimeMillis = PrefsHelper.getOrDefault("adTimeMillis", 0L);
        LogUtils.wTag(TAG, "adClickCount: " + adClickCount);

        // On first run this only records the start time. Later, once more than 86,400,000 ms (24
        // hours) have passed since the stored time, it restarts the window and zeroes the count.
        // For example, a start time 25 hours old resets the count, while one 23 hours old keeps
        // it. The check runs only when the constructor runs.
        if (adTimeMillis == 0) {
            PrefsHelper.put("adTimeMillis", System.currentTimeMillis());
        } else {
            if ((System.currentTimeMillis() - adTimeMillis) > 86400000L) {
                PrefsHelper.put("adTimeMillis", System.currentTimeMillis());
                adClickCount = 0;
                PrefsHelper.put("adClickCount", adClickCount);
            }
        }

    }

    /**
     * Returns the cached ad for the bean's key. On a miss it starts a load and returns null, so
     * the caller must ask again after the load finishes.
     */
    public RewardedAd getRewardedAd(Activity activity, AdsBean adsBean) {
        RewardedAd cachedAd = rewardedAds.get(adsBean.getAdKey());
        if (cachedAd != null) {
            LogUtils.wTag(TAG, "Get rewardedAd id: " + adsBean.getAdKey());
            return cachedAd;
        } else {
            loadRewardedAd(activity, adsBean);
            return null;
        }
    }

    /**
     * True only when ads are allowed, an open ad is held, and that ad loaded less than 4 hours
     * ago. An ad loaded 3h59m ago passes; one loaded exactly 4 hours ago fails because the
     * comparison is strict.
     */
    public boolean isOpenAdReady() {
        if (!canShowAds()) return false;
        long numHours = 4;
        return (appOpenAd != null) && isWithinHours(numHours);
    }


    /**
     * Consent is checked first. The placeholder is added before canShowAds, so a user who is
     * blocked from ads still sees the placeholder layout in the template view.
     */
    public void loadNativeAd(Activity activity, TemplateView templateView, AdsBean adsBean, String showTag) {
        if (!UserMessagingPlatform.getConsentInformation(activity).canRequestAds()) {
            return;
        }
        LogUtils.wTag(TAG, "Native request id: " + adsBean.getAdKey());
        addNativePlaceholder(activity, templateView);

        if (!canShowAds()) {
            return;
        }

        final AdLoader.Builder builder;
        if (adClickCount >= clickLimit) {
            builder = new AdLoader.Builder(activity, testAdUnitId);
        } else {
            builder = new AdLoader.Builder(activity, adsBean.getAdId());
        }
        // When the native ad arrives, the placeholder is removed before the style and the ad are
        // applied to the same template view.
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            private void handlePaid(AdValue adValue) {
                AdMobManager.this.trackAdRevenue(adValue, "NATIVE_TYPE");
            }

            @Override
            public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                ColorDrawable drawable = new ColorDrawable(0x394F82);
                NativeTemplateStyle styles = new NativeTemplateStyle.Builder()
                        .withMainBackgroundColor(drawable).build();

                if (templateView != null) {
                    removeNativePlaceholder(templateView);
                    templateView.setStyles(styles);
                    templateView.setNativeAd(nativeAd);
                }

                // The paid listener is attached after binding, and it routes the value to
                // trackAdRevenue with the native label.
                nativeAd.setOnPaidEventListener(this::handlePaid);
            }
        });
        AdLoader adLoader = builder.withAdListener(new AdListener() {

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                // Clicks are counted in the shared static and saved at once, so canShowAds sees
                // the new count on its next call.
                adClickCount++;
                PrefsHelper.put("adClickCount", adClickCount);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                AnalyticsLogger.logEventWithParam(appContext, "ad_show", "ad_native", showTag);
                LogUtils.dTag(TAG, "NativeAd impression: " + adsBean.getAdKey());
                LogUtils.log(LogUtils.W, "11111111111111111111111", "NativeAd id" + adsBean.getAdId());
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                LogUtils.dTag(TAG, "Native Ad Failed To Load: " + adsBean.getAdKey(), loadAdError.getMessage());
                // Failures go to loadNextAdVariant, which issues new loads only for interstitial
                // beans, so a failed native load ends here.
                loadNextAdVariant(adsBean, activity);
            }
        }).build();

        AdRequest adRequest = requestBuilder.build();
        adLoader.loadAd(adRequest);
    }

    /**
     * Follows loadNativeAd but adds no placeholder and applies no style. onNativeAdLoaded does not
     * null-check templateView, so callers must pass a non-null view. The parameter order also
     * differs from loadNativeAd, with adsBean before templateView.
     */
    public void loadNativeAdWithoutPlaceholder(Activity activity, AdsBean adsBean, TemplateView templateView, String showTag) {
        if (!UserMessagingPlatform.getConsentInformation(activity).canRequestAds()) {
            return;
        }

        if (!canShowAds()) {
            return;
        }

        final AdLoader.Builder builder;
        if (adClickCount >= clickLimit) {
            builder = new AdLoader.Builder(activity, testAdUnitId);
        } else {
            builder = new AdLoader.Builder(activity, adsBean.getAdId());
        }
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            private void handlePaid(AdValue adValue) {
                AdMobManager.this.trackAdRevenue(adValue, "NATIVE_TYPE");
            }

            @Override
            public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                templateView.setNativeAd(nativeAd);

                LogUtils.dTag(TAG, "NativeAd impression: " + nativeAd);
                nativeAd.setOnPaidEventListener(this::handlePaid);
            }
        });
        AdLoader adLoader = builder.withAdListener(new AdListener() {

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                adClickCount++;
                PrefsHelper.put("adClickCount", adClickCount);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                AnalyticsLogger.logEventWithParam(appContext, "ad_show", "ad_native", showTag);
                LogUtils.dTag(TAG, "NativeAd impression: " + adsBean.getAdKey());
                LogUtils.log(LogUtils.W, "11111111111111111111111", "NativeAd id" + adsBean.getAdId());
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                LogUtils.eTag(TAG, "onAdFailedToLoad：" + adsBean.getAdKey());
                loadNextAdVariant(adsBean, activity);
            }
        }).build();

        AdRequest adRequest = requestBuilder.build();
        adLoader.loadAd(adRequest);
    }

    /**
     * Follows loadNativeAd but inflates the small placeholder layout; removeNativePlaceholder
     * finds it through the same tag.
     */
    public void loadSmallNativeAd(Activity activity, TemplateView templateView, AdsBean adsBean, String showTag) {
        if (!UserMessagingPlatform.getConsentInformation(activity).canRequestAds()) {
            return;
        }
        LogUtils.wTag(TAG, "Native request id: " + adsBean.getAdKey());
        addSmallNativePlaceholder(activity, templateView);

        if (!canShowAds()) {
            return;
        }

        final AdLoader.Builder builder;
        if (adClickCount >= clickLimit) {
            builder = new AdLoader.Builder(activity, testAdUnitId);
        } else {
            builder = new AdLoader.Builder(activity, adsBean.getAdId());
        }
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            private void handlePaid(AdValue adValue) {
                AdMobManager.this.trackAdRevenue(adValue, "NATIVE_TYPE");
            }

            @Override
            public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                ColorDrawable drawable = new ColorDrawable(0x394F82);
                NativeTemplateStyle styles = new NativeTemplateStyle.Builder()
                        .withMainBackgroundColor(drawable).build();

                if (templateView != null) {
                    removeNativePlaceholder(templateView);
                    templateView.setStyles(styles);
                    templateView.setNativeAd(nativeAd);
                }

                nativeAd.setOnPaidEventListener(this::handlePaid);
            }
        });
        AdLoader adLoader = builder.withAdListener(new AdListener() {

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                adClickCount++;
                PrefsHelper.put("adClickCount", adClickCount);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                AnalyticsLogger.logEventWithParam(appContext, "ad_show", "ad_native", showTag);
                LogUtils.dTag(TAG, "NativeAd impression: " + adsBean.getAdKey());
                LogUtils.log(LogUtils.W, "11111111111111111111111", "NativeAd id" + adsBean.getAdId());
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                LogUtils.dTag(TAG, "Native Ad Failed To Load: " + adsBean.getAdKey(), loadAdError.getMessage());
                loadNextAdVariant(adsBean, activity);
            }
        }).build();

        AdRequest adRequest = requestBuilder.build();
        adLoader.loadAd(adRequest);
    }

    /**
     * Derives the next fallback key from the last character of the current key. "splash" ends in a
     * non-digit and becomes "splash_1"; "splash_1" becomes "splash_2"; "splash_2" would become
     * count 3 and stops. That allows at most two fallbacks per chain. The key must be non-empty,
     * because an empty key makes substring throw.
     */
    public final void loadNextAdVariant(AdsBean adsBean, Activity activity) {
        String currentAdKey = adsBean.getAdKey();
        String lastWord = currentAdKey.substring(currentAdKey.length() - 1, currentAdKey.length());
        boolean digit = MediaFileHelper.isNumeric(lastWord);
        int count = 0;
        String key = "";
        if (digit) {
            count = Integer.parseInt(lastWord);
            key = currentAdKey.substring(0, currentAdKey.length() - 1);
        } else {
            key = currentAdKey + "_";
        }
        count++;
        // A single trailing digit is read, so a key such as "ad9" gives count 10 and also stops
        // here.
        if (count > 2) {
            return;
        }

        String id = key + count;
        AdsBean newAdsBean = AdUnitPlacement.getAdsBean(id);
        // A null bean for the derived id ends the fallback chain.
        if (newAdsBean == null) return;
        // Only interstitial beans are reloaded; failures of every other type end the chain here.
        if (adsBean.getAdType() == TYPE_INTERSTITIAL) {
            loadInterstitial(activity, newAdsBean);
        }

    }

    public void preloadAppOpenAd() {
        loadOpenAd();
    }

    /**
     * Adds the canShowAds gate. loadInterstitial itself checks only consent and the cache, and the
     * dismiss reload and the variant fallback call it directly.
     */
    public void loadInterstitialIfAllowed(Activity activity, AdsBean adsBean) {
        if (!canShowAds()) {
            return;
        }

        loadInterstitial(activity, adsBean);
    }

    /**
     * Each bean loads on its own; keys that are already cached are skipped inside
     * loadInterstitial.
     */
    public void loadInterstitialList(Activity activity, ArrayList<AdsBean> adsBeans) {
        if (!canShowAds()) {
            return;
        }


        for (AdsBean adsBean : adsBeans) {
            loadInterstitial(activity, adsBean);
        }
    }

    public final void loadInterstitial(Activity activity, AdsBean adsBean) {
        if (!UserMessagingPlatform.getConsentInformation(activity).canRequestAds()) {
            return;
        }
        // A key with a cached ad is not requested again until its entry is removed.
        if (interstitialAds.get(adsBean.getAdKey()) != null) return;

        AdRequest adRequest = requestBuilder.build();

        InterstitialAd.load(activity, adsBean.getAdId(), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // Stored under the requested bean's key, which is one of the keys
                        // getInterstitialAd probes: the base key, key_1 or key_2.
                        interstitialAds.put(adsBean.getAdKey(), interstitialAd);
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // The failed key is cleared before the next variant is tried.
                        interstitialAds.remove(adsBean.getAdKey());
                        loadNextAdVariant(adsBean, activity);
                        LogUtils.wTag(TAG, "Interstitial Failed To Load: " + adsBean.getAdKey(), loadAdError.getMessage());
                    }
                });
    }

    /**
     * Probes the base key, then key_1, then key_2, and returns the first cached ad. For example,
     * with only "home_2" cached, a bean keyed "home" misses twice and hits on the third probe. The
     * entry is not removed here; it is removed when the ad is dismissed.
     */
    public InterstitialAd getInterstitialAd(AdsBean adsBean) {
        InterstitialAd cachedAd = null;
        AdUnitPlacement placement = null;
        for (int i = 0; i < 3; i++) {
            if (i == 0) {
                cachedAd = interstitialAds.get(adsBean.getAdKey());
                placement = AdUnitPlacement.getEnumForKey(adsBean.getAdKey());
            } else {
                cachedAd = interstitialAds.get(adsBean.getAdKey() + "_" + i);
                placement = AdUnitPlacement.getEnumForKey(adsBean.getAdKey() + "_" + i);
            }
            if (cachedAd != null) break;
        }
        // A cached ad whose key has no AdUnitPlacement entry is also reported as missing.
        if (cachedAd == null || placement == null) return null;
        LogUtils.wTag(TAG, "Get InterstitialAd Id: " + placement.getKey());
        return cachedAd;
    }

    public void loadRewarded(Activity activity, AdsBean adsBean) {
        if (!canShowAds()) {
            return;
        }

        loadRewardedAd(activity, adsBean);
    }

    public void loadRewardedList(Activity activity, ArrayList<AdsBean> listRewards) {
        if (!canShowAds()) {
            return;
        }

        for (int i = 0; i < listRewards.size(); i++) {
            loadRewardedAd(activity, listRewards.get(i));
        }
    }

    /**
     * Takes a Context and checks consent and the cache, but not canShowAds; loadRewarded and
     * loadRewardedList add that gate. Rewarded failures do not try fallback variants.
     */
    public void loadRewardedAd(Context context, AdsBean adsBean) {
        if (!UserMessagingPlatform.getConsentInformation(context).canRequestAds()) {
            return;
        }
        if (rewardedAds.get(adsBean.getAdKey()) != null) return;
        AdRequest adRequest = requestBuilder.build();
        RewardedAd.load(context, adsBean.getAdId(), adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                LogUtils.dTag(TAG, "RewardedAd success loaded：" + adsBean.getAdKey());
                // A finished load fills the key that getRewardedAd reads.
                rewardedAds.put(adsBean.getAdKey(), rewardedAd);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                rewardedAds.remove(adsBean.getAdKey());
                LogUtils.dTag(TAG, adsBean.getAdKey(), "RewardedAd failed to loaded：" + loadAdError.getMessage());
            }
        });
    }


    public void onAdsReleased() {
    }

    /**
     * All three checks must pass: the click count must be below clickLimit, the user must have no
     * weekly subscription and test mode must be off, and the country must not be shielded. The
     * first failing check returns false.
     */
    public final boolean canShowAds() {
        if (adClickCount >= clickLimit) {
            return false;
        }

        if (ControllerModel.isSubsWeekly() || ControllerModel.isTest()) {
            return false;
        }
        if (MediaFileHelper.isShieldedCountry()) {
            return false;
        }

        return true;
    }

    public void loadOpenAd() {
        // Consent is checked against the application context, since this path can run without an
        // activity.
        if (!UserMessagingPlatform.getConsentInformation(appContext).canRequestAds()) {
            return;
        }
        // isOpenAdReady is false whenever canShowAds is false, so this line does not stop a load
        // in that case; showOpenAd still declines to show.
        if (isOpenAdReady()) return;
        // Callback to handle ad load events.
        appOpenLoadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull AppOpenAd ad) {
                LogUtils.wTag(TAG, "Ad onAppOpenAdLoaded.");
                LogUtils.log(LogUtils.W, "11111111111111111111111", "open id" + ad.getAdUnitId());
                appOpenAd = ad;
                // Recording the load time here starts the 4-hour window that isOpenAdReady checks.
                lastOpenAdTimeMillis = System.currentTimeMillis();
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                LogUtils.wTag(TAG, "Ad onAppOpenAdFailedToLoad." + adError.getMessage());
            }
        };

        AdRequest request = requestBuilder.build();
        // The literal id is used only when getAdsBean falls back. With a non-empty ad_open list,
        // the first entry's id is used.
        AdsBean adsBean = getAdsBean("ca-app-pub-0000000000000000/0000000000", AdUnitPlacement.OPEN_INTERSTITIAL.getKey(), AdUnitPlacement.OPEN_INTERSTITIAL.getType());
        // Loads through the application context in portrait orientation, and the result arrives
        // through appOpenLoadCallback.
        AppOpenAd.load(App.getInstance(), adsBean.getAdId(), request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, appOpenLoadCallback);
    }

    /**
     * With numHours 4, the limit is 4 × 3,600,000 = 14,400,000 ms since lastOpenAdTimeMillis.
     */
    public final boolean isWithinHours(long numHours) {
        long diff = System.currentTimeMillis() - lastOpenAdTimeMillis;
        long numMilliSecondsPerHour = 3600000;
        return (diff < numHours * numMilliSecondsPerHour);
    }


    /**
     * Attaches the full-screen callback. It must run before show so that clicks, dismissal and
     * impressions are tracked.
     */
    public final void setInterstitialCallback(Activity activity, AdsBean adsBean, InterstitialAd adMobInterstitial, InterstitialCallback listener, String showTag) {
        adMobInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                adClickCount++;
                PrefsHelper.put("adClickCount", adClickCount);
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when fullscreen content is dismissed.
                if (listener != null) listener.onDismissed(adMobInterstitial);
                // The key must be cleared before reloading, because loadInterstitial skips any key
                // that still holds an ad. The listener runs first and still receives the old ad.
                interstitialAds.remove(adsBean.getAdKey());
                loadInterstitial(activity, adsBean);
                super.onAdDismissedFullScreenContent();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                LogUtils.wTag("11111111111111111111111","insert id" + adsBean.getAdId());
                super.onAdShowedFullScreenContent();

                // Called when fullscreen content is shown.
                if (listener != null) listener.onShown();
                // The impression is logged once the interstitial is on screen, tagged with the
                // caller's showTag.
                AnalyticsLogger.logEventWithParam(appContext, "ad_show", "ad_interstitial", showTag);
            }
        });
    }


    /**
     * Returns true only after show has been called. It returns false when ads are blocked or the
     * ad is null, and in those cases no callback fires.
     */
    public boolean showInterstitial(Activity activity, AdsBean adsBean, InterstitialAd adMobInterstitial, InterstitialCallback listener, String showTag) {
        if (!canShowAds()) {
            return false;
        }
        if (adMobInterstitial != null) {
            setInterstitialCallback(activity, adsBean, adMobInterstitial, listener, showTag);
            // The paid listener is set before show so that revenue from this impression reaches
            // trackAdRevenue.
            adMobInterstitial.setOnPaidEventListener(this::onInterstitialPaid);
            adMobInterstitial.show(activity);
            return true;
        }
        return false;
    }

    public void showOpenAd(OpenAdCallback callback, String showTag) {
        // When the ad cannot be shown, a load is started so that a later call can succeed. The
        // callback is not invoked on this path.
        if (isOpenAdShowing || !isOpenAdReady()) {
            LogUtils.wTag(TAG, "OpenAd can not show ad.");
            loadOpenAd();
            return;
        }
        FullScreenContentCallback fullScreenContentCallback =
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        // Make sure to set your reference to null so you don't
                        // show it a second time.
                        appOpenAd = null;
                        // isOpenAdShowing is set only when the ad is actually shown. If showing
                        // fails, the flag stays false and a new ad is loaded in its place.
                        isOpenAdShowing = false;

                        // The dismissed ad is cleared first, so isOpenAdReady is false and this
                        // load is not skipped.
                        loadOpenAd();
                        if (callback != null) callback.onDismissed();
                        AnalyticsLogger.logEventWithParam(appContext, "ad_show", "ad_open", showTag);

                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                        LogUtils.wTag(TAG, "OpenAd failed to show: " + adError.getMessage());
                        // On failure to show, the ad is dropped and reloaded without calling the
                        // callback.
                        appOpenAd = null;
                        loadOpenAd();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        isOpenAdShowing = true;
                    }
                };

        appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
        appOpenAd.setOnPaidEventListener(this::onOpenPaid);


        // Shows over topActivity, the activity that was last started or resumed.
        appOpenAd.show(topActivity);
    }


    /**
     * These three handlers pass each ad kind's paid events to trackAdRevenue with their own type
     * label.
     */
    private void onOpenPaid(AdValue adValue) {
        trackAdRevenue(adValue, "OPEN_TYPE");
    }

    private void onInterstitialPaid(AdValue adValue) {
        trackAdRevenue(adValue, "INTERSTITIAL_TYPE");
    }

    private void onRewardedPaid(AdValue adValue) {
        trackAdRevenue(adValue, "REWARDED_TYPE");
    }

    /**
     * A null ad returns at once, and neither callback fires.
     */
    public void showRewardedAd(Activity activity, RewardedAd rewardedAd, AdsBean adsBean, RewardCallback rewardCallback, String showTag) {
        if (rewardedAd == null) {
            return;
        } else {
            // Set the ad reward callback.
            rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when ad is dismissed
                    rewardedAds.put(adsBean.getAdKey(), null);
                    loadRewardedAd(activity, adsBean);
                    if (rewardCallback != null) rewardCallback.onDismissed();
                }

                @Override
                public void onAdImpression() {

                    AnalyticsLogger.logEventWithParam(appContext, "ad_show", "ad_rewarded", showTag);

                    LogUtils.wTag("11111111111111111111111","rewardedAd id" + adsBean.getAdId());
                }
            });
            rewardedAd.setOnPaidEventListener(this::onRewardedPaid);
            // The reward callback fires from this listener, separately from dismissal, so a caller
            // may receive onRewardEarned followed by onDismissed.
            rewardedAd.show(activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {

                    if (rewardCallback != null) rewardCallback.onRewardEarned();

                }
            });
        }
    }

    /**
     * limit and currentLtv are in micros. For example, with limit 10,000 and currentLtv 12,345, it
     * logs value 0.012345 and a rounded value of 0.01, then saves 0, so any amount above the limit
     * is not carried forward. With currentLtv 8,000, it saves 8,000 and logs nothing.
     */
    public final void reportLtv(int limit, long currentLtv, String eventName, String key, String currency) {

        if (currentLtv >= limit) {
            Bundle params = new Bundle();
            params.putDouble("value", microsToUnits(currentLtv));
            params.putString("currency", currency);
            params.putDouble(SIMILARITY_VALUE_KEY, microsToRoundedUnits(currentLtv));
            AnalyticsLogger.logEventWithBundle(topActivity, eventName, params);
            PrefsHelper.put(key, 0l);
        } else {
            PrefsHelper.put(key, currentLtv);
        }

    }

    /**
     * Divides micros by 1,000,000 with no rounding. The BigDecimal only wraps the double quotient.
     */
    public final double microsToUnits(double micros) {
        return new BigDecimal(micros / 1000000D)
                .doubleValue();
    }

    /**
     * Rounds to two decimals with HALF_DOWN. For example, 125,000 micros gives 0.125, which
     * becomes 0.12.
     */
    public static double microsToRoundedUnits(double micros) {
        return new BigDecimal(micros / 1000000D)
                .setScale(2, RoundingMode.HALF_DOWN)
                .doubleValue();
    }

    public final void trackAdRevenue(AdValue adValue, String type) {
        long valueMicros = adValue.getValueMicros();

        String currency = adValue.getCurrencyCode();

        RemoteConfigHelper remoteConfigManager = RemoteConfigHelper.getInstance(topActivity);
        // The raw micros are handed to RemoteConfigHelper before the saved totals are updated.
        remoteConfigManager.trackAdValue(valueMicros);

        // Five independent totals receive the same amount but reset at different thresholds, from
        // 10,000 to 50,000 micros. With payments of 6,000 micros each, the first total fires on
        // the second payment and the second total fires on the fourth.
        long adTotalValue = PrefsHelper.getOrDefault(ControllerModel.adsTotalValue, 0L);
        long adTotalValue002 = PrefsHelper.getOrDefault(ControllerModel.adsTotalValue002, 0L);
        long adTotalValue003 = PrefsHelper.getOrDefault(ControllerModel.adsTotalValue003, 0L);
        long adTotalValue004 = PrefsHelper.getOrDefault(ControllerModel.adsTotalValue004, 0L);
        long adTotalValue005 = PrefsHelper.getOrDefault(ControllerModel.adsTotalValue005, 0L);

        adTotalValue = adTotalValue + valueMicros;
        adTotalValue002 = adTotalValue002 + valueMicros;
        adTotalValue003 = adTotalValue003 + valueMicros;
        adTotalValue004 = adTotalValue004 + valueMicros;
        adTotalValue005 = adTotalValue005 + valueMicros;


        LogUtils.wTag(TAG, "AdTotalValue:" + microsToUnits(adTotalValue));
        LogUtils.log(LogUtils.W, TAG, "AdTotalValue002:" + microsToUnits(adTotalValue002));
        LogUtils.log(LogUtils.W, TAG, "AdTotalValue003:" + microsToUnits(adTotalValue003));
        LogUtils.log(LogUtils.W, TAG, "AdTotalValue004:" + microsToUnits(adTotalValue004));
        LogUtils.log(LogUtils.W, TAG, "AdTotalValue005:" + microsToUnits(adTotalValue005));

        // Each call either logs and zeroes its total or saves the new sum, so every total is
        // written back to prefs on every paid event.
        reportLtv(10_000, adTotalValue, "LTV_Revenue", ControllerModel.adsTotalValue, currency);
        reportLtv(20_000, adTotalValue002, "LTV_Revenue_002", ControllerModel.adsTotalValue002, currency);
        reportLtv(30_000, adTotalValue003, "LTV_Revenue_003", ControllerModel.adsTotalValue003, currency);
        reportLtv(40_000, adTotalValue004, "LTV_Revenue_004", ControllerModel.adsTotalValue004, currency);
        reportLtv(50_000, adTotalValue005, "LTV_Revenue_005", ControllerModel.adsTotalValue005, currency);

    }

    /**
     * The layout is inflated on every call, but it is added only when the view does not already
     * hold a tagged placeholder. This keeps repeated loads into one view from stacking
     * placeholders.
     */
    public final void addNativePlaceholder(Activity activity, TemplateView templateView) {
        View view = LayoutInflater.from(activity).inflate(R.layout.native_no_ads, null);
        view.setTag(viewTagKey);
        if (templateView != null) {
            View existing = templateView.findViewWithTag(viewTagKey);
            if (existing == null) {
                templateView.addView(view);
            }
        }
    }

    public final void addSmallNativePlaceholder(Activity activity, TemplateView templateView) {
        View view = LayoutInflater.from(activity).inflate(R.layout.native_no_ads_small, null);
        view.setTag(viewTagKey);
        if (templateView != null) {
            View existing = templateView.findViewWithTag(viewTagKey);
            if (existing == null) {
                templateView.addView(view);
            }
        }
    }

    /**
     * Removes the view found by the placeholder tag; a null templateView is ignored.
     */
    public final void removeNativePlaceholder(TemplateView templateView) {
        if (templateView != null) {
            View placeholder = templateView.findViewWithTag(viewTagKey);
            templateView.removeView(placeholder);
        }
    }

    /**
     * Parses JSON into an instance of the given type.
     *
     * @return the parsed object, or null when the JSON is null
     */
    public static <T> T fromJson(String json, Class<T> type) {
        if (json != null) {
            return GsonUtils.fromJson(json, type);
        } else {
            return null;
        }
    }

    /* Activity lifecycle callbacks keep track of the foreground activity. */
    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Start and resume both update topActivity, so it follows the foreground activity without
        // waiting for resume.
        topActivity = activity;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        topActivity = activity;
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Only the tracked activity clears this, so one that finishes after the next one has
        // started leaves that next one in place.
        if (topActivity == activity) topActivity = null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
    }
}
