/*
 * Tells MIUI, Flyme and other systems apart and extracts their major version: MIUI from a hidden
 * system property read by reflection, Flyme from Build.DISPLAY.
 */
package app.statusbar;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Which vendor system the device runs, read from its system properties and build display name.
 */
public class RomInfo {

    public static final int ROM_MIUI = 1;
    public static final int ROM_FLYME = 2;
    public static final int ROM_OTHER = 3;

    /**
     * 1 MIUI, 2 Flyme, 3 any other.
     */
    public static int getRomType() {
        // MIUI is tested first, so a device matching both counts as MIUI.
        if (!TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"))) {
            return ROM_MIUI;
        }
        if (getFlymeDisplay() != null) {
            return ROM_FLYME;
        }
        return ROM_OTHER;
    }

    /**
     * The MIUI major version, from "V12" to 12; 0 when not MIUI.
     */
    public static int getMiuiVersion() {
        return firstNumber(getSystemProperty("ro.miui.ui.version.name"));
    }

    /**
     * The Flyme major version, from "Flyme 7.1.0" to 7; 0 when not Flyme.
     */
    public static int getFlymeVersion() {
        return firstNumber(getFlymeDisplay());
    }

    public static String getFlymeDisplay() {
        String display = Build.DISPLAY;
        // Matched in any case, anywhere in the display string.
        return display != null && display.toLowerCase().contains("flyme") ? display : null;
    }

    public static int firstNumber(String text) {
        if (text == null) {
            return 0;
        }
        // Only the first run of digits counts, so text with none, such as the empty property
        // string, gives 0.
        Matcher matcher = Pattern.compile("\\d+").matcher(text);
        return matcher.find() ? Integer.parseInt(matcher.group()) : 0;
    }

    /**
     * android.os.SystemProperties is hidden, so it is read by reflection; "" when unset or
     * unreadable.
     */
    public static String getSystemProperty(String key) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class);
            // get is static, so invoke takes a null receiver.
            String value = (String) get.invoke(null, key);
            return value != null ? value : "";
        } catch (Exception e) {
            return "";
        }
    }
}
