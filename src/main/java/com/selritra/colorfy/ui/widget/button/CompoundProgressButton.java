/*
 * Turns any compound drawable set on the button into a ProgressDrawable, which draws the original
 * drawable and then, while progress is shown, a filled circle, a full track ring, a clockwise
 * progress arc starting at the top and a centered percentage label. The button owns all state:
 * colors read from XML into four paints, plus max, progress and the show flag. Every
 * ProgressDrawable reads these at draw time. Setters store a value only when it changes and then
 * redraw from whichever thread they were called on. setOutput feeds the total and progress of a
 * recorder output straight into that state.
 */
package com.selritra.colorfy.ui.widget.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import app.creation.VideoRecorder;

import com.selritra.colorfy.R;

import paint.CenterTextPaint;

import androidx.appcompat.graphics.drawable.DrawableWrapper;

import widget.WidgetUtils;

/**
 * 带进度的按钮
 */

public class CompoundProgressButton extends AppCompatButton {

    private int mBackgroundColor, mProgressColor, mSecondaryColor, mTextColor;

    private final Paint mBackgroundPaint = new Paint();
    private final Paint mProgressPaint = new Paint();
    private final Paint mSecondaryPaint = new Paint();
    private final CenterTextPaint mTextPaint = new CenterTextPaint();

    /**
     * Read by every wrapped drawable during draw; changed only through the setters below.
     */
    private boolean mShowProgress;
    private int mMax;
    private int mProgress;

    public CompoundProgressButton(Context context) {
        super(context);
        initButton(context,  null);
    }

