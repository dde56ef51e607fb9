/*
 * Every outcome first hides the login screen's loading state. Only success goes on to the backend
 * login, while failure and cancel just tell the VIP manager.
 */
package app.listeners;

import com.selritra.colorfy.ui.activity.LoginActivity;

import org.json.JSONObject;

import vip.VipManager;

/**
 * Hears how a QQ login ended; a QQ account that signed in is then signed in to the backend.
 */
public final class QQLoginCallback {
    public final LoginActivity activity;

    public QQLoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    public void onSuccess(JSONObject auth, JSONObject user) {
        activity.dismissLoading();
        // optString yields an empty string for a missing key, so absent fields reach performLogin
        // as empty. Any gender other than the literal shown, including an empty one, becomes M.
        LoginActivity.performLogin(activity, "QQ", auth.optString("openid"), user.optString("nickname"),
                "女".equals(user.optString("gender")) ? "F" : "M", user.optString("figureurl_qq_2"));
    }

    public void onFailure(int code, String message) {
        activity.dismissLoading();
        VipManager.Holder.INSTANCE.onLoginFailed();
    }

    public void onCancel() {
        activity.dismissLoading();
        VipManager.Holder.INSTANCE.onLoginCancelled();
    }
}
