/*
 * Static wrappers that pass the context, event id and optional label straight to
 * MobclickAgent.onEvent, adding no logic.
 */
package app.common;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Counts an event, with an optional label, in the analytics service.
 */
public final class AnalyticsLogger {
    public static void logEvent(Context context, String event) {
        MobclickAgent.onEvent(context, event);
    }

    public static void logEvent(Context context, String event, String label) {
        MobclickAgent.onEvent(context, event, label);
    }
}
