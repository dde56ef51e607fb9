/*
 * Hands a fixed ripple to an optional consumer when an animation ends, so a caller can react to
 * that ripple finishing without writing its own listener.
 */
package com.selritra.colorfy.ui.widget.graphic;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.annotation.Nullable;
import androidx.core.util.Consumer;

import graphic.helpers.GraphicViewConsumer;

public final class ConsumerAnimatorListener extends AnimatorListenerAdapter {

    public final GraphicView.Ripple value;

    public final Consumer callback;

    public ConsumerAnimatorListener(final GraphicView.Ripple value, final @Nullable Consumer<GraphicView.Ripple> callback) {
        this.value = value;
        this.callback = callback;
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        // A null callback makes the end event a no-op.
        if (callback != null) callback.accept(value);
    }

}
