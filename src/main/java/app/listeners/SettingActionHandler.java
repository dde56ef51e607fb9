/*
 * Handles the account-deletion steps on the settings screen by mode. Mode 0 shows loading, mode 1
 * clears the stored VIP account and shows a success toast, and any other mode shows a failure
 * snackbar.
 */
package app.listeners;

import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.selritra.colorfy.R;
import com.selritra.colorfy.model.http.Resp;
import com.selritra.colorfy.ui.activity.SettingActivity;

import api.client.ApiException;

import app.common.IoUtil;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import vip.VipManager;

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
                activity.showLoading();
                break;
            case 1:
                VipManager vipManager = VipManager.Holder.INSTANCE;
                vipManager.clear();
                IoUtil.showToast(activity, activity.getString(R.string.destroy_account_success));
                break;
            default:
                // p1 is used only in this branch; the other modes ignore it.
                Throwable error = (Throwable) p1;
                String message = activity.getString(R.string.destroy_account_failed);
                // The snackbar is anchored to the window's content view.
                View content = activity.findViewById(android.R.id.content);
                error.printStackTrace();
                // An ApiException that carries a response shows its errUserMsg, and one without a
                // response shows the exception's localized message. Any other error keeps the
                // generic failure text.
                if (error instanceof ApiException) {
                    Resp resp = ((ApiException) error).resp;
                    if (resp != null) {
                        message = resp.errUserMsg;
                    } else {
                        message = error.getLocalizedMessage();
                    }
                }
                Snackbar.make(content, message, BaseTransientBottomBar.LENGTH_SHORT).show();
                break;
        }

        return Unit.INSTANCE;
    }

}
