/*
 * Dispatches login screen clicks by mode: 0 closes the screen, 1 toggles the agreement checkbox, 2
 * starts Huawei sign-in, 3 starts WeChat authorization, and any other mode starts QQ
 * authorization. The three sign-in paths go ahead only when checkProtocolAccepted returns true.
 * Each of them registers a result callback on its manager before it starts the external flow.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.selritra.colorfy.app.App;
import com.selritra.colorfy.model.socials.WXOAuth;
import com.selritra.colorfy.ui.activity.LoginActivity;
import com.selritra.colorfy.ui.activity.QQActionActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import app.common.AccountAuthHelper;
import app.common.PrefStore;

import social.QQManager;
import social.WeChatManager;


public final class LoginClickListener implements View.OnClickListener {
    public final LoginActivity activity;
    public final int mode;

    public LoginClickListener(LoginActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                activity.finish();
                return;
            case 1:
                // Flips the checkbox's current state, as if the box itself had been tapped.
                activity.getBinding().agreementCheckBox.setChecked(!activity.getBinding().agreementCheckBox.isChecked());
                break;
            case 2:
                if (activity.checkProtocolAccepted()) {
                    AccountAuthHelper authHelper = activity.authHelperLazy.getValue();
                    HuaweiLoginCallback callback = new HuaweiLoginCallback(activity);
                    authHelper.callbacks.add(callback);
                    callback.showLoading();
                    // The sign-in result comes back to the activity under request code 1023.
                    authHelper.activity.startActivityForResult(authHelper.serviceLazy.getValue().getSignInIntent(), 1023);
                }
                break;
            case 3:
                if (activity.checkProtocolAccepted()) {
                    activity.showCancelableLoading();
                    WeChatManager manager = WeChatManager.Holder.INSTANCE;
                    WeChatLoginCallback callback = new WeChatLoginCallback(activity);
                    if (!manager.api.isWXAppInstalled()) {
                        // Without the WeChat app installed, the callback fails at once with error
                        // code 0 and is never added to the manager's list.
                        callback.onFailure(0, "NoInstallApp or NoSupportApi");
                        break;
                    } else {
                        manager.loginCallbacks.add(callback);
                        WXOAuth oAuth = (WXOAuth) PrefStore.Holder.INSTANCE.getObject("com.selritra.colorfy.wechats", "oauth", WXOAuth.class);
                        SendAuth.Req req = new SendAuth.Req();
                        req.scope = "snsapi_userinfo";
                        // The state string carries the current time in milliseconds, so each
                        // request gets a distinct value.
                        req.state = "wechat_auth_" + System.currentTimeMillis();
                        manager.api.sendReq(req);
                    }
                }
                break;
            default:
                if (activity.checkProtocolAccepted()) {
                    activity.showCancelableLoading();
                    QQManager manager = QQManager.Holder.INSTANCE;
                    QQLoginCallback callback = new QQLoginCallback(activity);
                    manager.loginCallbacks.add(callback);
                    // Started from the application context, which Android allows only with
                    // FLAG_ACTIVITY_NEW_TASK.
                    Intent intent = new Intent(App.instance, QQActionActivity.class);
                    intent.putExtra("extra_action", "auth");
                    intent.putExtra("extra_ext", true);
                    intent.putExtra("extra_type", "get_simple_userinfo");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    App.instance.startActivity(intent);
                    return;
                }
        }

    }

}
