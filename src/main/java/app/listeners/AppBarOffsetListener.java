/*
 * Reacts to app bar scroll offsets in one of two ways, chosen by mode. Mode 0 fades a topic
 * activity's backdrop in as the bar collapses, and any other mode hides or shows a home fragment's
 * status bar view. The target is cast to the class that the mode expects, so a mismatched pair
 * fails with ClassCastException.
 */
package app.listeners;

import android.view.View;

import androidx.core.math.MathUtils;

import com.google.android.material.appbar.AppBarLayout;
import com.selritra.colorfy.ui.activity.TopicActivity;
import com.selritra.colorfy.ui.fragment.HomeFragment;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final int mode;
    public final Object target;
    public final int offset;

    public AppBarOffsetListener(Object target, int offset, int mode) {
        this.mode = mode;
        this.target = target;
        this.offset = offset;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout layout, int verticalOffset) {
        switch (mode) {
            case 0:
                TopicActivity activity = (TopicActivity) this.target;
                int offsetLimit = this.offset;
                // verticalOffset is zero or negative; its distance is clamped to 0..offset and
                // scaled to 0..255. With offset 200 and verticalOffset -50 this gives 0.25 * 255 =
                // 63.75, rounded to 64. An offset of 0 makes the ratio NaN, which Math.round turns
                // into 0.
                int alpha = MathUtils.clamp(Math.round(((float) MathUtils.clamp(-verticalOffset, 0, offsetLimit) / offsetLimit) * 255.0f), 0, 255);
                // Skips the redraw when the alpha is unchanged.
                if (alpha == activity.backdropAlpha) {
                    return;
                } else {
                    activity.backdropAlpha = alpha;
                    activity.mAppBar.setBackdropColor((alpha << 24) | activity.accentColor);
                    return;
                }
            default:
                HomeFragment fragment = (HomeFragment) this.target;
                // The status bar is hidden once the scroll comes within offset pixels of full
                // collapse.
                if (-verticalOffset >= layout.getHeight() - offset) {
                    View view = fragment.mStatusBar;
                    if (view.getAlpha() != 0.0f) {
                        view.setAlpha(0.0f);
                        return;
                    }
                    return;
                }
                View view = fragment.mStatusBar;
                if (view.getAlpha() == 1.0f) {
                    return;
                } else {
                    view.setAlpha(1.0f);
                }
                break;
        }

    }

}
