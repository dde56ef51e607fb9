/*
 * Keeps one Tencent SDK instance and two queues of listeners waiting for a QQ result. Every result
 * empties one whole queue, calling each waiting listener once, so a listener hears at most one
 * result and must be queued again for the next action. The action "auth" picks the login queue;
 * any other action picks the share queue.
 */
package social;

import com.selritra.colorfy.app.App;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

import java.util.LinkedList;

import app.common.ShareHelper;
import app.listeners.QQLoginCallback;

/**
 * QQ for the app: the SDK instance and the share and login listeners waiting for QQActionActivity.
 */
public final class QQManager {
    /**
     * The holder pattern builds INSTANCE, and with it the Tencent instance, on the first read of
     * Holder.INSTANCE.
     */
    public static final class Holder {
        public static final QQManager INSTANCE = new QQManager();
    }

    public final Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", App.instance);
    public final LinkedList<ShareHelper.ShareCallback> callbacks = new LinkedList<>();
    public final LinkedList<QQLoginCallback> loginCallbacks = new LinkedList<>();

    public void notifyError(String action, UiError error) {
        notifyFailure(action, error.errorCode, error.errorMessage);
    }

    /**
     * Warnings go to the failure path; code 3 reaches listeners as "Warning 3".
     */
    public void notifyWarning(int code, String action) {
        notifyFailure(action, code, "Warning " + code);
    }

    /**
     * Share listeners have no cancel callback, so a cancel reaches them as error code 0.
     */
    public void notifyCancel(String action) {
        if ("auth".equals(action)) {
            while (!loginCallbacks.isEmpty()) loginCallbacks.poll().onCancel();
        } else {
            while (!callbacks.isEmpty()) callbacks.poll().onError(0, "User cancel");
        }
    }

    private void notifyFailure(String action, int code, String message) {
        if ("auth".equals(action)) {
            while (!loginCallbacks.isEmpty()) loginCallbacks.poll().onFailure(code, message);
        } else {
            while (!callbacks.isEmpty()) callbacks.poll().onError(code, message);
        }
    }

    /**
     * Hears the QQ user's profile after a login, and hands it with the login's tokens to the
     * waiting login listeners.
     */
    public static final class UserInfoListener implements IUiListener {
        /**
         * The login's token reply, handed unchanged to the login listeners along with the profile.
         */
        public final JSONObject auth;

        public UserInfoListener(JSONObject auth) {
            this.auth = auth;
        }

        @Override
        public void onComplete(Object response) {
            // Any response that is not a JSONObject becomes an empty profile, so listeners always
            // receive a non-null user.
            JSONObject user = response instanceof JSONObject ? (JSONObject) response : new JSONObject();
            QQManager manager = Holder.INSTANCE;
            while (!manager.loginCallbacks.isEmpty()) manager.loginCallbacks.poll().onSuccess(auth, user);
        }

        @Override
        public void onError(UiError error) {
            // Profile errors, cancels and warnings all use the "auth" action, so only the login
            // listeners hear them.
            Holder.INSTANCE.notifyError("auth", error);
        }

        @Override
        public void onCancel() {
            Holder.INSTANCE.notifyCancel("auth");
        }

        @Override
        public void onWarning(int code) {
            Holder.INSTANCE.notifyWarning(code, "auth");
        }
    }
}
