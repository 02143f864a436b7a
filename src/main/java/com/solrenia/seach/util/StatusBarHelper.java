/*
 * Makes the window draw edge to edge under a transparent status bar, then stretches a placeholder
 * view to the bar's height so the content below it starts where the bar ends.
 */
package com.solrenia.seach.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.blankj.utilcode.util.BarUtils;

/**
 * Lays the screen out under a transparent status bar; a view at the top of the layout stands in
 * for the bar's height.
 */
public class StatusBarHelper {

    /**
     * @param statusLayout sized to the status bar's height
     * @param dark         dark status bar icons, for a light background
     */
    public static void setupStatusBar(Activity activity, View statusLayout, boolean dark) {
        Window window = activity.getWindow();
        // Clearing the translucent flag and asking the window to draw the bar background are what
        // let the transparent colour show the layout instead of a system tint.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        app.statusbar.StatusBarHelper.applyStatusBarStyle(activity, false, false, true, dark);
        // A null view skips only the resize; the bar colour and styling above still apply.
        if (statusLayout != null) {
            ViewGroup.LayoutParams params = statusLayout.getLayoutParams();
            params.height = BarUtils.getStatusBarHeight();
            statusLayout.setLayoutParams(params);
        }
    }
}
