/*
 * Runs the coloring screen for one Creation passed in the launching intent. onCreate reads the
 * extras, shows the preview image in the shared-element view, and wires the render view to the
 * progress menu, the palette row and the hint button. It also starts a background load of the
 * creation on the io scheduler, with results delivered on the main thread. The render's work is
 * saved on every pause and once more on destroy unless saved is set. Hint counts live in shared
 * preferences under hint_count, and changes are announced with a HintEvent on the default
 * EventBus.
 */
package com.selritra.colorfy.ui.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.AdManager;

import animation.PlusOneAnimation;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.selritra.colorfy.R;
import com.selritra.colorfy.database.entities.Creation;
import com.selritra.colorfy.ui.dialog.HintPlusDialog;
import com.selritra.colorfy.ui.widget.appbar.AppBar;
import com.selritra.colorfy.ui.widget.graphic.GraphicHintView;
import com.selritra.colorfy.ui.widget.graphic.GraphicView;
import com.selritra.colorfy.ui.widget.progress.GraphicProgressView;

import app.common.AnalyticsLogger;
import app.common.PrefStore;

import event.HintEvent;



import java.util.Locale;

import app.listeners.PaintCallback;
import app.listeners.PaintRunnable;
import app.listeners.RxFunction;


import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.scheduler.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;
import app.rx.CallbackObserver;
import io.reactivex.Observable;
import com.bumptech.glide.Glide;

public final class PaintActivity extends BaseActivity implements GraphicView.OnProgressChangedListener, GraphicView.OnGraphicFinishedListener, GraphicProgressView.OnGraphicProgressListener, HintPlusDialog.PaintHost, GraphicHintView.GraphicHintListener {

    /**
     * Read from the extra_result flag in onCreate; start always sends false.
     */
    public boolean fromResult;

    /**
     * When true, onDestroy skips its final save request.
     */
    public boolean saved;

    /**
     * Read from extra_ext and handed to both the render view and the hint view; start always sends
     * false.
     */
    public boolean trialMode;

    /**
     * Null when the intent lacks extra_creation, in which case onCreate skips the preview and the
     * load.
     */
    public Creation creation;

    /**
     * The progress menu inflated into the app bar, with this activity as its listener.
     */
    public GraphicProgressView progressView;

    @BindView (R.id.app_bar) public AppBar mAppBar;
    @BindView (R.id.toolbar) public ViewGroup mToolbar;
    @BindView (R.id.graphic_render) public GraphicView mGraphicRender;
    @BindView (R.id.shared_element) public ImageView mSharedElement;
    @BindView (R.id.paint_color) public RecyclerView mPaintColor;
    @BindView (R.id.graphic_hint) public GraphicHintView mGraphicHint;
    @BindView (R.id.hint_tip) public ShimmerFrameLayout mHintTip;

