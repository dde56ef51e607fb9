/*
 * Shows a finished creation and offers save, share and "next" actions for it. start() launches the
 * screen with the creation in the "extra.creation" extra, and can add a shared-element transition
 * that onWindowSetup matches on mLiveView. onCreate reads the creation back, loads its preview and
 * sets up the screen by creation type: type 0 builds a graphic off the main thread, and type 2
 * hides the video save button. For type 0, save and share clicks go through startSave and
 * startShare, which export a file through exporter on an io thread and deliver the result on the
 * main thread; type 2 runs a ResultCallable pipeline instead. Three button sets record buttons
 * waiting for exporter and buttons whose work has started, so a repeat tap on a started button is
 * ignored.
 */
package com.selritra.colorfy.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.ChangeBounds;
import android.transition.ChangeTransform;
import android.transition.Fade;
import android.transition.TransitionSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.OnClick;

import ads.AdManager;

import animation.AnimateHolder;

import api.client.ApiClient;
import api.client.ApiRequest;

import app.common.AnalyticsLogger;
import app.common.CreationCache;
import common.GraphicGesture;
import app.common.ImageCache;
import app.common.IoUtil;

import app.creation.CreationColours;
import app.creation.FileRenameMapper;


import app.listeners.AnimEndRunnable;
import app.listeners.AnimStartCallback;
import app.listeners.DialogCallback;
import app.listeners.HideProgressRunnable;
import app.listeners.ProgressCallback;
import app.listeners.PublishCallback;
import app.listeners.ResponseMapper;
import app.listeners.ResultCallable;
import app.listeners.ShareCallback;
import app.listeners.TopicCallback;
import app.listeners.UiRunnable;
import app.listeners.RxFunction;
import app.listeners.NavigationClickListener;

import com.selritra.colorfy.R;
import com.selritra.colorfy.app.App;
import com.selritra.colorfy.database.AppDatabase;
import com.selritra.colorfy.database.entities.Creation;
import com.selritra.colorfy.model.socials.Platform;
import com.selritra.colorfy.ui.widget.appbar.AppBar;
import com.selritra.colorfy.ui.widget.button.CompoundProgressButton;
import com.selritra.colorfy.ui.widget.graphic.LiveView;

import device.DeviceInfo;


import java.io.File;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

import app.rx.CallbackObserver;

import app.scheduler.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import com.bumptech.glide.Glide;

public final class PublishActivity extends BaseActivity {

    /**
     * Buttons tapped for saving while exporter was still null; each one shows progress while it
     * waits here.
     */
    public final PendingButtonSet pendingSaveButtons = new PendingButtonSet();
    /**
     * Buttons tapped for sharing while exporter was still null, kept in the same way as
     * pendingSaveButtons.
     */
    public final PendingButtonSet pendingShareButtons = new PendingButtonSet();
    /**
     * Buttons whose export or share has started; both click handlers return early for any button
     * in this set. Buttons that are only pending are never added here.
     */
    public final BusyButtonSet busyButtons = new BusyButtonSet();
    @BindView(R.id.app_bar)
    public AppBar mAppBar;
    @BindView(R.id.toolbar)
    public ViewGroup mToolbar;
    @BindView(R.id.live_view)
    public LiveView mLiveView;
    @BindView(R.id.watermark_close)
    public ImageView mWatermarkClose;
    /**
     * Read from the intent in onCreate; the activity finishes when it is null, so later handlers
     * can read creation.type without a check.
     */
    public Creation creation;
    /**
     * A null exporter means no file can be produced yet, so startSave and startShare only queue
     * the button.
     */
    public CreationColours exporter;

