package app.listeners;

import android.content.Context;
import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.selritra.colorfy.R;
import com.selritra.colorfy.model.http.Data;
import com.selritra.colorfy.model.http.Resp;
import com.selritra.colorfy.ui.activity.SettingActivity;

import api.client.ApiException;

import app.common.IoUtil;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import vip.VipManager;

/**
 * Callbacks for deleting the account: mode 0 on start, 1 on success, others on error.
 */
public final class SettingActionHandler implements Function1 {
    public final SettingActivity activity;
    public final int mode;

    public SettingActionHandler(SettingActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }


    @Override
    public final Object invoke(Object p1) {
        switch (mode) {
            case 0:
                SettingActivity activity = this.activity;
                activity.showLoading();
                break;
            case 1:
                Context context = this.activity;
                Data data = (Data) p1;
                // On success the local VIP account is cleared before the confirmation toast.
                VipManager vipManager = VipManager.Holder.INSTANCE;
                vipManager.clear();
                IoUtil.showToast(context, context.getString(R.string.destroy_account_success));
                break;
            default:
                SettingActivity activity2 = this.activity;
                Throwable th = (Throwable) p1;
                // Non-API errors keep this generic failure text.
                String string = activity2.getString(R.string.destroy_account_failed);
                View findViewById = activity2.findViewById(android.R.id.content);
                th.printStackTrace();
                // An ApiException shows the server's user message when a response is attached,
                // otherwise its own localized message.
                if (th instanceof ApiException) {
                    Resp resp = ((ApiException) th).resp;
                    if (resp != null) {
                        string = resp.errUserMsg;
                    } else {
                        string = th.getLocalizedMessage();
                    }
                }
                // The message is shown against the activity's content root view.
                Snackbar.make(findViewById, string, BaseTransientBottomBar.LENGTH_SHORT).show();
                break;
        }

        return Unit.INSTANCE;
    }

}
