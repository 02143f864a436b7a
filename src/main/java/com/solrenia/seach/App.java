/*
 * Sets up the process-wide state of the app when Android creates it: it stores itself as a static
 * singleton and initializes preferences, reporting, tracking, image options and the ad SDK. In the
 * main process only, it also shows a notification and starts a keep-alive service. Ad data sync
 * and referrer sync run on the IO scheduler, so onCreate returns without waiting for them. The
 * class also receives its own activity lifecycle callbacks and counts started activities in a
 * static field. When that count falls to zero, it finishes tracked activities from its own
 * package.
 */
package com.solrenia.seach;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;

import com.bumptech.glide.request.RequestOptions;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;
import com.blankj.utilcode.util.ProcessUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.google.android.gms.ads.AdActivity;
import com.solrenia.seach.keep.Notification.PrivacyNotification;
import com.solrenia.seach.util.ReferrerSyncHelper;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import app.ads2.AdDataSync;

import me.jessyan.autosize.AutoSizeConfig;

import notification.NotificationHelper;

import report.ReportClient;
import report.ReportLevel;

import prefs.PrefsHelper;

import tracker.EventTracker;

import keepalive.ServiceKeeper;

/**
 * Entry point of application. Responsible for application level initialization.
 */
public class App extends Application implements Application.ActivityLifecycleCallbacks {

    public List items;
    public RequestOptions requestOptions;
    /**
     * Set in onCreate before any other init step, so getInstance returns null only before
     * Application.onCreate has run.
     */
    public static App instance;
    /**
     * Number of activities currently between onStart and onStop. It is static so the getters and
     * the lifecycle callbacks share one value.
     */
    public static int startedActivityCount = 0;
    /**
     * Activities that may be finished when the started count drops to zero; only entries whose
     * class name contains this class's package are finished.
     */
    public static final List<Activity> activities = new ArrayList<>();

    public static App getInstance() {
        return instance;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so classes in secondary dex files can load
        // during the init steps.
        MultiDex.install(this);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Registered first, so the started-activity count sees every activity started after this
        // point.
        registerActivityLifecycleCallbacks(this);
        PrefsHelper.getInstance(this).init();
        AutoSizeConfig.getInstance().setCustomFragment(false);
        Utils.init(this);
        EventTracker.init(this);
        initSdkConfig();
        setupImageOptions();//图片模块
        AppLovinSdk.getInstance( "YOUR_APPLOVIN_SDK_KEY", new AppLovinSdkSettings(this), this).initializeSdk();
        LogUtils.getConfig().setLogSwitch(false);
        // onCreate runs once in every process of the app, so the steps above also run in secondary
        // processes, while the notification and keeper start only in the main process.
        if (ProcessUtils.isMainProcess()) {
            NotificationHelper.showNotification(this);
            ServiceKeeper.getInstance(this).start(false);
        }
        // Helper Tasks
        Completable.fromAction(this::initHelperTasks)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(App::onStartupNoop, App::handleError);

        // Util Tasks
        Completable.fromAction(this::initUtilTasks)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(App::onUtilTasksDone, App::handleUtilTasksError);

        // ACTION_SCREEN_ON and ACTION_SCREEN_OFF reach only receivers registered in code, so this
        // filter is registered here at runtime.
        IntentFilter filter = new IntentFilter();
        // 表示屏幕点亮
        filter.addAction(Intent.ACTION_SCREEN_ON);
        // 表示屏幕熄灭
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // 表示屏幕解锁
        filter.addAction(Intent.ACTION_USER_PRESENT);
        BroadcastReceiver mReceiver = new PrivacyNotification();
        // 动态注册广播
        registerReceiver(mReceiver, filter);
    }
    /**
     * Success callback of the util chain; observeOn delivers it on the main thread, and it does
     * nothing.
     */
    public static void onUtilTasksDone() throws Exception {
    }