    /**
     * A null creation makes this a no-op, so callers can pass a lookup result directly. The
     * shared-element animation needs both a source view and an Activity context; any other context
     * falls back to a plain start.
     */
    public static void start(@NonNull Context context, @Nullable Creation creation, @Nullable View view) {
        if (creation == null) {
            return;
        }
        Intent intent = new Intent(context, PublishActivity.class);
        intent.putExtra("extra.creation", creation);
        if (view != null && context instanceof Activity) {
            Activity activity = (Activity) context;
            // This name has to match the one onWindowSetup gives mLiveView, or the shared element
            // has nothing to animate into.
            ViewCompat.setTransitionName(view, "shared_element_name");
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, view, "shared_element_name");
            context.startActivity(intent, options.toBundle());
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Non-shared views fade in, and only mLiveView morphs from the launching view, through
     * ChangeBounds for size and position and ChangeTransform for scale and rotation.
     */
    @Override
    public final void onWindowSetup() {
        ViewCompat.setTransitionName(mLiveView, "shared_element_name");
        getWindow().setEnterTransition(new Fade());
        TransitionSet transitionSet = new TransitionSet();
        transitionSet.addTransition(new ChangeBounds());
        transitionSet.addTransition(new ChangeTransform());
        transitionSet.addTarget(mLiveView);
        getWindow().setSharedElementEnterTransition(transitionSet);
    }

    /**
     * When exporter is null the button shows progress and is queued, and it is not marked busy. A
     * second tap therefore runs this method again, and the set drops the duplicate. Otherwise the
     * button is marked busy and the export starts.
     */
    @SuppressLint("CheckResult")
    public final void startSave(@NonNull CompoundProgressButton button) {
        if (exporter == null) {
            button.showProgress();
            pendingSaveButtons.add(button);
            return;
        }
        busyButtons.add(button);
        int id = button.getId();
        // Only the save_video button asks for the video; save_image and any other id produce a
        // JPEG, and the mime type below follows the same choice.
        boolean isVideo = (id == R.id.save_video);

        File dir = IoUtil.directoryFor("artworks");
        String mimetype = isVideo ? "video/mpeg4" : "image/jpeg";
        // The stages before observeOn run on the io scheduler and the subscriber runs on the main
        // thread. doFinally hides the button's progress on success, error or disposal alike.
        exporter.fileForIndex(2, isVideo)
                .map(new ProgressCallback(button, 2))
                .filter(new ResponseMapper(3))
                .map(new FileRenameMapper(dir, 2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .doOnSubscribe(new ProgressCallback(button, 3))
                .doFinally(new HideProgressRunnable(this, button, 1))
                .subscribe(new CallbackObserver<>(new DialogCallback(1, this, mimetype), new ResponseMapper(4)));
    }

    /**
     * Follows the same exporter-null queueing and busy marking as startSave, but the chain maps
     * the file through TopicCallback for the chosen platform before ShareCallback receives it.
     */
    @SuppressLint("CheckResult")
    public final void startShare(@NonNull CompoundProgressButton button, Platform platform) {
        if (exporter == null) {
            button.showProgress();
            pendingShareButtons.add(button);
            return;
        }
        busyButtons.add(button);
        // QZone and the system share send the replay video; the others send the picture.
        boolean isVideo = (platform == Platform.QZONE || platform == Platform.SYSTEM);
        exporter.fileForIndex(3, isVideo)
                .map(new ProgressCallback(button, 0))
                .filter(new ResponseMapper(0))
                .map(new ResponseMapper(1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .doOnSubscribe(new ProgressCallback(button, 1))
                .doFinally(new HideProgressRunnable(this, button, 0))
                .map(new TopicCallback(isVideo, platform))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CallbackObserver<>(new ShareCallback(platform, 2), new ResponseMapper(2)));
    }

    /**
     * When the extra is missing, the activity finishes before setContentView, so none of the bound
     * views are touched.
     */
    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        creation = getIntent().getParcelableExtra("extra.creation");
        if (creation == null) {
            finish();
            return;
        }

        setContentView(R.layout.activity_publish);
        // mAppBar is used right after setContentView, so the view fields must already be bound
        // when that call returns.
        mAppBar.setLeftHidden(true)
            .setRightMenu(R.mipmap.ic_publish_close, new NavigationClickListener(this, 4));
        Glide.with(this)
            .load(creation.previewUri)
            .into(mLiveView);

        // Types other than 0 and 2 get neither the graphic build nor the hidden video button.
        switch (creation.type) {
            case 0:
                // Passes the screen width in pixels, so a 1080-pixel-wide display gives 1080f. The
                // GraphicGesture callable runs on io and PublishCallback receives its result on
                // the main thread.
                float viewWidth = App.instance.getResources().getDisplayMetrics().widthPixels;
                Observable.fromCallable(new GraphicGesture(ImageCache.ImageCacheHolder.instance, creation, viewWidth))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(bindToLifecycle())
                        .subscribe(new CallbackObserver<>(new PublishCallback(this, 3), new ResponseMapper(5)));
                break;
            case 2:
                findViewById(R.id.save_video).setVisibility(View.GONE);
                break;
        }

        mWatermarkClose.setVisibility(View.GONE);
        mToolbar.animate().translationY(0).start();
        // For the one distribution channel checked here, the two WeChat share buttons are hidden.
        if ("meizu".equals(DeviceInfo.getChannel())) {
            findViewById(R.id.share_wechat).setVisibility(View.GONE);
            findViewById(R.id.share_wechat_circle).setVisibility(View.GONE);
        }
        AdManager.showFullScreenAd(this, "full_screen_coloring_finish");
    }

    /**
     * Type 2 simply closes the screen. Type 0 asks the server for the next item, and any other
     * type does nothing.
     */
    @OnClick(R.id.publish_next)
    public void onPublishNext(@NonNull View view) {
        if (creation == null) {
            return;
        }
        if (creation.type == 2) {
            finish();
        } else if (creation.type == 0) {
            List ids;
            // The id query runs synchronously while holding the CreationCache instance lock. A
            // null result becomes an empty list, so the join below yields an empty string instead
            // of failing.
            synchronized (CreationCache.Holder.INSTANCE) {
                ids = AppDatabase.InstanceHolder.INSTANCE.getCreationDao().getIds(0);
                if (ids == null) {
                    ids = Collections.emptyList();
                }
            }
            ApiRequest request = ApiClient.createCommandRequest("ColorFill.getNext");
            request.putParam("id", creation.creationId);
            // The ids are sent comma-joined; for ids 4, 7 and 9 the parameter is "4,7,9".
            request.putParam("ids", TextUtils.join(",", ids));
            // PublishCallback runs when the request is subscribed, and UiRunnable runs when it
            // ends by any path. DialogCallback receives the response on the main thread, together
            // with the clicked view.
            request.createSingle(new TemplateDataToken())
                    .map(new RxFunction(25))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .doOnSubscribe(new PublishCallback(this, 0))
                    .doFinally(new UiRunnable(this, 0))
                    .subscribe(new CallbackObserver<>(new DialogCallback(0, this, view), new PublishCallback(this, 1)));
        }
    }

    /**
     * Assumes creation is non-null, which holds once onCreate has returned normally. A busy button
     * ignores the tap.
     */
    @OnClick({R.id.save_video, R.id.save_image})
    public void onSaveClick(@NonNull CompoundProgressButton button) {
        if (busyButtons.contains(button)) {
            return;
        }
        if (creation.type == 2) {
            // Type 2 marks the button busy at once, since nothing here waits for exporter. The
            // button's animation starts on subscribe and ends in doFinally.
            busyButtons.add(button);
            AnimateHolder animateHolder = new AnimateHolder(button);
            Observable.fromCallable(new ResultCallable(this, 1))
                    .subscribeOn(Schedulers.io())
                    .map(new RxFunction(28))
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .doOnSubscribe(new AnimStartCallback(animateHolder, 1))
                    .doFinally(new AnimEndRunnable(this, animateHolder, button, 1))
                    .subscribe(new CallbackObserver<>(new PublishCallback(this, 2), new RxFunction(29)));
        } else if (creation.type == 0) {
            startSave(button);
        }
    }

    /**
     * Each share button's tag must hold a Platform type string; a null tag would throw at
     * toString.
     */
    @OnClick({R.id.share_qq, R.id.share_wechat, R.id.share_wechat_circle, R.id.share_qzone, R.id.share_more})
    public void onShareClick(@NonNull CompoundProgressButton button) {
        if (busyButtons.contains(button)) {
            return;
        }
        String name = button.getTag().toString();
        Platform platform = null;
        // A linear scan that takes the first Platform whose type equals the tag. When no type
        // matches, the method returns before any logging or sharing happens.
        for (Platform candidate : Platform.values()) {
            if (TextUtils.equals(candidate.type, name)) {
                platform = candidate;
                break;
            }
        }

        if (platform == null) {
            return;
        }

        // The analytics event is logged on every matched tap, before the creation type is checked
        // and even when no share follows.
        AnalyticsLogger.logEvent(this, "fill_complete_share", platform.type);
        if (creation.type == 2) {
            busyButtons.add(button);
            AnimateHolder animateHolder = new AnimateHolder(button);
            Observable.fromCallable(new ResultCallable(this, 0))
                    .subscribeOn(Schedulers.io())
                    .map(new RxFunction(26))
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .doOnSubscribe(new AnimStartCallback(animateHolder, 0))
                    .doFinally(new AnimEndRunnable(this, animateHolder, button, 0))
                    .map(new ShareCallback(platform, 0))
                    .subscribe(new CallbackObserver<>(new ShareCallback(platform, 1), new RxFunction(27)));
        } else if (creation.type == 0) {
            startShare(button, platform);
        }
    }

    /**
     * Insertion-ordered set, so adding the same button twice keeps a single entry.
     */
    public static final class PendingButtonSet extends LinkedHashSet<CompoundProgressButton> {
    }

    public static final class BusyButtonSet extends LinkedHashSet<CompoundProgressButton> {
    }
}
