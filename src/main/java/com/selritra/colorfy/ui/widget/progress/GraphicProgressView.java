/*
 * Draws a round progress ring with a centred percentage, then plays a one-second finish animation
 * that thickens the ring into a disc and traces the icon path over it. The setters update max and
 * progress, and checkAndDisplayProgress turns them into mProgressAngle and mProgressTip for
 * drawProgress. onSizeChanged sizes the paints and maps the cached icon path into the view, and it
 * must run before startFinished, whose animator reads mMaxRadius and mPathMeasure. The animator
 * writes FinishedState and drawFinished reads it. When the animation ends, a set listener is
 * treated as the paint screen and asked to save works.
 */
package com.selritra.colorfy.ui.widget.progress;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.common.PathCache;
import app.listeners.PaintCallback;
import app.listeners.RxFunction;
import app.rx.CallbackObserver;
import com.selritra.colorfy.ui.activity.PaintActivity;
import com.selritra.colorfy.ui.widget.graphic.GraphicView;

import app.scheduler.AndroidSchedulers;

import paint.CenterTextPaint;

public final class GraphicProgressView extends View {

    /**
     * Square that the icon path coordinates are laid out in; setRectToRect maps it into
     * mIconBounds.
     */
    private static final RectF ICON_BOUNDS = new RectF(0, 0, 1024, 1024);

    private static final int SECONDARY_PROGRESS_COLOR = 0xFFA7D0FF;
    private static final int PROGRESS_COLOR = 0xFF3291FF;
    private static final int TIP_COLOR = 0xFF3291FF;
    private static final long DEFAULT_MAX_PROGRESS = 100L;

    private final RectF mOval = new RectF();
    private final Paint mSecondaryPaint = new Paint();
    private final Paint mProgressPaint = new Paint();
    private final Paint mIconPaint = new Paint();
    private final CenterTextPaint mTipPaint = new CenterTextPaint();
    private final Paint mBGPaint = new Paint();

    private long mProgress;
    private long mMax = DEFAULT_MAX_PROGRESS;
    private String mProgressTip = "0%";
    /**
     * Sweep in degrees from 0 to 360, always written together with mProgressTip in
     * setProgressAngle.
     */
    private float mProgressAngle;

    private final Matrix mIconMatrix = new Matrix();
    private final RectF mIconBounds = new RectF();
    private final Path mIconPath = new Path();
    /**
     * Measures the transformed icon path so the finish animation can cut segments of a growing
     * length.
     */
    private final PathMeasure mPathMeasure = new PathMeasure();
    /**
     * Written by the animator's update listener and read by drawFinished on each frame.
     */
    private final FinishedState mFinished = new FinishedState();
    /**
     * Null when the cache returns no entry, in which case onSizeChanged builds no icon path.
     */
    private Path mResourcePath;
    private float mMaxRadius;

    private ValueAnimator mFinishedAnimator;
    private OnGraphicProgressListener mOnGraphicProgressListener;

    public GraphicProgressView(Context context) {
        this(context, null);
    }

    public GraphicProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GraphicProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSecondaryPaint.setAntiAlias(true);
        mSecondaryPaint.setStyle(Paint.Style.STROKE);
        mSecondaryPaint.setColor(SECONDARY_PROGRESS_COLOR);

        mProgressPaint.setAntiAlias(true);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setColor(PROGRESS_COLOR);
        mProgressPaint.setStrokeJoin(Paint.Join.ROUND);

        mFinished.paint.setAntiAlias(true);
        mFinished.paint.setStyle(Paint.Style.STROKE);
        mFinished.paint.setColor(PROGRESS_COLOR);

        mIconPaint.setAntiAlias(true);
        mIconPaint.setStyle(Paint.Style.FILL);
        mIconPaint.setColor(0xFFFFFFFF);

        mTipPaint.setAntiAlias(true);
        mTipPaint.setColor(TIP_COLOR);

        mBGPaint.setAntiAlias(true);
        mBGPaint.setStyle(Paint.Style.FILL);
        // Transparent until setBGColor is called, so nothing shows behind the ring by default.
        mBGPaint.setColor(0x00000000);