    public CompoundProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initButton(context,  attrs);
    }

    public CompoundProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initButton(context,  attrs);
    }

    /**
     * Each default applies when its attribute is absent.
     */
    private void initButton(Context context, AttributeSet attrs) {
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CompoundProgressButton);
        mBackgroundColor = a.getColor(R.styleable.CompoundProgressButton_cpbBackground, 0xff614ac9);
        mProgressColor = a.getColor(R.styleable.CompoundProgressButton_cpbProgress, 0xff64dab4);
        mSecondaryColor = a.getColor(R.styleable.CompoundProgressButton_cpbSecondary, 0xffd2d2d2);
        mTextColor = a.getColor(R.styleable.CompoundProgressButton_cpbText, 0xffffffff);
        a.recycle();
        initPaints();
    }

    private void initPaints() {
        mBackgroundPaint.setAntiAlias(true);
        mBackgroundPaint.setDither(true);
        mBackgroundPaint.setStyle(Paint.Style.FILL);
        mBackgroundPaint.setColor(mBackgroundColor);
        mProgressPaint.setAntiAlias(true);
        mProgressPaint.setDither(true);
        // Both rings use this stroke width, so the progress arc lies exactly over the track ring.
        mProgressPaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.normal_8dp));
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setColor(mProgressColor);
        mSecondaryPaint.setAntiAlias(true);
        mSecondaryPaint.setDither(true);
        mSecondaryPaint.setStyle(Paint.Style.STROKE);
        mSecondaryPaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.normal_8dp));
        mSecondaryPaint.setColor(mSecondaryColor);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setDither(true);
        mTextPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.normal_28sp));
        mTextPaint.setColor(mTextColor);
    }

    /**
     * Updates both values and redraws at most once, and not at all when neither changed.
     */
    public void setMaxProgress(int max, int progress) {
        if (mMax != max || mProgress != progress) {
            mMax = max;
            mProgress = progress;
            redraws();
        }
    }

    @Override
    public void dispatchSetPressed(boolean pressed) {
        super.dispatchSetPressed(pressed);
        WidgetUtils.applyPressedState(this, pressed);
    }

    /**
     * Returns its argument so a caller can chain on the same output.
     */
    public VideoRecorder.RecordOutput setOutput(@NonNull VideoRecorder.RecordOutput output) {
        setMaxProgress(output.total, output.progress);
        return output;
    }

    public void setProgress(int progress) {
        if (mProgress != progress) {
            mProgress = progress;
            redraws();
        }
    }

    public void setMax(int max) {
        if (mMax != max) {
            mMax = max;
            redraws();
        }
    }

    public void showProgress() {
        if (!mShowProgress) {
            mShowProgress = true;
            redraws();
        }
    }

    public void hideProgress() {
        if (mShowProgress) {
            mShowProgress = false;
            redraws();
        }
    }

    /**
     * invalidate is only allowed on the UI thread, so calls from any other thread go through
     * postInvalidate, which queues the redraw there.
     */
    private void redraws() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    /**
     * The instanceof check stops an already wrapped drawable from being wrapped again when it
     * passes through more than one override; null stays null, so empty slots remain empty.
     */
    private Drawable wrapper(@Nullable Drawable drawable) {
        if (drawable != null && !(drawable instanceof ProgressDrawable)) {
            return new ProgressDrawable(drawable);
        }
        return drawable;
    }

    @Override
    public void setCompoundDrawables(@Nullable Drawable left, @Nullable Drawable top, @Nullable Drawable right, @Nullable Drawable bottom) {
        left = wrapper(left);
        top = wrapper(top);
        right = wrapper(right);
        bottom = wrapper(bottom);
        super.setCompoundDrawables(left, top, right, bottom);
    }

    @Override
    public void setCompoundDrawablesRelative(@Nullable Drawable start, @Nullable Drawable top, @Nullable Drawable end, @Nullable Drawable bottom) {
        start = wrapper(start);
        top = wrapper(top);
        end = wrapper(end);
        bottom = wrapper(bottom);
        super.setCompoundDrawablesRelative(start, top, end, bottom);
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(@Nullable Drawable start, @Nullable Drawable top, @Nullable Drawable end, @Nullable Drawable bottom) {
        start = wrapper(start);
        top = wrapper(top);
        end = wrapper(end);
        bottom = wrapper(bottom);
        super.setCompoundDrawablesWithIntrinsicBounds(start, top, end, bottom);
    }

    /**
     * Inner, not static, so it can draw with the button's paints and progress fields.
     */
    public final class ProgressDrawable extends DrawableWrapper {

        public final RectF arcBounds = new RectF();

        public ProgressDrawable(Drawable wrapper) {
            super(wrapper);
        }

        @Override public final void draw(Canvas canvas) {
            super.draw(canvas);
            if (mShowProgress) {
                final int w = getBounds().width();
                final int h = getBounds().height();
                // The radius comes from the uninset bounds. Example: 100x80 bounds give r = 40.
                final float r = Math.min(w, h) / 2.0f;
                // Dividing by slightly less than 2 insets the arc a little more than half the
                // stroke, keeping the ring inside the bounds. Example: stroke 8 gives about 4.10,
                // so the arc rect becomes roughly (4.10, 4.10, 95.90, 75.90).
                final float padding = mProgressPaint.getStrokeWidth() / 1.95f;
                float percent = 0.0f;
                // A max of zero or below leaves percent at 0 instead of dividing by zero.
                if (mMax > 0) {
                    percent = mProgress / (float) mMax;
                }
                arcBounds.set(0, 0, w, h);
                arcBounds.inset(padding, padding);
                canvas.drawCircle(arcBounds.centerX(), arcBounds.centerY(), r, mBackgroundPaint);
                canvas.drawArc(arcBounds, 0, 360.0f, false, mSecondaryPaint);
                // The rotation moves the arc's start from 3 o'clock to 12 o'clock; restoring right
                // after keeps the label and later drawing unrotated.
                final int restoreToCount = canvas.save();
                canvas.rotate(-90.0f, arcBounds.centerX(), arcBounds.centerY());
                canvas.drawArc(arcBounds, 0, 360.0f * percent, false, mProgressPaint);
                canvas.restoreToCount(restoreToCount);
                // Example: progress 50 of max 200 gives percent 0.25, a 90-degree sweep and the
                // label "25%".
                final String progress = String.valueOf(Math.round(percent * 100.0f)) + '%';
                mTextPaint.drawCenterText(canvas, progress, arcBounds.centerX(), arcBounds.centerY());
            }
        }
    }

}
