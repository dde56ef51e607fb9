/* Stand-in for the QQ SDK (not served): login, sharing and user info answer cancelled. */
package com.tencent.connect.common;

import android.content.Intent;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UIListenerManager {
    private static final UIListenerManager INSTANCE = new UIListenerManager();

    public static UIListenerManager getInstance() {
        return INSTANCE;
    }

    /** No listener is ever registered here, since no QQ request is ever sent. */
    public IUiListener getListnerWithRequestCode(int requestCode) {
        return null;
    }

    public void handleDataToListener(Intent data, IUiListener listener) {
        try {
            listener.onComplete(new JSONObject(data.getStringExtra("key_response")));
        } catch (JSONException | NullPointerException e) {
            listener.onError(new UiError(-4, "invalid response", e.getMessage()));
        }
    }
}
