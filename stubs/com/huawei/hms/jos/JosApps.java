/* Stand-in for Huawei HMS (not served): sign-in answers cancelled and the update check finds nothing. */
package com.huawei.hms.jos;

import android.content.Context;

public final class JosApps {
    public static AppUpdateClient getAppUpdateClient(Context context) {
        return new AppUpdateClient();
    }
}
