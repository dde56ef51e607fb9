/*
 * Binds PublishActivity's view fields and click handlers against a root view, and undoes both in
 * unbind. The constructor looks up every required view, so a layout missing any listed id fails
 * there. It keeps each clickable view so that unbind can detach its listener. unbind may run only
 * once per binding.
 */
package com.selritra.colorfy.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selritra.colorfy.R;
import com.selritra.colorfy.ui.widget.appbar.AppBar;
import com.selritra.colorfy.ui.widget.graphic.LiveView;

public final class PublishActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    public PublishActivity target;

    /**
     * Each clickable view is kept only so unbind can clear its listener.
     */
    public View saveImageView;
    public View saveVideoView;
    public View shareMoreView;
    public View publishNextView;
    public View shareQqView;
    public View shareWechatView;
    public View shareWechatCircleView;
    public View shareQzoneView;

    @UiThread
    public PublishActivity_ViewBinding(PublishActivity publishActivity, View view) {
        this.target = publishActivity;

        publishActivity.mAppBar = Utils.findRequiredViewAsType(view, R.id.app_bar, "field 'mAppBar'", AppBar.class);
        // These lookups are not stored, but they still require the ids to exist and to have the
        // stated types, or construction throws.
        ViewGroup productLayout = Utils.findRequiredViewAsType(view, R.id.product_layout, "field 'mProductLayout'", ViewGroup.class);
        publishActivity.mToolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'mToolbar'", ViewGroup.class);
        publishActivity.mLiveView = Utils.findRequiredViewAsType(view, R.id.live_view, "field 'mLiveView'", LiveView.class);
        ImageView watermark = Utils.findRequiredViewAsType(view, R.id.watermark, "field 'mWatermark'", ImageView.class);
        publishActivity.mWatermarkClose = Utils.findRequiredViewAsType(view, R.id.watermark_close, "field 'mWatermarkClose'", ImageView.class);
        ViewGroup socialsLayout = Utils.findRequiredViewAsType(view, R.id.socials_layout, "field 'mSocialsLayout'", ViewGroup.class);
        View msaveImage = Utils.findRequiredView(view, R.id.save_image, "field 'mSaveImage' and method 'onSaveClick'");
        // The Button casts check the view type only; the results are discarded.
        Button saveImage = Utils.castView(msaveImage, R.id.save_image, "field 'mSaveImage'", Button.class);
        saveImageView = msaveImage;
        msaveImage.setOnClickListener(new PublishActivity_ViewBinding$SaveImageClick(publishActivity));
        View mSaveVideo = Utils.findRequiredView(view, R.id.save_video, "field 'mSaveVideo' and method 'onSaveClick'");
        Button saveVideo = Utils.castView(mSaveVideo, R.id.save_video, "field 'mSaveVideo'", Button.class);
        saveVideoView = mSaveVideo;
        mSaveVideo.setOnClickListener(new PublishActivity_ViewBinding$SaveVideoClick(publishActivity));
        View mShareMore = Utils.findRequiredView(view, R.id.share_more, "field 'mShareMore' and method 'onShareClick'");
        Button shareMore = Utils.castView(mShareMore, R.id.share_more, "field 'mShareMore'", Button.class);
        shareMoreView = mShareMore;
        mShareMore.setOnClickListener(new PublishActivity_ViewBinding$ShareMoreClick(publishActivity));
        View mPublishNext = Utils.findRequiredView(view, R.id.publish_next, "method 'onPublishNext'");
        publishNextView = mPublishNext;
        mPublishNext.setOnClickListener(new PublishActivity_ViewBinding$PublishNextClick(publishActivity));
        View mShareQq = Utils.findRequiredView(view, R.id.share_qq, "method 'onShareClick'");
        shareQqView = mShareQq;
        mShareQq.setOnClickListener(new PublishActivity_ViewBinding$ShareQqClick(publishActivity));
        View mShareWechat = Utils.findRequiredView(view, R.id.share_wechat, "method 'onShareClick'");
        shareWechatView = mShareWechat;
        mShareWechat.setOnClickListener(new PublishActivity_ViewBinding$ShareWechatClick(publishActivity));
        View mShareWechatCircle = Utils.findRequiredView(view, R.id.share_wechat_circle, "method 'onShareClick'");
        shareWechatCircleView = mShareWechatCircle;
        mShareWechatCircle.setOnClickListener(new PublishActivity_ViewBinding$ShareWechatCircleClick(publishActivity));
        View mShareQzone = Utils.findRequiredView(view, R.id.share_qzone, "method 'onShareClick'");
        shareQzoneView = mShareQzone;
        mShareQzone.setOnClickListener(new PublishActivity_ViewBinding$ShareQzoneClick(publishActivity));
    }

    /**
     * Throws IllegalStateException on a second call. It nulls the four activity view fields and
     * detaches and drops all eight click listeners.
     */
    @Override
    public final void unbind() {
        PublishActivity publishActivity = this.target;
        if (publishActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the rest of the teardown, so a call that fails partway still
        // counts as unbound.
        this.target = null;

        publishActivity.mAppBar = null;
        publishActivity.mToolbar = null;
        publishActivity.mLiveView = null;
        publishActivity.mWatermarkClose = null;

        this.saveImageView.setOnClickListener(null);
        this.saveImageView = null;
        this.saveVideoView.setOnClickListener(null);
        this.saveVideoView = null;
        this.shareMoreView.setOnClickListener(null);
        this.shareMoreView = null;
        this.publishNextView.setOnClickListener(null);
        this.publishNextView = null;
        this.shareQqView.setOnClickListener(null);
        this.shareQqView = null;
        this.shareWechatView.setOnClickListener(null);
        this.shareWechatView = null;
        this.shareWechatCircleView.setOnClickListener(null);
        this.shareWechatCircleView = null;
        this.shareQzoneView.setOnClickListener(null);
        this.shareQzoneView = null;
    }
}
