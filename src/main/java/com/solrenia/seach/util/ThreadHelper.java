/*
 * Provides one shared TaskExecutor and one main-looper Handler, both created when the class loads,
 * plus small helpers for posting to the main thread, sleeping and dp conversion.
 */
package com.solrenia.seach.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;

import executor.TaskExecutor;

public class ThreadHelper {

    public static final TaskExecutor taskExecutor = new TaskExecutor();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static TaskExecutor getTaskExecutor() {
        return taskExecutor;
    }

    public static int dpToPx(Context context, int dp) {
        // The float result is truncated: 5 dp at density 2.75 is 13.75 px, returned as 13, whereas
        // DimenUtil.dpToPxByDensity gives 14.
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                context.getResources().getDisplayMetrics()
        );
    }

    public static void runOnMain(Runnable runnable) {
        // Always posts, even when already on the main thread, so the runnable runs after the
        // current message finishes.
        mainHandler.post(runnable);
    }

    public static void runOnMainDelayed(long delayMillis, Runnable runnable) {
        // The delay comes first here, the reverse of the Handler.postDelayed argument order.
        mainHandler.postDelayed(runnable, delayMillis);
    }

    public static void sleep(long millis) {
        try {
            // An interrupt ends the sleep early; the stack trace is printed and the method returns
            // normally.
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
