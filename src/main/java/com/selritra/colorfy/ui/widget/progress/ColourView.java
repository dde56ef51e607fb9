/*
 * Draws a circular colour swatch. It fills a circle with the given colour, prints a number in
 * black or white chosen by brightness, and overlays a lock bitmap while locked. When selected, the
 * swatch is drawn at full radius with a progress ring; otherwise it is drawn at 80% radius with no
 * ring. Progress is set directly or animated through PROGRESS. At 1, the number is replaced by a
 * mark from a cached vector path, which CompletedPath traces in through COMPLETED. onSizeChanged
 * must run before drawing, since it sets the bounds, radius, text size and mark geometry.
 */
package com.selritra.colorfy.ui.widget.progress;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.math.MathUtils;

import com.selritra.colorfy.R;
import com.selritra.colorfy.model.material.Unlockable;

import paint.CenterTextPaint;

import app.format.BitmapUtil;

import app.common.PathCache;

public class ColourView extends View implements Unlockable {

    private static final float MAX_ANGLE = 360f;

    /**
     * Animator writes go through setProgressInternal, so animated values are clamped to 0..1 and
     * only real changes redraw.
     */
    private static final Property<ColourView, Float> PROGRESS = new Property<ColourView, Float>(Float.class, "progress") {

        @Override
        public Float get(final ColourView object) {
            return object.mProgress;
        }

        @Override
        public void set(final ColourView object, final Float value) {
            object.setProgressInternal(value);
        }

    };

    /**
     * Drives how much of the completion mark is traced, from 0 (nothing) to 1 (the whole path).
     */
    private static final Property<CompletedPath, Float> COMPLETED = new Property<CompletedPath, Float>(Float.class, "completed") {

        @Override
        public Float get(final CompletedPath object) {
            return object.fraction;
        }

        @Override
        public void set(final CompletedPath object, final Float value) {
            object.setFraction(value);
        }

    };

    private static final TimeInterpolator sInterpolator = new DecelerateInterpolator();

    /**
     * Starts at 0, so calling setColor(0) on a fresh view returns early and the number paint keeps
     * its default colour.
     */
    private int mColor;
    /**
     * Square around the centre whose half-side is the radius plus half the stroke. Both arcs are
     * drawn on it.
     */
    @NonNull
    private final RectF mBounds = new RectF();

    private float mMaxRadius;
    private boolean mUnlocked;
    @NonNull
    private final Paint mColorPaint;
    @NonNull
    private final Paint mCompletedPaint;
    @NonNull
    private final Paint mProgressPaint;
    @NonNull
    private final Paint mSecondaryPaint;
    @NonNull
    private final CenterTextPaint mNumberPaint;
    @NonNull
    private final Paint mLockPaint;
    /**
     * Decoded lazily while drawing, recycled on detach, and decoded again if drawn afterwards.
     */
    @Nullable
    private Bitmap mLockIcon;
    private float mProgress;
    /**
     * The running progress animation. It is ended before every new setProgress call.
     */
    @Nullable
    private Animator mAnimator;
    @NonNull
    private final CompletedPath mCompleted = new CompletedPath();
    @NonNull
    private String mNumber = "";

    public ColourView(Context context) {
        super(context);
        mColorPaint = new Paint();
        mCompletedPaint = new Paint();
        mProgressPaint = new Paint();
        mSecondaryPaint = new Paint();
        mNumberPaint = new CenterTextPaint();
        mLockPaint = new Paint();
        initView();
    }

