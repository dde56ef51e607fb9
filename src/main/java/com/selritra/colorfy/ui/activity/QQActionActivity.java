/*
 * A short-lived activity that carries out one QQ SDK request, either login or share, and reports
 * how it ended to the QQManager singleton before it finishes. onCreate reads "extra_action":
 * "auth" starts a login, and anything else builds a share request from a Data parcel. That request
 * goes either to Qzone or to a QQ chat, depending on a boolean extra. The SDK's reply comes back
 * through onActivityResult, which passes it to Tencent with this activity as listener. One of
 * onComplete, onError, onCancel or onWarning then runs, and each of these calls finish().
 */
package com.selritra.colorfy.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.selritra.colorfy.R;
import com.selritra.colorfy.app.App;
import com.selritra.colorfy.model.socials.Data;
import com.selritra.colorfy.provider.AppFileProvider;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

import org.json.JSONObject;

import social.QQManager;

public class QQActionActivity extends Activity implements IUiListener {

    /**
     * Overwritten in onCreate by the "extra_action" extra, which can be null; a null action takes
     * the share branch and is passed as-is to the manager's notify methods.
     */
    public String action = "share";

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        action = getIntent().getStringExtra("extra_action");
        if ("auth".equals(action)) {
            // 登录授权
            final String scope = getIntent().getStringExtra("extra_type");
            // Here "extra_type" is read as a String scope, while the share branch reads the same
            // key as a boolean.
            QQManager.Holder.INSTANCE.tencent.login(this, scope, this);
        } else {
            // 分享
            final Data data = getIntent().getParcelableExtra("extra_data");
            if (data == null || !data.isValid()) {
                // Invalid or absent data is reported as error 502 under the current action, and
                // the activity closes without calling the SDK.
                QQManager.Holder.INSTANCE.notifyError(action, new UiError(502, "Parameter [data] not valid", "Parameter [data] not valid"));
                finish();
                return;
            }
            final boolean isZone = getIntent().getBooleanExtra("extra_type", false);
            if (isZone) {
                final Bundle params = new Bundle();
                params.putString("title", data.mTitle);
                params.putString("summary", data.mContent);
                params.putString("appName", getString(R.string.app_name));
                params.putString("targetUrl", data.mUrl);

                // Video data sets req_type 4 with a videoPath from mData; any other type sets 3
                // with a one-item imageUrl list built from mDataFile, not mData.
                if ("video".equals(data.mType)) {
                    params.putInt("req_type", 4);
                    params.putString("videoPath", AppFileProvider.toPath(data.mData));
                } else {
                    params.putInt("req_type", 3);
                    ArrayList<String> imgUrlList = new ArrayList<>();
                    imgUrlList.add(AppFileProvider.toPath(data.mDataFile));
                    params.putStringArrayList("imageUrl", imgUrlList);
                }
                QQManager.Holder.INSTANCE.tencent.publishToQzone(this, params, this);
            } else {
                final Bundle params = new Bundle();
                // A chat share always uses req_type 5 and sends mData as the local image path.
                params.putInt("req_type", 5);
                params.putString("title", data.mTitle);
                params.putString("summary", data.mContent);
                params.putString("targetUrl", data.mUrl);
                params.putString("imageLocalUrl", AppFileProvider.toPath(data.mData));
                QQManager.Holder.INSTANCE.tencent.shareToQQ(this, params, this);
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When Tencent does not handle the result and returns false, it is treated as a cancel, so
        // the manager still hears back and the activity closes.
        if (!Tencent.onActivityResultData(requestCode, resultCode, data, this)) {
            onCancel();
        }
    }

    @Override
    public final void onComplete(Object o) {
        final QQManager manager = QQManager.Holder.INSTANCE;
        final String action = this.action;
        if ("auth".equals(action)) {
            JSONObject object;
            // A non-JSON result is replaced by an empty object, so every optString below yields ""
            // and the token is set from empty values.
            if (o instanceof JSONObject) {
                object = (JSONObject) o;
            } else {
                object = new JSONObject();
            }
            manager.tencent.setOpenId(object.optString("openid"));
            manager.tencent.setAccessToken(object.optString("access_token"), object.optString("expires_in"));
            // The user info request reports to UserInfoListener, which gets the login JSON;
            // finish() below runs without waiting for that reply.
            new UserInfo(App.instance, manager.tencent.getQQToken()).getUserInfo(new QQManager.UserInfoListener(object));
        } else {
            // A share success drains the whole queue, so each waiting callback fires once and the
            // queue ends up empty.
            while (!manager.callbacks.isEmpty()) {
                manager.callbacks.poll().onSuccess();
            }
        }
        finish();
    }

    @Override
    public final void onError(UiError e) {
        QQManager.Holder.INSTANCE.notifyError(action, e);
        finish();
    }

    @Override
    public final void onCancel() {
        QQManager.Holder.INSTANCE.notifyCancel(action);
        finish();
    }

    @Override
    public final void onWarning(int code) {
        QQManager.Holder.INSTANCE.notifyWarning(code, action);
        finish();
    }
}
