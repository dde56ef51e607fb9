/*
 * Helpers a screen uses while setting up its window: whether translucent bars exist, the status
 * bar height, cutout handling, and three ways to request dark status bar icons.
 * setMiuiStatusBarMode and setFlymeStatusBarMode reach vendor-only classes and fields by
 * reflection and return false when those are absent, so a caller can try them in turn before
 * falling back to setDefaultStatusBarMode.
 */
package app.common;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Transparent status bar with dark icons, on stock Android and on the MIUI and Flyme systems
 * that do it their own way.
 */
public final class StatusBarUtils {
    /**
     * Which way of darkening the icons worked: 1 MIUI, 2 Flyme, 3 stock; 0 before the first try.
     */
    public static int modeType = 0;

    public static boolean isTranslucentSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static int getStatusBarHeight(Context context) {
        // The height comes from the system dimen named status_bar_height; if it cannot be found
        // the id is 0 and 0 is returned.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Lets the content reach into a display cutout beside the status bar, once the view knows its
     * insets.
     */
    public static void adaptCutout(Window window, View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Root insets are null until the view is attached to a window, so an early call
            // changes nothing.
            WindowInsets insets = view.getRootWindowInsets();
            if (insets != null && insets.getDisplayCutout() != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                window.setAttributes(params);
            }
        }
    }

    public static boolean setMiuiStatusBarMode(Window window) {
        try {
            Class<?> params = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            // The field is static, so the object passed to getInt is ignored; passing the flag as
            // both value and mask sets that bit and leaves other extra flags as they were.
            int darkMode = params.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(params);
            Method setExtraFlags = window.getClass().getMethod("setExtraFlags", int.class, int.class);
            setExtraFlags.invoke(window, darkMode, darkMode);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean setFlymeStatusBarMode(Window window) {
        try {
            WindowManager.LayoutParams params = window.getAttributes();
            Field darkIcon = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field flags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkIcon.setAccessible(true);
            flags.setAccessible(true);
            // OR keeps the vendor flags already set, and setAttributes makes the window apply the
            // change.
            flags.setInt(params, flags.getInt(params) | darkIcon.getInt(null));
            window.setAttributes(params);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void setDefaultStatusBarMode(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