    public ColourView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mColorPaint = new Paint();
        mCompletedPaint = new Paint();
        mProgressPaint = new Paint();
        mSecondaryPaint = new Paint();
        mNumberPaint = new CenterTextPaint();
        mLockPaint = new Paint();
        initView();
    }

    public ColourView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mColorPaint = new Paint();
        mCompletedPaint = new Paint();
        mProgressPaint = new Paint();
        mSecondaryPaint = new Paint();
        mNumberPaint = new CenterTextPaint();
        mLockPaint = new Paint();
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ColourView(Context context, @Nullable AttributeSet attrs, int defStyle, int theme) {
        super(context, attrs, defStyle, theme);
        mColorPaint = new Paint();
        mCompletedPaint = new Paint();
        mProgressPaint = new Paint();
        mSecondaryPaint = new Paint();
        mNumberPaint = new CenterTextPaint();
        mLockPaint = new Paint();
        initView();
    }

    /**
     * Draws only while locked. The bitmap's top-right corner goes at the top-right of the circle's
     * square: centre (50,50), radius 40 and a 16 px icon give left 74 and top 10.
     */
    private void drawUnlockIcon(@NonNull final Canvas canvas, final float cenX, final float cenY, final float radius) {
        if (!mUnlocked) {
            if (BitmapUtil.isRecycled(mLockIcon)) {
                mLockIcon = BitmapUtil.decodeResource(getResources(), R.mipmap.ic_coloring_lock);
            }
            // Decoding can still fail, so the bitmap is drawn only if it is usable.
            if (!BitmapUtil.isRecycled(mLockIcon)) {
                canvas.drawBitmap(mLockIcon, cenX + radius - mLockIcon.getWidth(), cenY - radius, mLockPaint);
            }
        }
    }

    private void initView() {
        // 绘制颜色
        mColorPaint.setAntiAlias(true);
        mColorPaint.setStyle(Paint.Style.FILL);
        mColorPaint.setColor(mColor);
        // 着色完成时的图形
        mCompletedPaint.setAntiAlias(true);
        mCompletedPaint.setStyle(Paint.Style.FILL);
        // 进度条
        mProgressPaint.setAntiAlias(true);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeJoin(Paint.Join.ROUND);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.normal_6dp));
        mProgressPaint.setColor(0xFF00C4FF);
        // 进度条背景
        mSecondaryPaint.setAntiAlias(true);
        mSecondaryPaint.setStyle(Paint.Style.STROKE);
        // Both rings share one width, so the progress arc exactly covers the background ring.
        mSecondaryPaint.setStrokeWidth(mProgressPaint.getStrokeWidth());
        mSecondaryPaint.setColor(0x7FD2D2D2);
        // 绘制颜色中的数字
        mNumberPaint.setAntiAlias(true);
        // 绘制颜色中的锁
        mLockPaint.setAntiAlias(true);
        mLockPaint.setDither(true);
        mLockPaint.setFilterBitmap(true);
    }

    /**
     * The clamp keeps out-of-range input from over-sweeping the arc, and the equality check skips
     * needless redraws.
     */
    private void setProgressInternal(final float progress) {
        float value = MathUtils.clamp(progress, 0f, 1f);
        if (mProgress != value) {
            mProgress = value;
            invalidate();
        }
    }

    @Override
    public void dispatchSetSelected(final boolean selected) {
        invalidate();
    }

    public boolean isUnlocked() {
        return mUnlocked;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // drawUnlockIcon decodes the icon again if the view is drawn after this.
        BitmapUtil.recycle(mLockIcon);
    }

    @Override
    public void onDraw(final Canvas canvas) {
        float cenX = mBounds.centerX();
        float cenY = mBounds.centerY();
        boolean selected = isSelected();
        if (selected) {
            int count = canvas.save();
            // Only the arcs need the rotation, so the canvas is restored before the circle and
            // icon are drawn.
            canvas.rotate(-90, cenX, cenY);
            canvas.drawArc(mBounds, 0, MAX_ANGLE, false, mSecondaryPaint);
            // A progress of 0.25 sweeps 90 degrees clockwise from the top.
            canvas.drawArc(mBounds, 0, MAX_ANGLE * mProgress, false, mProgressPaint);
            canvas.restoreToCount(count);
            canvas.drawCircle(cenX, cenY, mMaxRadius, mColorPaint);
            drawUnlockIcon(canvas, cenX, cenY, mMaxRadius);
        } else {
            canvas.drawCircle(cenX, cenY, mMaxRadius * 0.8f, mColorPaint);
            drawUnlockIcon(canvas, cenX, cenY, mMaxRadius * 0.8f);
        }
        // A full ring swaps the number for the mark. The mark uses the number's colour, which
        // setColor copies into mCompletedPaint.
        if (mProgress >= 1f) {
            canvas.drawPath(mCompleted.completedPath, mCompletedPaint);
        } else {
            // The number is bold only when the swatch is selected.
            mNumberPaint.setFakeBoldText(selected);
            mNumberPaint.drawCenterText(canvas, mNumber, cenX, cenY);
        }
    }

    @Override
    public void onSizeChanged(final int width, final int height, final int oldW, final int oldH) {
        super.onSizeChanged(width, height, oldW, oldH);
        float cenX = width / 2f;
        float cenY = height / 2f;
        // With 100x100 and a 6 px stroke, the radius is 44.5 and the ring's centre line sits at
        // 47.5. The stroke's inner edge then touches the circle exactly.
        mMaxRadius = Math.min(width, height) * 0.445f;
        float szie = mMaxRadius + mProgressPaint.getStrokeWidth() / 2f;
        mBounds.set(cenX - szie, cenY - szie, cenX + szie, cenY + szie);
        // The number is 70% of the radius tall.
        mNumberPaint.setTextSize(mMaxRadius * 0.7f);
        RectF completedBounds = new RectF(mBounds);
        // The mark's box is the ring bounds shrunk by half the radius on each side. A 95-wide box
        // minus 2 x 22.25 leaves 50.5.
        completedBounds.inset(mMaxRadius * 0.5f, mMaxRadius * 0.5f);
        mCompleted.onBoundsChange(completedBounds);
    }

    /**
     * One colour drives three paints: the fill, the number colour chosen by brightness, and the
     * mark, which follows the number colour.
     */
    public void setColor(final int color) {
        if (mColor != color) {
            mColor = color;
            mColorPaint.setColor(mColor);
            execConvert(mColor, mNumberPaint);
            mCompletedPaint.setColor(mNumberPaint.getColor());
            invalidate();
        }
    }

    // 按颜色亮度选择黑色或白色的数字
    @SuppressLint("WrongConstant")
    private static void execConvert(@ColorInt final int color, @NonNull final CenterTextPaint paint) {
        final int red = Color.red(color);
        final int green = Color.green(color);
        final int blue = Color.blue(color);
        // Luma weights: pure red gives 76.2, so its number is white, while yellow gives 225.9, so
        // its number is black.
        final float brightness = blue * 0.114f + (green * 0.587f + red * 0.299f);
        paint.setColor(brightness > 127f ? 0xFF000000 : 0xFFFFFFFF);
    }

    public void setNumber(@NonNull final String number) {
        if (!TextUtils.equals(mNumber, number)) {
            mNumber = number;
            invalidate();
        }
    }

    /**
     * Animates by default and returns the animation length in milliseconds.
     */
    public long setProgress(float progress) {
        return setProgress(progress, true);
    }

    public void setUnlocked(final boolean unlocked) {
        if (mUnlocked != unlocked) {
            mUnlocked = unlocked;
            invalidate();
        }
    }

    @SuppressLint("Recycle")
    public long setProgress(final float progress, final boolean anim) {
        if (mAnimator != null) {
            // Ending rather than cancelling snaps the previous animation to its target value, so
            // the current value below is measured from there.
            mAnimator.end();
            mAnimator = null;
        }
        final float target = MathUtils.clamp(progress, 0f, 1f);
        final float current = mProgress;
        // Nothing runs when the value is unchanged, so the mark's fraction is left as it was.
        if (mProgress == target) return 0;
        if (anim) {
            if (target >= 1f) {
                final ValueAnimator progressAnimator = ObjectAnimator.ofFloat(this, PROGRESS, current, target);
                progressAnimator.setInterpolator(sInterpolator);
                // The ring moves at 500 ms per full turn. From 0.4 it takes 300 ms, the mark
                // starts at 350 ms, and the total returned is 650 ms.
                progressAnimator.setDuration(Math.round(Math.abs(target - mProgress) * 500f));

                // The mark resets to empty so it traces from its start once the delay passes.
                mCompleted.setFraction(0f);
                final ValueAnimator completedAnimator = ObjectAnimator.ofFloat(mCompleted, COMPLETED, 0f, 1f);
                completedAnimator.setInterpolator(sInterpolator);
                completedAnimator.setStartDelay(progressAnimator.getDuration() + 50L);
                completedAnimator.setDuration(300L);

                mAnimator = new AnimatorSet();
                ((AnimatorSet) mAnimator).playTogether(progressAnimator, completedAnimator);
                mAnimator.start();
                return progressAnimator.getDuration() + 50L + completedAnimator.getDuration();
            } else {
                mAnimator = ObjectAnimator.ofFloat(this, PROGRESS, current, target);
                mAnimator.setInterpolator(sInterpolator);
                // Partial moves take 1000 ms per full turn. For example, going from 0.2 to 0.5
                // takes 300 ms.
                mAnimator.setDuration(Math.round(Math.abs(target - mProgress) * 1000f));
                mAnimator.start();
                return mAnimator.getDuration();
            }
        } else {
            setProgressInternal(target);
            // A full ring shows the whole completed mark at once.
            if (target >= 1f) mCompleted.setFraction(1f);
        }
        return 0L;
    }

    /**
     * Holds the mark's geometry: the source path scaled into the bounds, its measure, and the
     * traced prefix that onDraw paints.
     */
    public final class CompletedPath {

        @NonNull
        public final Matrix matrix = new Matrix();
        @NonNull
        public final Path scaledPath = new Path();
        @NonNull
        public final Path completedPath = new Path();
        @NonNull
        public final PathMeasure pathMeasure = new PathMeasure();

        public float fraction;

        /**
         * Rebuilds the prefix as fraction times the total length. It redraws only when getSegment
         * produces a segment, so fraction 0 does not redraw.
         */
        public final void setFraction(final float value) {
            if (fraction != value) {
                fraction = value;
                completedPath.reset();
                if (pathMeasure.getSegment(0, pathMeasure.getLength() * fraction, completedPath, true)) {
                    invalidate();
                }
            }
        }

        /**
         * Reads the shared cache under its lock. If the path is missing, the earlier geometry is
         * left untouched.
         */
        void onBoundsChange(@NonNull final RectF scaleBounds) {
            PathCache cache = PathCache.PathCacheHolder.instance;
            PathCache.CachedPath cachedPath;
            synchronized (cache) {             //同步数据
                cachedPath = cache.getPath("M392.533 806.4l-307.2-302.933 59.734-59.734L392.533 691.2l473.6-477.867 59.734 59.734L392.533 806.4z");
            }
            if (cachedPath == null) {
                return;
            }
            float width = cachedPath.style.width;
            float height = cachedPath.style.height;
            // CENTER keeps the path's aspect ratio, fits it inside the box and centres it.
            matrix.setRectToRect(new RectF(0, 0, width, height), scaleBounds, Matrix.ScaleToFit.CENTER);
            cachedPath.path.transform(matrix, scaledPath);
            // Measured as an open path, so the trace follows the outline without a closing
            // segment.
            pathMeasure.setPath(scaledPath, false);
            // The drawn part is measured again for the new bounds.
            completedPath.reset();
            pathMeasure.getSegment(0, pathMeasure.getLength() * fraction, completedPath, true);
        }
    }
}
