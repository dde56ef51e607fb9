/*
 * Shares an image or video to QQ, Qzone, WeChat or WeChat Moments, or through the system share
 * sheet, or opens the app's store page, and reports the outcome through an optional ShareCallback.
 * Null or invalid data is rejected at the start for every platform except MARKET, which does not
 * use data. QQ and WeChat add the callback to their manager's callback list, so their outcome is
 * reported later. MARKET and SYSTEM call it at once, depending only on whether an activity
 * resolves for the intent.
 */
package app.common;

import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selritra.colorfy.R;
import com.selritra.colorfy.app.App;
import com.selritra.colorfy.model.socials.Data;
import com.selritra.colorfy.model.socials.Platform;
import com.selritra.colorfy.provider.AppFileProvider;
import com.selritra.colorfy.ui.activity.QQActionActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXVideoFileObject;

import java.util.Objects;

import social.QQManager;
import social.WeChatManager;

public final class ShareHelper {

    public static void share(@Nullable final Data data, @NonNull Platform platform, @Nullable ShareCallback callback) {
        // This guard runs before the switch, so every case except MARKET can dereference data.
        if (platform != Platform.MARKET && (data == null || !data.isValid())) {
            if (callback != null) {
                callback.onError(0, "Parameter [data] not valid");
            }
            return;
        }
        switch (platform) {
            case QQ:
            case QZONE: {
                QQManager qq = QQManager.Holder.INSTANCE;
                boolean qzone = platform == Platform.QZONE;
                if (!data.isValid()) {
                    if (callback != null) {
                        callback.onError(0, "Parameter [data] not valid");
                    }
                    break;
                }
                // The callback waits on the manager until QQActionActivity reports the outcome.
                if (callback != null) qq.callbacks.add(callback);
                // The share runs in QQActionActivity. NEW_TASK is required because the activity is
                // started from the application context, not from an Activity.
                Intent intent = new Intent(App.instance, QQActionActivity.class);
                intent.putExtra("extra_action", "share");
                intent.putExtra("extra_data", data);
                intent.putExtra("extra_type", qzone);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                App.instance.startActivity(intent);
                break;
            }
            case WECHAT:
            case WECHAT_CIRCLE: {
                WeChatManager wechat = WeChatManager.Holder.INSTANCE;
                boolean timeline = platform == Platform.WECHAT_CIRCLE;
                if (!data.isValid()) {
                    if (callback != null) {
                        callback.onError(0, "Parameter [data] not valid");
                    }
                    break;
                }
                // This check runs before the callback is registered, so on this path the callback
                // receives only this error.
                if (!wechat.api.isWXAppInstalled()) {
                    if (callback != null) {
                        callback.onError(0, "NoInstallApp or NoSupportApi");
                    }
                    break;
                }
                if (callback != null) wechat.callbacks.add(callback);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = "share_" + System.currentTimeMillis();
                req.message = new WXMediaMessage();
                // Scene 1 posts to the WeChat timeline (Moments) and scene 0 to a chat session.
                req.scene = timeline ? 1 : 0;
                // An mType of "video" sends a video file object; any other type, including null,
                // is sent as an image.
                if (Objects.equals(data.mType, "video")) {
                    WXVideoFileObject object = new WXVideoFileObject();
                    object.filePath = AppFileProvider.toPath(data.mData, "com.tencent.mm");
                    req.message.mediaObject = object;
                } else {
                    WXImageObject object = new WXImageObject();
                    object.imagePath = AppFileProvider.toPath(data.mData, "com.tencent.mm");
                    req.message.mediaObject = object;
                }
                wechat.api.sendReq(req);
                break;
            }
            case MARKET: {
                boolean hasError = true;
                Uri uri = Uri.parse("market://details?id=com.selritra.colorfy");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (intent.resolveActivity(App.instance.getPackageManager()) != null) {
                    App.instance.startActivity(intent);
                    hasError = false;
                }
                if (callback != null) {
                    if (hasError) {
                        callback.onError(0, "MarketActivity not found.");
                    } else {
                        callback.onSuccess();
                    }
                }
                break;
            }
            case SYSTEM: {
                shareToSystem(data, callback);
                break;
            }
        }
    }

    private static void shareToSystem(@NonNull Data data, @Nullable ShareCallback callback) {
        boolean hasError = true;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(Objects.equals("video", data.mType) ? "video/*" : "image/*");
        intent.putExtra(Intent.EXTRA_STREAM, data.mData);
        if (intent.resolveActivity(App.instance.getPackageManager()) != null) {
            // A chooser is launched, so onSuccess only means the share sheet opened, not that the
            // user finished a share.
            Intent chooser = Intent.createChooser(intent, App.instance.getString(R.string.share_to));
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.instance.startActivity(chooser);
            hasError = false;
        }
        if (callback != null) {
            if (hasError) {
                callback.onError(0, "ShareActivity not found.");
            } else {
                callback.onSuccess();
            }
        }
    }

    /**
     * Every onError call in this class passes 0 as errorCode, so only errorMsg tells the failures
     * apart.
     */
    public interface ShareCallback {

        void onSuccess();

        void onError(int errorCode, @NonNull String errorMsg);

    }

}
