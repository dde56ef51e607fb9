/*
 * Hides the login screen's loading state on every outcome before acting on it.
 */
package app.listeners;

import com.selritra.colorfy.ui.activity.LoginActivity;

import app.common.IoUtil;
import vip.VipManager;

/**
 * Hears how a WeChat login ended; its authorisation code signs in to the backend.
 */
public final class WeChatLoginCallback {
    public final LoginActivity activity;

    public WeChatLoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    public void onSuccess(String code) {
        activity.dismissLoading();
        // The code fills the slot that QQ login fills with its openid, while nickname, gender and
        // avatar are left empty.
        LoginActivity.performLogin(activity, "WEIXIN", code, "", "", "");
    }

    public void onFailure(int code, String message) {
        activity.dismissLoading();
        VipManager.Holder.INSTANCE.onLoginFailed();
        // Unlike a QQ failure, the failure message is also shown to the user.
        IoUtil.showToast(activity, message);
    }
}
