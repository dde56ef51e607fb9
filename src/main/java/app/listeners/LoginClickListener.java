package app.listeners;

import android.content.Intent;
import android.view.View;

import com.huawei.hms.support.account.service.AccountAuthService;
import com.selritra.colorfy.app.App;
import com.selritra.colorfy.model.socials.WXOAuth;
import com.selritra.colorfy.ui.activity.LoginActivity;
import com.selritra.colorfy.ui.activity.QQActionActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import app.common.AccountAuthHelper;
import app.common.PrefStore;

import social.QQManager;
import social.WeChatManager;


/**
 * Click handler for the login screen: close, agreement toggle, and the Huawei, WeChat and QQ
 * sign-ins.
 */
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
                LoginActivity activity = this.activity;
                activity.finish();
                return;
            case 1:
                LoginActivity activity2 = this.activity;
                // Clicking the agreement label flips the checkbox, just as tapping it directly
                // would.
                activity2.getBinding().agreementCheckBox.setChecked(!activity2.getBinding().agreementCheckBox.isChecked());
                break;
            case 2:
                LoginActivity activity3 = this.activity;
                // Every sign-in path is blocked until the protocol is accepted.
                if (activity3.checkProtocolAccepted()) {
                    AccountAuthHelper authHelper = (AccountAuthHelper) activity3.authHelperLazy.getValue();
                    HuaweiLoginCallback callback = new HuaweiLoginCallback(activity3);
                    authHelper.getClass();
                    // The callback is registered before the sign-in screen opens, so the result
                    // has a listener to reach.
                    authHelper.callbacks.add(callback);
                    callback.showLoading();
                    // The result comes back through the activity's onActivityResult with request
                    // code 1023.
                    authHelper.activity.startActivityForResult(((AccountAuthService) authHelper.serviceLazy.getValue()).getSignInIntent(), 1023);
                }
                break;
            case 3:
                LoginActivity activity4 = this.activity;
                if (activity4.checkProtocolAccepted()) {
                    activity4.showCancelableLoading();
                    WeChatManager manager = WeChatManager.Holder.INSTANCE;
                    WeChatLoginCallback callback2 = new WeChatLoginCallback(activity4);
                    // Without WeChat installed, the failure is reported at once and no callback is
                    // registered.
                    if (!manager.api.isWXAppInstalled()) {
                        callback2.onFailure(0, "NoInstallApp or NoSupportApi");
                        break;
                    } else {
                        // The callback is registered before sendReq so that the response can reach
                        // it.
                        manager.loginCallbacks.add(callback2);
                        WXOAuth oAuth = (WXOAuth) PrefStore.Holder.INSTANCE.getObject("com.selritra.colorfy.wechats", "oauth", WXOAuth.class);
                        SendAuth.Req req = new SendAuth.Req();
                        req.scope = "snsapi_userinfo";
                        // The timestamp gives each authorization request its own state value.
                        req.state = new StringBuilder("wechat_auth_").append(System.currentTimeMillis()).toString();
                        manager.api.sendReq(req);
                    }
                }
                break;
            default:
                LoginActivity activity5 = this.activity;
                if (activity5.checkProtocolAccepted()) {
                    activity5.showCancelableLoading();
                    QQManager manager2 = QQManager.Holder.INSTANCE;
                    QQLoginCallback callback3 = new QQLoginCallback(activity5);
                    manager2.loginCallbacks.add(callback3);
                    // It is started from the application context, so the new-task flag is
                    // required.
                    Intent intent = new Intent(App.instance, QQActionActivity.class);
                    intent.putExtra("extra_action", "auth");
                    intent.putExtra("extra_ext", true);
                    intent.putExtra("extra_type", "get_simple_userinfo");
                    // 268435456 is FLAG_ACTIVITY_NEW_TASK.
                    intent.addFlags(268435456);
                    App.instance.startActivity(intent);
                    return;
                }
        }

    }

}
