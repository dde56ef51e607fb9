/* Stand-in for Huawei HMS (not served): sign-in answers cancelled and the update check finds nothing. */
package com.huawei.hms.jos;

import android.content.Context;

import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public class AppUpdateClient {
    /** No update is ever found, so the callback is never called. */
    public void checkAppUpdate(Context context, CheckUpdateCallBack callback) {
    }
}