    /**
     * Runs on an IO-scheduler thread, not the main thread, because onCreate subscribes it with
     * subscribeOn(Schedulers.io()).
     */
    private void initUtilTasks() {
        AdDataSync.startSync(this);
    }

    /**
     * Error callback of the util chain; it reads the message and takes no further action.
     */
    public static void handleUtilTasksError(Throwable error) throws Exception {
        error.getMessage();
    }

    public static void onStartupNoop() throws Exception {
    }

    public static void handleError(Throwable error) throws Exception {
        error.getMessage();
    }

    /**
     * Like initUtilTasks, this runs on an IO-scheduler thread.
     */
    private void initHelperTasks() {
        ReferrerSyncHelper.startReferrerSync(this);
    }

    /**
     * Builds the shared Glide options: a white drawable for both loading and failed states, center
     * crop, no transition animation, and a 200 by 200 pixel target size.
     */
    public void setupImageOptions() {
        requestOptions = new RequestOptions();
        requestOptions
                .placeholder(new ColorDrawable(Color.WHITE))
                .error(new ColorDrawable(Color.WHITE))
                .centerCrop()
                .dontAnimate()
                .override(200, 200);
    }

    public final int getStartedActivityCount() {
        return startedActivityCount;
    }

    /**
     * Writes the static field, so the new value is seen by every reader, not only by this
     * instance.
     */
    public final void setStartedActivityCount(int startedActivityCount) {
        App.startedActivityCount = startedActivityCount;
    }

    public static boolean coldStartPending = false;

    /**
     * True while at least one activity is started, that is, while some activity of the app is
     * visible.
     */
    public final boolean hasStartedActivities() {
        return getStartedActivityCount() > 0;
    }

    public List getItems() {
        return items;
    }

    public void setItems(List items) {
        this.items = items;
    }

    public RequestOptions getRequestOptions() {
        return requestOptions;
    }
    /**
     * Turns crash and ANR reporting on and tracking off. The client starts from onCreate before
     * the ad SDK initializes.
     */
    public final void initSdkConfig() {
        ReportClient.Builder builder = new ReportClient.Builder();
        builder.trackingEnabled = false;
        builder.crashReporting = true;
        builder.anrReporting = true;
        builder.reportMode = 2;
        builder.logLevel = ReportLevel.DEFAULT;
        builder.start(this, "YOUR_API_KEY");
    }

    /**
     * No operation
     */
    public final void noOpHook() {
    }

    @Override
    public void onActivityCreated(@NonNull final Activity activity, @Nullable final Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(@NonNull final Activity activity) {
        // Post-increment compares the old value: with a count of 0, the first start sees 0 and
        // leaves the count at 1. coldStartPending is cleared only when that first activity is not
        // SplashActivity.
        if (startedActivityCount++ == 0 && !(activity instanceof SplashActivity) && coldStartPending) {
            coldStartPending = false;
        }
    }

    @Override
    public void onActivityResumed(@NonNull final Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull final Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull final Activity activity) {
        // Example: moving from activity A to B starts B before A stops, so the count goes 1, 2, 1
        // and never reaches zero. Only leaving the app brings it to zero.
        --startedActivityCount;

        // Every AdActivity is finished when it stops, so a backgrounded ad screen does not stay on
        // the back stack.
        if (activity instanceof AdActivity) {
            activity.finish();
        }
        // Once no activity is started any more, finish the tracked activities of this package
        if (startedActivityCount == 0) {
            // Matches are gathered first, so the loop over activities finishes before any finish
            // call is made.
            List<Activity> shouldStop = new ArrayList<Activity>();
            for (Activity tracked : activities) {
                String className = tracked.getClass().getName();
                // Only tracked activities whose full class name contains the app's own code
                // package are finished; the manifest's package differs from it.
                if (className.contains(App.class.getPackage().getName())) {
                    shouldStop.add(tracked);
                }
            }
            for (Activity tracked : shouldStop) {
                tracked.finish();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull final Activity activity, @NonNull final Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(@NonNull final Activity activity) {

    }

}
