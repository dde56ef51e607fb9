/*
 * Builds, without starting, an endless 0-to-100 animator that repaints the button's progress ring
 * on every frame.
 */
package animation;

import android.animation.ValueAnimator;

import com.selritra.colorfy.ui.widget.button.CompoundProgressButton;

/**
 * The busy animation of a save or share button: its progress ring runs round until the work ends.
 */
public final class AnimateHolder {
    public final ValueAnimator animator;

    public AnimateHolder(CompoundProgressButton button) {
        animator = ValueAnimator.ofInt(0, 100);
        animator.setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(animation -> {
            button.showProgress();
            // The animated value is progress out of 100; with the default easing it is 50 halfway
            // through, 750 ms into a cycle.
            button.setMaxProgress(100, (int) animation.getAnimatedValue());
        });
    }
}
