// Stand-in for Google Mobile Ads' MobileAds (com.google.android.gms.ads): no ad server here. Every ad load
// answers "no fill" on the main looper unless a test's own call to fillNextLoads made it load.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public class MobileAds {
    static final String DOMAIN = "com.google.android.gms.ads";
    private static int fillsLeft;
    private static long paidMicros;
    private static Context appContext;

    public static void initialize(Context context) {
        appContext = context.getApplicationContext();
    }

    /** Test hook: the next count loads (any format) get an ad; each such ad pays valueMicros USD when shown (none if 0). */
    public static synchronized void fillNextLoads(int count, long valueMicros) {
        fillsLeft = count;
        paidMicros = valueMicros;
    }

    /** Answers one load on the main looper: onFill gets the paid value of the filled ad, else onNoFill gets a no-fill error. */
    public static void answerLoad(Consumer<Long> onFill, Consumer<LoadAdError> onNoFill) {
        final boolean fill;
        final long value;
        synchronized (MobileAds.class) {
            fill = fillsLeft > 0;
            if (fill) fillsLeft--;
            value = paidMicros;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fill) onFill.accept(value);
            else onNoFill.accept(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", DOMAIN));
        });
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
