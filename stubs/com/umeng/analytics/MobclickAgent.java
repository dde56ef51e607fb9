/* Stand-in for Umeng analytics (not served): records nothing. */
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {
    /**
     * Umeng's own PageMode also has MANUAL, which this stub leaves out.
     */
    public enum PageMode {
        AUTO
    }

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }
}
