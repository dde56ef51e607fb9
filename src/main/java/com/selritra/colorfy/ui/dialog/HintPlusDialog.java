/*
 * Dialog offering a free hint. It runs a drawable animation while shown, picks a rewarded-ad path
 * or a share path for its main button, and reports success to the paint screen. The button's
 * ShareClickListener gets code 0 for the ad path and 1 for the share path. loadShareData sends the
 * share-data request on an io thread, passes the button to ViewStateConsumer on subscribe and to
 * ButtonEnabler when the stream ends, and hands the result with the platform list to a
 * DialogCallback. As a ShareHelper.ShareCallback, the dialog hears a share's outcome through
 * onSuccess and onError.
 */
package com.selritra.colorfy.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.listeners.NavigationClickListener;
import com.selritra.colorfy.R;
import com.selritra.colorfy.adapter.ViewHolder;
import com.selritra.colorfy.ui.activity.PaintActivity;
import com.selritra.colorfy.ui.widget.button.LoaderButton;

import app.listeners.DialogCallback;
import app.listeners.ResponseMapper;
import app.listeners.ViewStateConsumer;


import app.dialog.callback.ButtonEnabler;
import app.dialog.callback.ShareClickListener;


import app.rx.CallbackObserver;

import ads.AdManager;

import app.common.ShareHelper;

import api.client.ApiClient;

import java.util.ArrayList;
import app.scheduler.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class HintPlusDialog extends BaseDialog implements ShareHelper.ShareCallback {
    public static final int DEFAULT_ACTION = 0x0000;
    public Context context;
    /**
     * Assigned from outside. onSuccess casts it to PaintActivity, so anything stored here must be
     * a PaintActivity or that cast throws ClassCastException.
     */
    public PaintHost paintHost;
    public AnimationDrawable loadingAnimation;

    public HintPlusDialog(@NonNull View anchor) {
        super(anchor.getContext(), R.style.Dialog_Transparent);
        this.context = anchor.getContext();

        this.setContentView(R.layout.dialog_hint_plus);

        View content = this.findView(android.R.id.content);
        ViewHolder viewHolder = new ViewHolder(content);
        // The layout's image drawable must be an AnimationDrawable, or this cast throws in the
        // constructor.
        loadingAnimation = (AnimationDrawable) viewHolder.getImageView(R.id.image).getDrawable();
        viewHolder.setOnClickListener(R.id.close, new NavigationClickListener(this, 7));

        LoaderButton loaderButton = this.findView(R.id.button);

        // The ad check for the hint_reward key decides the tip text, the button label and the
        // action code passed to ShareClickListener.
        if (AdManager.shouldShowAd("hint_reward")) {
            String tips = viewHolder.getContext().getResources().getString(R.string.unlock_ad, context.getString(R.string.hint_free_get));
            ((TextView) viewHolder.findView(R.id.tips)).setText(tips);

            loaderButton.setText(R.string.play);
            loaderButton.setOnClickListener(new ShareClickListener(this, loaderButton, DEFAULT_ACTION));
        } else {
            String tips = viewHolder.getContext().getResources().getString(R.string.unlock_share, context.getString(R.string.hint_free_get));
            ((TextView) viewHolder.findView(R.id.tips)).setText(tips);

            loaderButton.setText(R.string.share);
            loaderButton.setOnClickListener(new ShareClickListener(this, loaderButton, 1));
        }
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        // This stop runs after super.dismiss even when that call did nothing because the dialog
        // was not showing.
        loadingAnimation.stop();
    }

    @Override
    public final void show() {
        super.show();
        // This start runs even when the show was skipped or its IllegalStateException was
        // swallowed by BaseDialog.
        loadingAnimation.start();
    }

    public interface PaintHost {
    }

    @Override
    public final void onSuccess() {
        // With no paintHost, no hint gain is shown, but the dialog still closes.
        if (paintHost != null) {
            ((PaintActivity) paintHost).showHintGain();
        }
        this.dismiss();
    }

    @Override
    public final void onError(int code, @NonNull String msg) {
    }

    /**
     * Requests the share data while the button shows its loader, then hands the result on.
     */
    @SuppressLint("CheckResult")
    public final void loadShareData(@NonNull LoaderButton button, @NonNull ArrayList platforms) {
        // The "ColorFill.getShareData" response is parsed as Data<Share> through
        // ShareDataToken, and the result is handed on with platforms to DialogCallback.
        ApiClient.createCommandRequest("ColorFill.getShareData")
                .createSingle(new ShareDataToken())
                .subscribeOn(Schedulers.io())
                .map(new ResponseMapper(8))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new ViewStateConsumer(button, 8))
                .doFinally(new ButtonEnabler(button, 0))
                .subscribe(new CallbackObserver<>(new DialogCallback(4, this, platforms), new ResponseMapper(9)));
    }
}
