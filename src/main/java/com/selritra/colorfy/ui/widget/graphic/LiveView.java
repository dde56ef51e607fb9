/*
 * Hosts a looping PathAnimationDrawable. Setting one turns looping on and, if it is not already
 * scheduled, shows frame 0. Detaching turns looping off and, when frames are scheduled, parks the
 * drawable on its last frame and unschedules it.
 */
package com.selritra.colorfy.ui.widget.graphic;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import graphic.helpers.PathAnimationDrawable;

public class LiveView extends AppCompatImageView {

    private PathAnimationDrawable mGraphicDrawable;

    public LiveView(Context context) {
        this(context, null);
    }

    public LiveView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mGraphicDrawable != null) {
            mGraphicDrawable.looping = false;
            if (mGraphicDrawable.scheduled) {
                // 停在最后一帧
                mGraphicDrawable.currentFrame = mGraphicDrawable.model.size() - 1;
                mGraphicDrawable.unscheduleSelf(mGraphicDrawable);
            }
        }
    }

    public void setGraphicDrawable(@NonNull final PathAnimationDrawable drawable) {
        super.setImageDrawable(drawable);
        mGraphicDrawable = drawable;
        mGraphicDrawable.looping = true;
        if (!mGraphicDrawable.scheduled) {
            // The second argument is true only when the model holds more than one frame.
            mGraphicDrawable.showFrame(0, mGraphicDrawable.model.size() > 1);
        }
    }

    @Override
    public void setImageDrawable(@Nullable final Drawable drawable) {
        // Once a PathAnimationDrawable is set, any other drawable passed here is ignored. Before
        // that, any drawable, including null, is accepted.
        if (drawable instanceof PathAnimationDrawable || mGraphicDrawable == null) {
            super.setImageDrawable(drawable);
        }
    }
}
