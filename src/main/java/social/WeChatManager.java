/*
 * The constructor creates the WeChat API with the app context and registers the app id, so
 * registration happens when Holder.INSTANCE is first read. Answers arrive at onResp, which empties
 * one of two listener queues and gives every waiting listener the outcome.
 */
package social;

import com.selritra.colorfy.app.App;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.LinkedList;

import app.common.ShareHelper;
import app.listeners.WeChatLoginCallback;

/**
 * WeChat for the app: the SDK api and the share and login listeners waiting for its answer.
 */
public final class WeChatManager {
    public static final class Holder {
        public static final WeChatManager INSTANCE = new WeChatManager();
    }

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    public final IWXAPI api;
    public final LinkedList<ShareHelper.ShareCallback> callbacks = new LinkedList<>();
    public final LinkedList<WeChatLoginCallback> loginCallbacks = new LinkedList<>();

    public WeChatManager() {
        // The true argument turns on the SDK's signature check.
        api = WXAPIFactory.createWXAPI(App.instance, APP_ID, true);
        api.registerApp(APP_ID);
    }

    /**
     * A login answer goes to the login listeners, any other answer to the share listeners.
     */
    public void onResp(BaseResp resp) {
        // Only ERR_OK counts as success; any other code, a user cancel included, reaches listeners
        // as a failure with that code.
        boolean ok = resp.errCode == BaseResp.ErrCode.ERR_OK;
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            while (!loginCallbacks.isEmpty()) {
                WeChatLoginCallback callback = loginCallbacks.poll();
                // The type check above guarantees a SendAuth.Resp, whose code goes to the
                // listener. String.valueOf turns a null errStr into the text "null" instead of
                // passing null.
                if (ok) callback.onSuccess(((SendAuth.Resp) resp).code);
                else callback.onFailure(resp.errCode, String.valueOf(resp.errStr));
            }
        } else {
            while (!callbacks.isEmpty()) {
                ShareHelper.ShareCallback callback = callbacks.poll();
                // Share listeners get the same split: success, or onError with the SDK's code and
                // text.
                if (ok) callback.onSuccess();
                else callback.onError(resp.errCode, String.valueOf(resp.errStr));
            }
        }
    }
}
