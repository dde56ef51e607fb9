/*
 * Handles the outcome of a login request by mode. Mode 0 takes the Account, stores it in the
 * shared VipManager and closes the login screen; any other mode reports the failure to VipManager
 * and shows the error.
 */
package app.listeners;

import com.selritra.colorfy.model.account.Account;
import com.selritra.colorfy.ui.activity.LoginActivity;

import app.common.SnackbarUtil;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import vip.VipManager;

public final class LoginResultHandler implements Function1 {
    public final LoginActivity activity;
    public final int mode;

    public LoginResultHandler(LoginActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (mode) {
            case 0:
                Account account = (Account) p1;
                VipManager vipManager = VipManager.Holder.INSTANCE;
                vipManager.setAccount(account);
                activity.finish();
                break;
            default:
                Throwable error = (Throwable) p1;
                VipManager.Holder.INSTANCE.onLoginFailed();
                SnackbarUtil.showError(activity, error);
                break;
        }

        // Both paths return Unit, as a Kotlin function type expects.
        return Unit.INSTANCE;
    }

}
