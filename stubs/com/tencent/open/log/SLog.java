/* Stand-in for the QQ SDK (not served): login, sharing and user info answer cancelled. */
package com.tencent.open.log;

import android.util.Log;

public class SLog {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
