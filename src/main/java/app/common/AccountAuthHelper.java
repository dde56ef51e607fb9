/*
 * Ties a screen's activity to a sign-in service that is built only the first time serviceLazy is
 * read, through TaskSupplier over a HuaweiAccount for that activity. Listeners for the sign-in
 * result wait in callbacks.
 */
package app.common;

import android.app.Activity;

import com.huawei.hms.support.account.service.AccountAuthService;

import java.util.ArrayDeque;

import app.data.HuaweiAuthListener;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Huawei sign-in for one screen: the account service, made on first use, and the listeners
 * waiting for the sign-in result.
 */
public final class AccountAuthHelper {
    public final Activity activity;
    public final Lazy<AccountAuthService> serviceLazy;
    public final ArrayDeque<HuaweiAuthListener> callbacks = new ArrayDeque<>();

    public AccountAuthHelper(Activity activity) {
        this.activity = activity;
        this.serviceLazy = LazyKt.lazy(new TaskSupplier(new HuaweiAccount(activity), 0));
    }
}
