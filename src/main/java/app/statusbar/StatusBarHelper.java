/*
 * Sets the status bar and navigation icon style of an Activity window, choosing a path by the ROM
 * type that RomInfo reports. dispatchStatusBarStyle sends ROM_MIUI below version 7 to
 * setMiuiStatusBarDark and ROM_FLYME to setMeizuStatusBarDark. It sends ROM_MIUI at 7 or later and
 * ROM_OTHER to setStatusBarFlags; any other type changes nothing. The two ROM-specific methods
 * first apply layout flags with setStatusBarIconMode, then set a dark-icon flag by reflection, and
 * call setStatusBarFlags when that reflection throws. setDarkStatusBar and applyStatusBarStyle
 * only forward to the dispatcher.
 */
package app.statusbar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarHelper {

    /**
     * setSystemUiVisibility replaces the whole flag set, so each branch clears earlier flags; a
     * dark status bar with light navigation icons matches no branch and leaves the view unchanged.
     */
    public static void setStatusBarIconMode(Activity activity,
            boolean isStatusBarIconDark, boolean isNavigationIconDark) {
        //状态栏黑色 导航栏黑色
        if (isStatusBarIconDark && isNavigationIconDark) {
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            //状态栏白色 导航栏白色
        } else if (!isStatusBarIconDark && !isNavigationIconDark) {
            // This branch and the next set identical flags, which lay content out behind the
            // status bar.
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else if (!isStatusBarIconDark && isNavigationIconDark) {
            //状态栏白色 导航栏黑色
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    /**
     * @param useFlags ture增强Flags
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void setStatusBarFlags(Activity activity,
            boolean isStatusBarIconDark,
            boolean isNavigationIconDark,
            boolean useFlags,
            boolean dark) {
        try {
            // With useFlags set, the two booleans pick the layout flags and dark adds
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which asks Android for dark status bar icons.
            if(useFlags) {
                Window window = activity.getWindow();
                if(isStatusBarIconDark && isNavigationIconDark) {
                    if(dark) {
                        window.getDecorView().setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                        | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    } else {
                        window.getDecorView().setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    }
                } else if(!isStatusBarIconDark && !isNavigationIconDark) {
                    if(dark) {
                        window.getDecorView().setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                        | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    } else {
                        window.getDecorView().setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    }
                } else if(!isStatusBarIconDark && isNavigationIconDark) {
                    if(dark) {
                        window.getDecorView().setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                        | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    } else {
                        window.getDecorView().setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    }
                } else if(isStatusBarIconDark && !isNavigationIconDark) {
                    // A dark status bar with light navigation icons returns without touching the
                    // window.
                    return;
                }
            } else {
                // Without useFlags only dark matters: visibility becomes just the light-status-bar
                // flag, or 0, which clears every system UI flag, including layout flags set
                // earlier.
                Window window = activity.getWindow();
                View decor = window.getDecorView();
                if(dark) {
                    decor.setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                } else {
                    decor.setSystemUiVisibility(0);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * @param activity            当前Activity
     * @param dark        ture 状态栏字体和图片为暗色
     */
    public static boolean setMeizuStatusBarDark(Activity activity,
            boolean isStatusBarIconDark, boolean isNavigationIconDark, boolean useFlags,
            boolean dark) {
        boolean result = false;
        if (activity != null) {
            // Layout flags are applied first; a later setStatusBarFlags call replaces them through
            // setSystemUiVisibility.
            setStatusBarIconMode(activity, isStatusBarIconDark, isNavigationIconDark);
            try {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                // Reads the bit from a static field and the current flags from the window's own
                // LayoutParams by reflection; if these fields are absent, getDeclaredField throws
                // and the catch falls back to setStatusBarFlags, leaving result false.
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                // Sets or clears only that bit; e.g. with bit 0x200 and flags 0x201, dark keeps
                // 0x201 and light gives 0x001.
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // The changed LayoutParams only take effect once written back with setAttributes.
                activity.getWindow().setAttributes(lp);
                result = true;
                // At RomInfo.getFlymeVersion() 7 or later, the standard flags are applied as well,
                // after the reflective bit is set.
                if (RomInfo.getFlymeVersion() >= 7) {
                    setStatusBarFlags(activity, isStatusBarIconDark,
                            isNavigationIconDark, useFlags,
                            dark);
                }
                result = true;
            } catch (Exception e) {
                setStatusBarFlags(activity, isStatusBarIconDark,
                        isNavigationIconDark, useFlags,
                        dark);
            }
        }
        return result;
    }

    /**
     * 设置mi系列手机状态栏
     */
    public static boolean setMiuiStatusBarDark(Activity activity,
            boolean isStatusBarIconDark, boolean isNavigationIconDark, boolean useFlags,
            boolean dark) {
        setStatusBarIconMode(activity, isStatusBarIconDark, isNavigationIconDark);
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            int darkModeFlag = 0;
            Class<?> layoutParams = Class
                    .forName("android.view.MiuiWindowManager$LayoutParams");
            // The Class argument to getInt is ignored when the field is static; the value read is
            // the bit passed to setExtraFlags.
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags",int.class, int.class);
            extraFlagField.invoke(activity.getWindow(), dark ? darkModeFlag : 0,darkModeFlag);
            return true;
        } catch (Exception e) {
            // Returns false after the fallback, so true means the reflective call succeeded.
            setStatusBarFlags(activity, isStatusBarIconDark, isNavigationIconDark, useFlags, dark);
        }
        return false;
    }


    /**
     * Passes false for both icon booleans and for useFlags, so on ROM_OTHER this ends in the
     * useFlags-false branch of setStatusBarFlags.
     */
    public static void setDarkStatusBar(Activity activity, boolean dark) {
        dispatchStatusBarStyle(activity, false, false, false, dark);
    }

    public static void dispatchStatusBarStyle(Activity activity,
            boolean isStatusBarIconDark, boolean isNavigationIconDark, boolean useFlags,
            boolean dark) {
        int type = RomInfo.getRomType();
        // 1: MIUI 2: Flyme
        switch (type) {
            case RomInfo.ROM_MIUI:
                // At RomInfo.getMiuiVersion() 7 or above, the standard flag path is used instead
                // of reflection.
                if(RomInfo.getMiuiVersion() >= 7) {
                    setStatusBarFlags(activity, isStatusBarIconDark, isNavigationIconDark, useFlags,
                            dark);
                } else {
                    setMiuiStatusBarDark(activity, isStatusBarIconDark, isNavigationIconDark,
                            useFlags,
                            dark);
                }
                break;
            case RomInfo.ROM_FLYME:
                setMeizuStatusBarDark(activity, isStatusBarIconDark, isNavigationIconDark,
                        useFlags,
                        dark);
                break;
            case RomInfo.ROM_OTHER:
                setStatusBarFlags(activity, isStatusBarIconDark, isNavigationIconDark, useFlags,
                        dark);
                break;
            // Unrecognized ROM types leave the window as it is.
            default:
                break;
        }
    }

    public static void applyStatusBarStyle(Activity activity,
            boolean isStatusBarIconDark, boolean isNavigationIconDark, boolean useFlags,
            boolean dark) {
        // Forwards the same arguments unchanged to dispatchStatusBarStyle.
        dispatchStatusBarStyle(activity, isStatusBarIconDark, isNavigationIconDark, useFlags,
                dark);
    }
}
