/*
 * Supplies results to the splash activity by mode. Mode 0 inflates the splash layout and binds its
 * views, and mode 2 hides the progress bar. Binding checks each required child in order and
 * records its id first, so a missing one is named in the thrown NullPointerException.
 */
package app.listeners;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBindings;

import com.selritra.colorfy.R;
import com.selritra.colorfy.databinding.ActivitySplashBinding;
import com.selritra.colorfy.ui.activity.SplashActivity;

import net.soulwolf.widget.ratiolayout.widget.RatioImageView;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class SplashBindingFactory implements Function0 {
    public final SplashActivity activity;
    public final int mode;

    public SplashBindingFactory(SplashActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        Object result;
        switch (mode) {
            case 0: {
                // Inflated without a parent and without attaching; the root is cast to
                // RelativeLayout below, so the layout's root must be one.
                View view = activity.getLayoutInflater().inflate(R.layout.activity_splash, null, false);
                // Tracks the view being looked up so a missing one can be reported
                int missingId = R.id.ads_container;
                // The lookups run in the same order as the binding's constructor arguments.
                FrameLayout adsContainer = (FrameLayout) ViewBindings.findChildViewById(view, R.id.ads_container);
                if (adsContainer != null) {
                    missingId = R.id.bottom_image;
                    RatioImageView bottomImage = (RatioImageView) ViewBindings.findChildViewById(view, R.id.bottom_image);
                    if (bottomImage != null) {
                        missingId = R.id.progress_bar;
                        ContentLoadingProgressBar progressBar = (ContentLoadingProgressBar) ViewBindings.findChildViewById(view,
                                R.id.progress_bar);
                        if (progressBar != null) {
                            missingId = R.id.splash;
                            ImageView splash = (ImageView) ViewBindings.findChildViewById(view, R.id.splash);
                            if (splash != null) {
                                result = new ActivitySplashBinding((RelativeLayout) view, adsContainer, bottomImage,
                                        progressBar, splash);
                                // break skips the throw, so reaching the lines below means some
                                // lookup returned null.
                                break;
                            }
                        }
                    }
                }
                // For example, with ads_container and bottom_image present but no progress_bar,
                // missingId is progress_bar and the message names it.
                String resourceName = view.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            // Modes 1 and default both move on with startMainAndOpen(null).
            case 1:
                this.activity.startMainAndOpen(null);
                // The modes that do not bind return Unit, the value a Kotlin unit-returning
                // function expects.
                result = Unit.INSTANCE;
                break;
            case 2:
                // GONE, so the hidden bar takes up no layout space.
                this.activity.getBinding().progressBar.setVisibility(View.GONE);
                result = Unit.INSTANCE;
                break;
            default:
                this.activity.startMainAndOpen(null);
                result = Unit.INSTANCE;
                break;
        }
        return result;
    }

}
