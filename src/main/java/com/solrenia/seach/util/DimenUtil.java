/*
 * Converts between dp and pixels, and reads screen and status-bar sizes from the Context's display
 * metrics. There are three conversion families: by logical density, by physical horizontal dpi
 * divided by the 160 default, and by density times the shared scale factor. Each to-px and to-dp
 * pair uses the same factor, so the two roughly invert each other.
 */
package com.solrenia.seach.util;

import android.content.Context;
import android.util.DisplayMetrics;

import java.lang.reflect.Field;

public class DimenUtil {

    /**
     * Mutable and shared by dpToPxScaled and pxToDpScaled; changing it alters both results
     * everywhere.
     */
    public static float scale = 0.95f;

    public static int dpToPxByDensity(Context context, float dp) {
        // Adding 0.5 before the int cast rounds half up for positive values: density 2.75 and 10
        // dp give 27.5 + 0.5 = 28.
        return (int) (getDensity(context) * dp + 0.5f);
    }

    public static int dpToPxByXdpi(Context context, int dp) {
        // Uses measured xdpi instead of density: at 420 xdpi the factor is 420 / 160 = 2.625, and
        // 8 dp rounds to 21.
        return Math.round(getXdpiScale(context) * dp);
    }

    public static int dpToPxScaled(Context context, float dp) {
        // Density 2 and 100 dp give 2 * 0.95 * 100 = 190.
        return (int) (getDensity(context) * scale * dp + 0.5f);
    }

    public static int pxToDp(Context context, float px) {
        return (int) (px / getDensity(context) + 0.5f);
    }

    public static int pxToDpByXdpi(Context context, int px) {
        return Math.round(px / getXdpiScale(context));
    }

    public static int pxToDpScaled(Context context, float px) {
        return (int) (px / (getDensity(context) * scale) + 0.5f);
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static float getXdpiScale(Context context) {
        return context.getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT;
    }

    public static int getScreenHeightPx(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }


    public static int getScreenHeightDp(Context context) {
        float density = getDensity(context);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Truncates: 2340 px at density 2.75 is about 850.9 dp, returned as 850.
        return (int) (dm.heightPixels / density);
    }

    public static int getScreenWidthPx(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenWidthDp(Context context) {
        float density = getDensity(context);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return (int) (dm.widthPixels / density);
    }

    public static int getStatusBarHeight(Context context) {
        // 状态栏高度
        int statusBarHeight = -1;
        try {
            Class<?> aClass = Class.forName("com.android.internal.R$dimen");
            Object dimens = aClass.newInstance();
            Field status_bar_height = aClass.getField("status_bar_height");
            Object resourceId = status_bar_height.get(dimens);
            int height = Integer.parseInt(resourceId.toString());
            statusBarHeight = context.getResources()
                    .getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stays -1 when the reflective lookup of the status_bar_height dimension or reading its
        // resource fails.
        return statusBarHeight;
    }
}
