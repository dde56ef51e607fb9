/*
 * Reads one system property once, at class load, through reflection on the hidden SystemProperties
 * class, and answers one SDK-level question.
 */
package app.common;

import android.os.Build;

import java.lang.reflect.Method;

/**
 * What the system UI of this device is: the MIUI version name ("v9" and so on, null elsewhere).
 */
public final class RomInfo {
    public static final String versionName = readProperty("ro.miui.ui.version.name");

    /**
     * Before Lollipop a window has no status bar colour, only the translucent flag.
     */
    public static boolean useTranslucentFlag() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }

    private static String readProperty(String key) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            String value = (String) get.invoke(null, key);
            // An empty or absent value becomes null and any other is lower-cased; every reflection
            // failure also ends in null, so versionName is never an empty string.
            return value == null || value.isEmpty() ? null : value.toLowerCase();
        } catch (Exception e) {
            return null;
        }
    }
}