        // Icon path data, laid out in the ICON_BOUNDS box
        PathCache cache = PathCache.PathCacheHolder.instance;
        Path path;
        // The lookup holds the shared cache's monitor, so it does not interleave with other code
        // locking the same instance.
        synchronized (cache) {
            PathCache.CachedPath entry = cache.getPath("M416.832 798.08c-16.192 0-32.32-6.208-44.672-18.56L119.424 525.76c-24.64-24.768-24.64-64.96 0-89.728 24.704-24.768 64.704-24.768 89.344 0l208.064 208.896L814.4 245.76c24.64-24.832 64.64-24.832 89.344 0 24.64 24.768 24.64 64.896 0 89.664L461.504 779.52c-12.352 12.352-28.544 18.56-44.672 18.56z");
            path = entry != null ? entry.path : null;
        }
        mResourcePath = path;
    }

    public boolean isFinished() {
        // Progress starts at 0 and max at 100, so the view begins unfinished; setMax(0) would make
        // it finished.
        return mProgress == mMax;
    }

    private void drawFinished(@NonNull Canvas canvas) {
        // The circle's stroke width grows during the animation, so the ring thickens inward until
        // it covers the centre.
        canvas.drawCircle(mOval.centerX(), mOval.centerY(), mFinished.radius, mFinished.paint);
        if (mFinished.hasSegment) {
            canvas.drawPath(mFinished.path, mIconPaint);
        }
    }

    private void drawProgress(@NonNull Canvas canvas) {
        final int index1 = canvas.save();
        // A -90 degree rotation puts arc angle 0 at the top; the text is drawn after the restore
        // so it stays upright.
        canvas.rotate(-90, mOval.centerX(), mOval.centerY());
        canvas.drawCircle(mOval.centerX(), mOval.centerY(), mOval.width() / 2.0F, mBGPaint);
        canvas.drawArc(mOval, 0, 360, false, mSecondaryPaint);
        canvas.drawArc(mOval, 0, mProgressAngle, false, mProgressPaint);
        canvas.restoreToCount(index1);
        mTipPaint.drawCenterText(canvas, mProgressTip, mOval.centerX(), mOval.centerY());
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (isFinished()) {
            drawFinished(canvas);
        } else {
            drawProgress(canvas);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: AT_MOST 300 by 500 gives a 300 by 300 view; EXACTLY on both sides keeps the
        // sizes as given, and onSizeChanged centres a square inside them.
        final int wMode = MeasureSpec.getMode(widthMeasureSpec);
        // -1 marks a side not fixed exactly. If only one side is fixed, it is copied to the other
        // to keep the view square; with neither, the square takes the smaller size on offer.
        int width = -1;
        if (wMode == MeasureSpec.EXACTLY) {
            width = MeasureSpec.getSize(widthMeasureSpec);
        }
        final int hMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = -1;
        if (hMode == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        if (width < 0 && height > 0) {
            width = height;
        } else if (height < 0 && width > 0) {
            height = width;
        } else if (width < 0 && height < 0) {
            width = height = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        final int diameter = Math.min(w, h);
        // Centres the square: 300 by 200 gives diameter 200, startX 50 and startY 0; radius 100
        // then gives a 10 px stroke and an oval of (55, 5, 245, 195).
        final int startX = (w - diameter) / 2;
        final int startY = (h - diameter) / 2;
        mOval.set(startX, startY, startX + diameter, startY + diameter);
        mMaxRadius = diameter * 0.5F;
        final float strokeWidth = mMaxRadius * 0.10F;
        mOval.inset(strokeWidth / 2, strokeWidth / 2);

        mIconBounds.set(mOval);
        // Continuing that example, insetting by 30 gives icon bounds of (85, 35, 215, 165), and
        // the text size below becomes 56.
        mIconBounds.inset(mMaxRadius * 0.3F, mMaxRadius * 0.3F);
        mSecondaryPaint.setStrokeWidth(strokeWidth);
        mProgressPaint.setStrokeWidth(strokeWidth);
        mTipPaint.setTextSize(0.56F * mMaxRadius);

        // CENTER keeps the icon's aspect ratio and centres it inside mIconBounds.
        mIconMatrix.setRectToRect(ICON_BOUNDS, mIconBounds, Matrix.ScaleToFit.CENTER);
        if (mResourcePath != null) {
            // The transform writes into mIconPath, so the cached resource path keeps its 1024-unit
            // coordinates across size changes.
            mResourcePath.transform(mIconMatrix, mIconPath);
            mPathMeasure.setPath(mIconPath, false);
        }
    }


    public void setBGColor(@ColorInt int color) {
        mBGPaint.setColor(color);
    }

    public void setMax(long max) {
        if (mMax != max) {
            mMax = max;
            // Lowering max also lowers the current progress so it never exceeds the new max.
            mProgress = Math.min(mProgress, max);
            checkAndDisplayProgress();
        }
    }

    public void setMaxProgress(long max, long progress) {
        if (mMax != max || mProgress != progress) {
            mMax = max;
            mProgress = Math.min(progress, max);
            checkAndDisplayProgress();
        }
    }

    private void checkAndDisplayProgress() {
        // Example: progress 25 of max 100 gives 90 degrees; a max of 0 or less gives 0.
        final float progressAngle = (mMax <= 0 ? 0 : (mProgress / 1F / (float) mMax)) * 360F;
        // Skips the redraw when the angle is unchanged, for example going from 1 of 2 to 2 of 4.
        if (Math.abs(mProgressAngle - progressAngle) == 0) return;
        setProgressAngle(progressAngle);
    }

    public void setOnGraphicProgressListener(OnGraphicProgressListener onGraphicProgressListener) {
        mOnGraphicProgressListener = onGraphicProgressListener;
    }

    public void setProgress(long progress) {
        if (mProgress != progress) {
            mProgress = Math.min(progress, mMax);
            checkAndDisplayProgress();
        }
    }

    private void setProgressAngle(float progressAngle) {
        mProgressAngle = progressAngle;
        // The tip is rounded from the angle: 90 degrees gives "25%", while 999 of 1000 (359.64
        // degrees) rounds to "100%".
        mProgressTip = (Math.round((progressAngle / 360F) * 100F)) + "%";
        invalidate();
    }

    public void setProgressColor(@ColorInt int color) {
        mProgressPaint.setColor(color);
    }

    public void setSecondaryProgressColor(@ColorInt int color) {
        mSecondaryPaint.setColor(color);
    }

    public void setTipColor(@ColorInt int color) {
        mTipPaint.setColor(color);
    }

    public void startFinished() {
        playFinishedAnimator();
    }

    private void playFinishedAnimator() {
        if (mFinishedAnimator != null) {
            // end() runs the old animator's end listener, so restarting also fires its save
            // request.
            mFinishedAnimator.end();
            mFinishedAnimator = null;
        }
        mFinishedAnimator = ValueAnimator.ofInt(0, 100);
        mFinishedAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mFinishedAnimator.setDuration(1000);
        mFinishedAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mOnGraphicProgressListener != null) {
                    // The listener is the paint screen; save its works once the animation ends
                    PaintActivity activity = (PaintActivity) mOnGraphicProgressListener;
                    GraphicView graphicRender = activity.mGraphicRender;
                    if (graphicRender != null) {
                        // The save result is observed on the main thread and tied to the
                        // activity's lifecycle through bindToLifecycle.
                        graphicRender.requestSaveWorks()
                                .observeOn(AndroidSchedulers.mainThread())
                                .compose(activity.bindToLifecycle())
                                .subscribe(new CallbackObserver<>(new PaintCallback(activity, 3), new RxFunction(22)));
                    }
                }
            }
        });
        mFinishedAnimator.addUpdateListener(animation -> {
            final int value = (int) animation.getAnimatedValue();
            // The first half of the run (0 to 50) grows the stroke from 0 to the full radius; the
            // second half (50 to 100) traces the icon. At 25 the stroke is half the radius and the
            // circle radius is 0.75 of it; at 75 the stroke fills the disc and half the icon path
            // is shown.
            final float pathScale = value > 50 ? 1 : (float) value / 50;
            final float segment = value > 50 ? (float) (value - 50) / 50 : 0;
            mFinished.paint.setStrokeWidth(mMaxRadius * pathScale);
            mFinished.radius = mMaxRadius - mFinished.paint.getStrokeWidth() / 2F;
            mFinished.hasSegment = segment > 0;
            if (mFinished.hasSegment) {
                // Reset first because getSegment appends to the destination path; startWithMoveTo
                // true opens each segment with a move.
                mFinished.path.reset();
                mPathMeasure.getSegment(0, mPathMeasure.getLength() * segment, mFinished.path, true);
            }
            invalidate();
        });
        mFinishedAnimator.start();
    }

    /**
     * Per-frame finish state: the traced icon segment, the ring paint, its radius, and whether any
     * segment is drawn yet.
     */
    public final class FinishedState {
        public final Path path = new Path();
        public final Paint paint = new Paint();
        public float radius;
        public boolean hasSegment;
    }

    /**
     * Declares no methods; the view uses a set listener only by casting it in the finish
     * animation's end callback.
     */
    public interface OnGraphicProgressListener {
    }
}
