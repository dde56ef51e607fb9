/*
 * Routes the result of an auth callback intent to the listener registered under request code
 * 11101. For RESULT_OK it checks the nested result bundle's JSON and, if it is acceptable, hands
 * it to UIListenerManager as a login action. Cancel is reported through onCancel, and every other
 * failure is reported through onError with code -6.
 */
package com.tencent.tauth.action;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.connect.common.UIListenerManager;
import com.tencent.open.log.SLog;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class AuthActionHandler implements ActionHandler {

    private static final String TAG = "AuthActionHandler";

    /**
     * 校验授权回调的 json 数据是否正常
     * @param extras 登录参数，应包含下面两种中的一种：
     *               包含 openid 和 access_token；
     *               或者包含 proxy_code 和 proxy_expires_in
     * @return 授权是否成功
     */
    private static boolean isAuthDataValid(Bundle extras) {
        // A null bundle or malformed JSON throws inside this block, is caught below, and yields
        // false.
        try {
            String jsonStr = extras.getString("key_response");
            if (!TextUtils.isEmpty(jsonStr)) {
                JSONObject jsonData = new JSONObject(jsonStr);
                String openid = jsonData.optString("openid");
                String accessToken = jsonData.optString("access_token");
                String proxyCode = jsonData.optString("proxy_code");
                // optLong returns 0 when the key is missing or unparsable, so {"proxy_code":"x"}
                // alone gives expiresIn 0 and is rejected.
                long expiresIn = jsonData.optLong("proxy_expires_in");
                // The openid/access_token pair is checked first; the proxy pair is consulted only
                // when either of those is empty.
                if (!TextUtils.isEmpty(openid) && !TextUtils.isEmpty(accessToken)) {
                    SLog.i(TAG, "--checkAuthJsonDataValid--openid and token not empty, setResult ACTIVITY_OK");
                    return true;
                } else if (!TextUtils.isEmpty(proxyCode) && expiresIn != 0L) {
                    SLog.i(TAG, "--checkAuthJsonDataValid--proxy_code and proxy_expires_in are valid");
                    return true;
                } else {
                    SLog.w(TAG, "--checkAuthJsonDataValid--openid or token is empty, setResult ACTIVITY_CANCEL");
                    return false;
                }
            }
        } catch (Exception e) {
            SLog.e(TAG, "--checkAuthJsonDataValid--parse response failed");
            SLog.e(TAG, "--checkAuthJsonDataValid--parse response exception", e);
        }
        // Reached when key_response is missing or empty, or when parsing threw.
        return false;
    }

    @Override
    public void handleAction(Intent data, Bundle extras) {
        // Without a listener there is nobody to notify, so the handler returns without reporting
        // anything.
        IUiListener uiListener = UIListenerManager.getInstance().getListnerWithRequestCode(11101);
        if (uiListener == null) {
            SLog.e(TAG, "handleActionAuth listener is null");
            return;
        }
        // Every failure path from here on uses error code -6; only the message text differs
        // between them.
        if (data == null) {
            SLog.e(TAG, "handleActionAuth intent null");
            uiListener.onError(new UiError(-6,
                    "\u65e0\u6cd5\u89e3\u6790\u56de\u8c03\u6570\u636e\uff1aintent\u6570\u636e\u4e3a\u7a7a",
                    "\u65e0\u6cd5\u89e3\u6790\u56de\u8c03\u6570\u636e\uff1aintent\u6570\u636e\u4e3a\u7a7a"));
            return;
        }
        // A missing extra defaults to Integer.MIN_VALUE, which matches neither case and reaches
        // default, reporting resultCode=-2147483648.
        int resultCode = data.getIntExtra("key_auth_result_code", Integer.MIN_VALUE);
        SLog.i(TAG, "handleActionAuth resultCode: " + resultCode);
        switch (resultCode) {
            // Activity.RESULT_OK is -1 and RESULT_CANCELED is 0.
            case Activity.RESULT_OK: {
                Bundle resultData = data.getBundleExtra("key_auth_result_data");
                if (resultData == null) {
                    SLog.e(TAG, "handleActionAuth resultOk but data is null");
                    uiListener.onError(new UiError(-6,
                            "\u65e0\u6cd5\u89e3\u6790\u56de\u8c03\u6570\u636e\uff1adata\u4e3a\u7a7a",
                            "\u65e0\u6cd5\u89e3\u6790\u56de\u8c03\u6570\u636e\uff1adata\u4e3a\u7a7a"));
                    return;
                }
                // A present but unusable bundle is treated as an error rather than a cancel.
                boolean isAuthDataValid = isAuthDataValid(resultData);
                if (!isAuthDataValid) {
                    SLog.e(TAG, "handleActionAuth resultOk but data is invalid");
                    uiListener.onError(new UiError(-6,
                            "\u65e0\u6cd5\u89e3\u6790\u56de\u8c03\u6570\u636e\uff1adata\u89e3\u6790\u5f02\u5e38",
                            "\u65e0\u6cd5\u89e3\u6790\u56de\u8c03\u6570\u636e\uff1adata\u89e3\u6790\u5f02\u5e38"));
                    return;
                }
                // A fresh intent is built so the forwarded data carries key_action=action_login
                // alongside every extra copied from the result bundle.
                Intent newIntent = new Intent();
                newIntent.putExtra("key_action", "action_login");
                newIntent.putExtras(resultData);
                UIListenerManager.getInstance().handleDataToListener(newIntent, uiListener);
                break;
            }
            case Activity.RESULT_CANCELED: {
                uiListener.onCancel();
                break;
            }
            // Any result code other than OK or CANCELED ends up here, with the code appended to
            // the message.
            default: {
                uiListener.onError(new UiError(-6,
                        "\u65e0\u6cd5\u89e3\u6790\u56de\u8c03\u6570\u636e\uff1aresultCode=" + resultCode,
                        "\u65e0\u6cd5\u89e3\u6790\u56de\u8c03\u6570\u636e\uff1aresultCode=" + resultCode));
                break;
            }
        }
    }

}
