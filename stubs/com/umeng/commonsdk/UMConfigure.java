/* Stand-in for Umeng's common SDK (not served): initialising does nothing. */
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {
    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
