/*
 * Lazily supplies objects to the full-screen ad activity according to mode. Mode 0 inflates the
 * layout and builds its view binding, mode 1 makes a video load listener, and any other mode makes
 * an ad interaction listener; each call builds a new object.
 */
package app.listeners;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBindings;

import com.selritra.colorfy.R;
import com.selritra.colorfy.databinding.ActivityFullScreenAdBinding;
import com.selritra.colorfy.ui.activity.FullScreenAdActivity;

import kotlin.jvm.functions.Function0;

public final class FullScreenAdBindingFactory implements Function0 {
    public final FullScreenAdActivity activity;
    public final int mode;

    public FullScreenAdBindingFactory(FullScreenAdActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        Object result;
        switch (mode) {
            case 0: {
                // Inflated without a parent and without attaching, so the returned root is
                // detached.
                View view = activity.getLayoutInflater().inflate(R.layout.activity_full_screen_ad, null, false);
                ContentLoadingProgressBar progressBar = (ContentLoadingProgressBar) ViewBindings.findChildViewById(view,
                        R.id.progress_bar);
                // A missing progress bar fails here with an NPE that names the resource, not later
                // at first use.
                if (progressBar == null) {
                    String resourceName = view.getResources().getResourceName(R.id.progress_bar);
                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                }
                // The root is cast to ConstraintLayout, so the layout's root must be one.
                result = new ActivityFullScreenAdBinding((ConstraintLayout) view, progressBar);
                break;
            }
            case 1:
                result = new FullScreenAdActivity.FullScreenVideoLoadListener(activity);
                break;
            default:
                result = new FullScreenAdActivity.AdInteractionListener(activity);
                break;
        }
        return result;
    }

}