    /**
     * A scene transition from sharedElement is used only when context is an Activity and a shared
     * element is given; otherwise the activity starts with no options. The transition name set
     * here must equal the one onWindowSetup gives mSharedElement, or the image will not animate
     * across.
     */
    public static void start(@NonNull Context context, @NonNull Creation creation, @Nullable View sharedElement) {
        Intent intent = new Intent(context, PaintActivity.class);
        intent.putExtra("extra_creation", creation);
        intent.putExtra("extra_result", false);
        intent.putExtra("extra_ext", false);
        if (context instanceof Activity && sharedElement != null) {
            Activity activity = (Activity) context;
            ViewCompat.setTransitionName(sharedElement, "shared_element_name");
            ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedElement, "shared_element_name");
            context.startActivity(intent, optionsCompat.toBundle());
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    public final void onApplyInsets(WindowInsetsCompat insets) {
        mToolbar.setPadding(0, 0, 0, insets.getSystemWindowInsetBottom());
    }

    @Override
    @TargetApi(21)
    public final void onWindowSetup() {
        // Same transition name as in start.
        ViewCompat.setTransitionName(mSharedElement, "shared_element_name");
        getWindow().setEnterTransition(new Fade());

        // Bounds and transform changes apply only to the shared image, so it moves and scales into
        // place while the rest of the window fades in.
        TransitionSet transitionSet = new TransitionSet();
        transitionSet.addTransition(new ChangeBounds());
        transitionSet.addTransition(new ChangeTransform());
        transitionSet.addTarget(mSharedElement);

        getWindow().setSharedElementEnterTransition(transitionSet);
    }

    /**
     * Grants one extra hint: the stored count, 3 when absent, is raised by one and written back,
     * so a first grant stores 4. The HintEvent posted afterwards reaches onHintEvent, which
     * refreshes the hint button, and a +1 label is animated over the decor view.
     */
    public final void showHintGain() {
        PrefStore store = PrefStore.Holder.INSTANCE;
        int hintCount;
        synchronized (store) {
            hintCount = PrefStore.getPreferences().getInt("hint_count", 3);
        }
        hintCount += 1;

        synchronized (store) {
            PrefStore.getPreferences().edit().putInt("hint_count", hintCount).apply();
            EventBus.getDefault().post(new HintEvent());
        }

        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        PlusOneAnimation animation = new PlusOneAnimation(decorView);
        animation.label.setText(String.format(Locale.getDefault(), "+%d", 1));
        // Starts the animator only when it is not already running.
        if (!animation.animator.isRunning()) {
            animation.animator.start();
        }
    }

    @Override
    public final void onBackPressed() {
        // The exit ad is requested after the default back handling; the app bar's left button also
        // comes through here.
        super.onBackPressed();
        AdManager.showFullScreenAd(this, "full_screen_coloring_exit");
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paint);
        EventBus.getDefault().register(this);

        // Missing boolean extras fall back to false.
        creation = getIntent().getParcelableExtra("extra_creation");
        fromResult = getIntent().getBooleanExtra("extra_result", false);
        trialMode = getIntent().getBooleanExtra("extra_ext", false);

        if (creation != null) {
            mSharedElement.setVisibility(View.VISIBLE);
            Glide.with(this).load(creation.previewUri).into(mSharedElement);
        }

        mAppBar.setOnLeftClickListener(v -> {
                    onBackPressed();
                }).setBackdropColor(Color.TRANSPARENT);

        // The menu layout's root must be a GraphicProgressView or this cast fails.
        progressView = (GraphicProgressView) mAppBar.addMenu(R.layout.menu_graphic_progress);
        // Colors are ARGB ints, and the 0xFF prefix makes each one fully opaque.
        progressView.setBGColor(0xFF614AC9);
        progressView.setProgressColor(0xFF64DAB4);
        progressView.setSecondaryProgressColor(0xFFD2D2D2);
        progressView.setTipColor(Color.WHITE);
        progressView.setOnGraphicProgressListener(this);

        mGraphicRender.setCreation(creation, trialMode);
        mGraphicRender.setOnProgressChangedListener(this);
        mGraphicRender.setOnGraphicFinishedListener(this);

        mPaintColor.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // The palette list uses the render view's own adapter, so picking a color acts on the same
        // render.
        mPaintColor.setAdapter(mGraphicRender.getColourAdapter());

        mGraphicHint.setTrialMode(trialMode);
        mGraphicHint.setOnGraphicHintListener(this);

        if (creation != null) {
            // The load is subscribed on the io scheduler and observed on the main thread, and
            // bindToLifecycle ties the stream to this activity's lifecycle.
            Observable.just(creation).subscribeOn(Schedulers.io())
                    .flatMap(new RxFunction(23))
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .doOnSubscribe(new PaintCallback(this, 4))
                    .doFinally(new PaintRunnable(this, 2))
                    .subscribe(new CallbackObserver<>(new PaintCallback(this, 5), new RxFunction(24)));
        }

        AdManager.showFullScreenAd(this, "full_screen_coloring_enter");
    }

    @Override
    public final void onDestroy() {
        if (!saved) {
            // This save is not composed with bindToLifecycle, and it is requested before recycle,
            // so the render still holds its data when asked.
            mGraphicRender.requestSaveWorks()
                    .doOnSubscribe(new PaintCallback(this, 2))
                    .doFinally(new PaintRunnable(this, 1))
                    .subscribe(new CallbackObserver<>(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING));
        }

        // Matches the register in onCreate, so no HintEvent reaches the activity after this point.
        EventBus.getDefault().unregister(this);
        mGraphicRender.recycle();

        super.onDestroy();
    }

    /**
     * Uses a hint when one is available and logs fill_use_tips_click; otherwise it opens the
     * dialog for getting more hints, with this activity as host, and logs fill_get_tips_click.
     */
    @OnClick (R.id.graphic_hint) public void onGraphicHintClick(@NonNull View view) {
        if (mGraphicHint.isHintAvailable()) {
            mGraphicHint.consumeHintCount(new PaintCallback(this, 0));
            AnalyticsLogger.logEvent(view.getContext(), "fill_use_tips_click");
        } else {
            HintPlusDialog dialog = new HintPlusDialog(view);
            dialog.paintHost = this;
            dialog.show();
            AnalyticsLogger.logEvent(view.getContext(), "fill_get_tips_click");
        }
    }

    /**
     * Always opens the hint dialog, whatever the current count.
     */
    @OnClick (R.id.hint_guide_parent) public void onGraphicHintGuideClick(@NonNull View view) {
        HintPlusDialog dialog = new HintPlusDialog(view);
        dialog.paintHost = this;
        dialog.show();
        AnalyticsLogger.logEvent(view.getContext(), "fill_get_tips_click");
    }

    /**
     * Delivered on the main thread, so the hint view can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHintEvent(@NonNull HintEvent event) {
        mGraphicHint.dispatchRequestCount();
    }

    @Override
    public final void onPause() {
        // Requests a save on every pause; errors go to RxJava's missing-error handler.
        mGraphicRender.requestSaveWorks()
                .doOnSubscribe(new PaintCallback(this, 1))
                .doFinally(new PaintRunnable(this, 0))
                .subscribe(new CallbackObserver<>(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING));
        super.onPause();
    }

}
