/*
 * Success callback of the account check: it takes the Account out of the Data reply and hands it
 * to VipManager. A reply with a null res is ignored, keeping the account already held; activity
 * and mode are only stored.
 */
package app.common;

import com.selritra.colorfy.model.account.Account;
import com.selritra.colorfy.model.http.Data;
import com.selritra.colorfy.ui.activity.BaseActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import vip.VipManager;

/**
 * Mode 0 keeps the account the backend returned, so its VIP state is current.
 */
public final class ResumeCheckHandler implements Function1<Object, Unit> {
    public final BaseActivity activity;
    public final int mode;

    public ResumeCheckHandler(BaseActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public Unit invoke(Object value) {
        Account account = ((Data<Account>) value).res;
        if (account != null) {
            VipManager.Holder.INSTANCE.setAccount(account);
        }
        return Unit.INSTANCE;
    }
}
