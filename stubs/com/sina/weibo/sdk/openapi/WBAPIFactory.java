/* Stand-in for the Weibo SDK (not served): a share answers cancelled. */
package com.sina.weibo.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareCallback;

public final class WBAPIFactory {
    public static IWBAPI createWBAPI(Activity activity) {
        return new IWBAPI() {
            @Override
            public void registerApp(Context context, AuthInfo authInfo) {
            }

            /** No Weibo client is here: an activity that takes share callbacks hears a cancel. */
            @Override
            public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
                if (activity instanceof WbShareCallback) {
                    new Handler(Looper.getMainLooper()).post(((WbShareCallback) activity)::onCancel);
                }
            }

            // Whatever the intent holds, the callback hears a cancel; the Weibo SDK reads the
            // share result from it.
            @Override
            public void doResultIntent(Intent data, WbShareCallback callback) {
                callback.onCancel();
            }
        };
    }
}
