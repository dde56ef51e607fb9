/*
 * Builds its view in the constructor and wraps the caller's listener, so that a true result first
 * marks the creation unlocked. The ad and share buttons each get an UnlockClickListener with this
 * dialog and mode 0 or 1. loadShareData is the share path's network step, and show is the shortcut
 * used by the template screens.
 */
package com.selritra.colorfy.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.widget.ImageView;

import com.selritra.colorfy.R;
import com.selritra.colorfy.database.entities.Creation;
import com.selritra.colorfy.ui.widget.button.LoaderButton;

import java.util.ArrayList;

import api.client.ApiClient;
import app.common.ConsumerAdapter;
import app.dialog.callback.ButtonEnabler;
import app.dialog.callback.ButtonLoadingCallback;
import app.dialog.callback.ShareCallback;
import app.dialog.callback.UnlockCallback;
import app.dialog.callback.UnlockClickListener;
import app.dialog.callback.UnlockShareCallback;
import app.listeners.ResponseMapper;
import app.rx.CallbackObserver;
import app.scheduler.AndroidSchedulers;
import image.ImageLoader;
import io.reactivex.schedulers.Schedulers;

/**
 * Offers to unlock a locked template by watching a rewarded ad or by sharing. Only a granted
 * reward or a successful share unlocks it; the template then stays unlocked.
 */
public final class UnlockDialog extends BaseDialog {
    public interface UnlockListener {
        void onUnlocked(boolean unlocked);
    }

    public final Context activityContext;
    public final Creation creation;
    public final UnlockListener unlockListener;

    public UnlockDialog(Context context, Creation creation, UnlockListener listener, boolean cancelable) {
        super(context, R.style.Dialog_Prompt);
        this.activityContext = context;
        this.creation = creation;
        // The wrapper runs for every result. True sets the unlocked state before the caller's
        // listener sees it, and false reaches the listener with nothing changed.
        this.unlockListener = unlocked -> {
            if (unlocked) {
                creation.setUnlocked(true);
            }
            listener.onUnlocked(unlocked);
        };
        // This flag governs only touches outside the window.
        this.setCanceledOnTouchOutside(cancelable);
        this.setContentView(R.layout.dialog_unlock);
        ImageLoader.with(context).loadUri(creation.previewUri).into(this.<ImageView>findView(R.id.image));
        this.findView(R.id.close).setOnClickListener(v -> dismiss());
        LoaderButton watchAd = this.findView(R.id.unlock_ad);
        watchAd.setText(R.string.play);
        watchAd.setOnClickListener(new UnlockClickListener(watchAd, this, 0));
        LoaderButton share = this.findView(R.id.unlock_share);
        share.setText(R.string.share);
        share.setOnClickListener(new UnlockClickListener(share, this, 1));
    }

    /**
     * Always cancelable by an outside touch. The callback runs only for a true result, so a failed
     * or abandoned unlock stays silent.
     */
    public static void show(Activity activity, Creation creation, UnlockCallback callback) {
        new UnlockDialog(activity, creation, unlocked -> {
            if (unlocked) {
                callback.onShareUnlocked();
            }
        }, true).show();
    }

    public static int dp2px(Context context, float dp) {
        // Rounds to the nearest pixel. At a density of 1.5, 10 dp gives 15 px, and 3 dp gives 4.5,
        // which rounds to 5.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    /**
     * Loads what to share from the backend, then offers the platforms; a successful share
     * unlocks.
     */
    public final void loadShareData(LoaderButton button, ArrayList platforms) {
        // The request runs on an IO thread, and ResponseMapper(8) maps it there before results
        // move to the main thread. ButtonLoadingCallback runs on subscribe, and ButtonEnabler runs
        // when the chain ends either way. A reply goes with the platforms to UnlockShareCallback,
        // and errors go to ResponseMapper(9).
        ApiClient.createCommandRequest("ColorFill.getShareData")
                .createSingle(new ShareDataToken())
                .subscribeOn(Schedulers.io())
                .map(new ResponseMapper(8))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new ConsumerAdapter(0, new ButtonLoadingCallback(button, 1)))
                .doFinally(new ButtonEnabler(button, 0))
                .subscribe(new CallbackObserver<>(new ConsumerAdapter(1, new UnlockShareCallback(this, platforms, new ShareCallback(this))),
                        new ResponseMapper(9)));
    }
}
