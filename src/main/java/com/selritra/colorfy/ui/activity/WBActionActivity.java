/*
 * A short-lived activity that shares one image or video to Weibo and reports the outcome to
 * WBManager's queued callbacks. onCreate checks the Data parcel, builds a WeiboMultiMessage,
 * registers the app and calls shareMessage. The SDK result comes back in onActivityResult, which
 * passes the intent to doResultIntent with this activity as callback. onComplete, onError and
 * onCancel each empty the whole callback queue and then finish the activity. Invalid data goes
 * straight to onError before the SDK object is created.
 */
package com.selritra.colorfy.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.selritra.colorfy.R;
import com.selritra.colorfy.model.socials.Data;
import com.selritra.colorfy.provider.AppFileProvider;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.VideoSourceObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.sina.weibo.sdk.share.WbShareCallback;

import java.util.Objects;

import social.WBManager;

public class WBActionActivity extends Activity implements WbShareCallback {

    /**
     * Created in onCreate only once the data is valid; onActivityResult relies on it to decode the
     * share result.
     */
    public IWBAPI wbApi;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Data data = getIntent().getParcelableExtra("extra_data");
        if (data == null || !data.isValid()) {
            // Invalid data fails every queued callback with code 0 and this message before any SDK
            // call is made.
            onError(new UiError(-1, "Parameter [data] not valid", ""));
            finish();
            return;
        }

        // 创建微博分享消息
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        // Objects.equals allows a null mType; only "video" sends a VideoSourceObject, and every
        // other type sends an image.
        if (Objects.equals(data.mType, "video")) {
            VideoSourceObject object = new VideoSourceObject();
            AppFileProvider.toPath(data.mData, "com.sina.weibo", "com.sina.weibolite", "com.weico.international", "com.sina.weibocare");
            object.videoPath = data.mData;
            weiboMessage.mediaObject = object;
        } else {
            ImageObject object = new ImageObject();
            // toPath gets the Weibo client package names along with the data, and its return value
            // becomes the image path.
            object.imagePath = AppFileProvider.toPath(
                    data.mData
                    , "com.sina.weibo"
                    , "com.sina.weibolite"
                    , "com.weico.international"
                    , "com.sina.weibocare");
            weiboMessage.mediaObject = object;
        }
        // Title and actionUrl are set on whichever media object was chosen above, through the
        // common mediaObject field.
        weiboMessage.mediaObject.title = getString(R.string.watermark_name);
        weiboMessage.mediaObject.actionUrl = "https://www.app.example/html/draw/index.html";

        // 1. 创建微博SDK接口实例
        wbApi = WBAPIFactory.createWBAPI(this);
        // 2. 注册第三方应用到微博客户端
        wbApi.registerApp(this, new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://www.app.example",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"));
        // 3. 发送请求消息到微博，唤起微博分享界面
        wbApi.shareMessage(weiboMessage, false);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // doResultIntent decodes the result and calls one of the three callback methods below on
        // this activity.
        wbApi.doResultIntent(data, this);
    }

    @Override
    public final void onComplete() {
        final WBManager manager = WBManager.Holder.INSTANCE;
        // A success drains the queue, so each waiting callback gets exactly one onSuccess and the
        // queue ends up empty.
        while (!manager.callbacks.isEmpty()) {
            manager.callbacks.poll().onSuccess();
        }
        finish();
    }

    @Override
    public final void onError(UiError error) {
        final WBManager manager = WBManager.Holder.INSTANCE;
        // A null error is reported with an empty message; the failure code passed on is always 0.
        final String message = error == null ? "" : error.errorMessage;
        while (!manager.callbacks.isEmpty()) {
            manager.callbacks.poll().onFailure(0, message);
        }
        finish();
    }

    @Override
    public final void onCancel() {
        final WBManager manager = WBManager.Holder.INSTANCE;
        while (!manager.callbacks.isEmpty()) {
            // A cancel reaches callers as a failure with code 0 and the message "User cancel", not
            // as a separate event.
            manager.callbacks.poll().onFailure(0, "User cancel");
        }
        finish();
    }
}
