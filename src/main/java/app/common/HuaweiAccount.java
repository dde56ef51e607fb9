/*
 * Keeps a context and auth params built on first read of authParams from
 * DeviceInfoSupplier(9).invoke(); a result of another type fails there with ClassCastException.
 */
package app.common;

import android.content.Context;

import com.huawei.hms.support.account.request.AccountAuthParams;

import device.DeviceInfoSupplier;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * What the Huawei account service is built from.
 */
public final class HuaweiAccount {
    public final Context context;
    public final Lazy<AccountAuthParams> authParams;

    public HuaweiAccount(Context context) {
        this.context = context;
        this.authParams = LazyKt.lazy(() -> (AccountAuthParams) new DeviceInfoSupplier(9).invoke());
    }
}
