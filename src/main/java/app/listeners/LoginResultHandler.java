package app.listeners;

import com.selritra.colorfy.model.account.Account;
import com.selritra.colorfy.ui.activity.LoginActivity;

import app.common.SnackbarUtil;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import vip.VipManager;

/**
 * Login result: mode 0 stores the account and closes the screen; any other mode handles failure.
 */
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
                LoginActivity activity = this.activity;
                Account account = (Account) p1;
                VipManager vipManager = VipManager.Holder.INSTANCE;
                // The account is stored before finish, so later screens already see the signed-in
                // state.
                vipManager.setAccount(account);
                activity.finish();
                break;
            default:
                LoginActivity activity2 = this.activity;
                Throwable th = (Throwable) p1;
                VipManager vipManager2 = VipManager.Holder.INSTANCE;
                // On failure VipManager is told and the error is shown, while the login screen
                // stays open.
                vipManager2.onLoginFailed();
                SnackbarUtil.showError(activity2, th);
                break;
        }

        return Unit.INSTANCE;
    }

}
