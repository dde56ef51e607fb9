/*
 * Base class for the app's activities. Every setContentView variant runs initWindow, which binds
 * views, makes the system bars transparent, picks a status bar mode and then calls the
 * onWindowSetup hook. For most screens, onResume starts a background check on the io scheduler and
 * replaces the one stored in ResumeCheck.disposable, so only the latest check delivers.
 * showLoading, showCancelableLoading and dismissLoading share one lazily created LoadingDialog
 * under the activity's lock. onDestroy releases the view bindings that initWindow made.
 */
package com.selritra.colorfy.ui.activity;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.common.AdConfigHolder;
import app.common.ConsumerAdapter;
import app.common.ResumeCheck;
import app.common.ResumeCheckErrorHandler;
import app.common.ResumeCheckHandler;
import app.common.ResumeCheckSource;
import app.common.RomInfo;
import app.common.StatusBarUtils;
import app.common.WindowAttachListener;
import app.listeners.LoginDismissListener;
import app.listeners.ViewStateConsumer;
import app.listeners.RxFunction;
import vip.VipManager;

import com.selritra.colorfy.ui.dialog.LoadingDialog;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import device.DeviceInfo;

import io.reactivex.Observable;

import app.rx.CallbackObserver;

import app.scheduler.AndroidSchedulers;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.schedulers.Schedulers;

public abstract class BaseActivity extends RxAppCompatActivity {
    /**
     * Set by initWindow on every setContentView call, and cleared in onDestroy after unbinding.
     */
    public Unbinder unbinder;
    public LoadingDialog loadingDialog;

    /**
     * Hook that runs at the very end of initWindow, after binding and bar setup, so subclass
     * changes override the defaults.
     */
    public void onWindowSetup() {
    }

    public void onApplyInsets(WindowInsetsCompat insets) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Dismisses the dialog and drops it, so the next showLoading builds a new one. Does nothing
     * when no dialog exists.
     */
    public final synchronized void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The check is skipped only when audit mode is on and DeviceInfo.isHuawei() is true.
        if (!AdConfigHolder.isAuditMode() || !DeviceInfo.isHuawei()) {
            // Splash, browser, full-screen ad and login screens never run the check.
            if (!(this instanceof SplashActivity || this instanceof BrowserActivity ||
                    this instanceof FullScreenAdActivity || this instanceof LoginActivity)) {
                if (VipManager.Holder.INSTANCE.isEnabled()) {
                    // Drop the previous check before starting a new one
                    CallbackObserver previous = ResumeCheck.disposable;
                    if (previous != null) {
                        // Disposing the stored observer stops an earlier check that is still
                        // running from delivering its result after the new one starts.
                        DisposableHelper.dispose(previous);
                    }
                    CallbackObserver observer = new CallbackObserver<>(new ConsumerAdapter(0, new ResumeCheckHandler(this, 0)),
                            new ConsumerAdapter(1, new ResumeCheckErrorHandler(0)));
                    // The callable runs on the io scheduler. Its result or error reaches the
                    // observer built above on the main thread.
                    Observable.fromCallable(new ResumeCheckSource())
                            .onErrorResumeNext(new RxFunction(16))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                    // Storing the observer lets the next onResume, from any activity, cancel this
                    // check.
                    ResumeCheck.disposable = observer;
                }
            }
        }
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload calls initWindow only after the content is set, because ButterKnife.bind
        // needs the inflated views.
        initWindow();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initWindow();
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        initWindow();
    }

    public final void initWindow() {
        ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(),
                new ViewStateConsumer(this, 5));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From Android Q on, this stops the system from adding a contrast scrim, so the
            // transparent navigation bar set next stays fully transparent.
            getWindow().setNavigationBarContrastEnforced(false);
        }

        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        // Binding happens here, so subclasses get their @BindView fields only after they call
        // setContentView.
        unbinder = ButterKnife.bind(this);
        Window w = getWindow();
        if (StatusBarUtils.isTranslucentSupported()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                final View view = w.getDecorView();
                if (view != null) {
                    // Cutout adaptation is applied at once when the decor view is attached.
                    // Otherwise a WindowAttachListener holding the window is registered on the
                    // view.
                    if (ViewCompat.isAttachedToWindow(view)) {
                        StatusBarUtils.adaptCutout(w, view);
                    } else {
                        view.addOnAttachStateChangeListener(new WindowAttachListener(w));
                    }
                }
            }

            // Unless RomInfo asks for the translucent flag, content is laid out under the status
            // bar and the app draws the bar itself in a colour chosen per device model. Otherwise
            // the legacy translucent status flag is set.
            if (!RomInfo.useTranslucentFlag()) {
                w.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                String model = Build.MODEL;
                boolean isZukZ1 = model != null && model.toLowerCase().contains("zuk z1");
                boolean isZteC2016 = model != null && model.toLowerCase().contains("zte c2016");
                if (!isZukZ1 && !isZteC2016) {
                    w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    w.setStatusBarColor(Color.TRANSPARENT);
                } else {
                    // These models get a semi-transparent status bar
                    w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    w.setStatusBarColor(0x40000000);
                }
            } else {
                w.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }

        String model = Build.MODEL;
        // The whole status bar mode step is skipped on the one model matched here.
        if (!(model != null && model.toLowerCase().contains("zte c2016"))) {
            // modeType remembers which status bar mode worked: 1, 2 or 3; 0 means not probed yet
            int modeType = StatusBarUtils.modeType;
            // modeType is static in StatusBarUtils, so once any activity has probed, every later
            // window replays the same setter without probing again.
            if (modeType != 0) {
                if (modeType == 1) {
                    StatusBarUtils.setMiuiStatusBarMode(getWindow());
                } else if (modeType == 2) {
                    StatusBarUtils.setFlymeStatusBarMode(getWindow());
                } else if (modeType == 3) {
                    StatusBarUtils.setDefaultStatusBarMode(getWindow());
                }
            } else {
                // First probe: setMiuiStatusBarMode is tried only for RomInfo.versionName v5 to
                // v8, then setFlymeStatusBarMode, and setDefaultStatusBarMode is the fallback. For
                // example, versionName "v9" with setFlymeStatusBarMode returning false stores
                // modeType 3.
                if (("v5".equals(RomInfo.versionName) ||
                        "v6".equals(RomInfo.versionName) ||
                        "v7".equals(RomInfo.versionName) ||
                        "v8".equals(RomInfo.versionName))
                        && StatusBarUtils.setMiuiStatusBarMode(getWindow())) {
                    StatusBarUtils.modeType = 1;
                } else if (StatusBarUtils.setFlymeStatusBarMode(getWindow())) {
                    StatusBarUtils.modeType = 2;
                } else {
                    StatusBarUtils.setDefaultStatusBarMode(getWindow());
                    StatusBarUtils.modeType = 3;
                }
            }
        }
        onWindowSetup();
    }

    /**
     * Reuses any existing dialog, so the constructor's second argument takes effect only when no
     * dialog exists yet.
     */
    public final synchronized void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, false);
        }
        loadingDialog.show();
    }

    public final synchronized void showCancelableLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, true);
        }
        // The cast means this may only be called on a LoginActivity; any other activity throws
        // ClassCastException here.
        loadingDialog.setOnDismissListener(new LoginDismissListener((LoginActivity) this));
        loadingDialog.show();
    }

}
