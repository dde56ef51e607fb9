/*
 * Draws a round progress indicator: a white disc, a light full ring, and a darker arc that sweeps
 * clockwise from the top in proportion to progress over max. When progress equals max, it draws a
 * finished bitmap scaled into the square bounds instead. onSizeChanged fits the geometry to the
 * view, setMaxProgress stores the values and requests a redraw, and onDraw reads both. Max and
 * progress both start at 0, so the icon shows until a call to setMaxProgress makes them differ.
 */
package com.selritra.colorfy.ui.widget.progress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.selritra.colorfy.R;

import app.format.BitmapUtil;

public class CreationProgressView extends View {

    private final Paint mBackgroundPaint = new Paint();
    private final Paint mRingPaint = new Paint();
    private final Paint mProgressPaint = new Paint();

    private final Paint mIconPaint = new Paint();

    private long mMax;
    private long mProgress;

    private final RectF mBounds = new RectF();
    private final RectF mOval = new RectF();

    /**
     * Decoded lazily on first draw and decoded again whenever BitmapUtil reports it recycled.
     */
    private Bitmap mIcon;

    private float mMaxRadius;

    public CreationProgressView(Context context) {
        this(context, null);
    }

    public CreationProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CreationProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBackgroundPaint.setAntiAlias(true);
        mBackgroundPaint.setStyle(Paint.Style.FILL);
        mBackgroundPaint.setColor(0xFFFFFFFF);

        mRingPaint.setAntiAlias(true);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.normal_5dp));
        mRingPaint.setColor(0xFFA7D0FF);

        mProgressPaint.setAntiAlias(true);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeJoin(Paint.Join.ROUND);
        mProgressPaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.normal_5dp));
        mProgressPaint.setColor(0xFF3291FF);

        mIconPaint.setAntiAlias(true);
        mIconPaint.setDither(true);
        mIconPaint.setFilterBitmap(true);
    }

    private Bitmap getOrCreateIcon() {
        if (BitmapUtil.isRecycled(mIcon)) {
            mIcon = BitmapUtil.decodeResource(getResources(), R.mipmap.ic_template_finished);
        }
        return mIcon;
    }

    public boolean isFinished() {
        // Because setMaxProgress clamps progress to max, a progress past max also counts as
        // finished.
        return mMax == mProgress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (isFinished()) {
            canvas.drawBitmap(getOrCreateIcon(), null, mBounds, mIconPaint);
        } else {
            canvas.drawCircle(mOval.centerX(), mOval.centerY(), mMaxRadius, mBackgroundPaint);
            final int index = canvas.save();
            // Rotating by -90 makes arc angle 0 point to the top, so the sweep starts at twelve
            // o'clock.
            canvas.rotate(-90, mOval.centerX(), mOval.centerY());
            canvas.drawArc(mOval, 0, 360, false, mRingPaint);
            // Example: progress 30 of max 120 gives 0.25 * 360 = 90 degrees; a max of 0 or less
            // draws no arc.
            final float progressAngle = mMax > 0 ? (float) mProgress / (float) mMax * 360F : 0;
            canvas.drawArc(mOval, 0, progressAngle, false, mProgressPaint);
            canvas.restoreToCount(index);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        final int diameter = Math.min(w, h);
        // These are centre coordinates, not a corner: w=200, h=100 gives diameter 100, centre
        // (100, 50) and bounds (50, 0, 150, 100).
        final int startX = w / 2;
        final int startY = h / 2;
        mMaxRadius = diameter / 2.0F;
        mBounds.set(startX - mMaxRadius, startY - mMaxRadius, startX + mMaxRadius, startY + mMaxRadius);
        mOval.set(mBounds);
        // Insetting by half the stroke keeps the ring's outer edge on the bounds; a 10 px stroke
        // turns (50, 0, 150, 100) into (55, 5, 145, 95).
        mOval.inset(mRingPaint.getStrokeWidth() / 2, mRingPaint.getStrokeWidth() / 2);
    }

    public void setMaxProgress(long max, long progress) {
        if (mMax != max || mProgress != progress) {
            mMax = max;
            // Progress is capped at max, so a larger value shows as finished.
            mProgress = Math.min(max, progress);
            invalidate();
        }
    }
}
