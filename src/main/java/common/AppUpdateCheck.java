/*
 * Holds a context and a lazily built Huawei update client. The TaskSupplier around HuaweiUpdate
 * runs only when the client's value is first read, so building an AppUpdateCheck costs no client
 * set-up.
 */
package common;

import android.content.Context;

import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

import app.common.HuaweiUpdate;
import app.common.TaskSupplier;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The Huawei app update check of the main screen.
 */
public final class AppUpdateCheck implements CheckUpdateCallBack {
    public final Context context;
    public final Lazy<AppUpdateClient> client;

    public AppUpdateCheck(Context context) {
        this.context = context;
        this.client = LazyKt.lazy(new TaskSupplier(new HuaweiUpdate(context), 1));
    }
}
