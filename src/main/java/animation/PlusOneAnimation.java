/*
 * Adds a 28sp label in a fixed colour to the centre of the parent and prepares, without starting,
 * an 800 ms animator that lifts it while fading it out. The label has no text here; whoever holds
 * it sets the text and starts animator. The end listener then removes the label from the parent.
 */
package animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.util.Property;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A label that rises over the screen and fades, then goes away.
 */
public final class PlusOneAnimation {
    public static final Property<View, Float> ANIMATED_PROPERTY = View.TRANSLATION_Y;

    public final TextView label;
    public final ObjectAnimator animator;

    public PlusOneAnimation(ViewGroup parent) {
        label = new TextView(parent.getContext());
        label.setTextSize(28);
        label.setTextColor(Color.parseColor("#FF9800"));
        parent.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The rise is 120dp turned into pixels; at density 2 the end value is -240, negative
        // because up is toward smaller y.
        animator = ObjectAnimator.ofFloat(label, ANIMATED_PROPERTY, 0f, -parent.getResources().getDisplayMetrics().density * 120);
        animator.setDuration(800);
        animator.addUpdateListener(animation -> label.setAlpha(1f - animation.getAnimatedFraction()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                parent.removeView(label);
            }
        });
    }
}
