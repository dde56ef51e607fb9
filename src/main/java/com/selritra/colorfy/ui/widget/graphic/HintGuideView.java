/*
 * Plays a frame animation inside a circular progress ring and slides its parent view on and off
 * screen. While the view is available and the user is not VIP, a posted runnable starts a
 * six-second animator that fills the ring through the PROGRESS property. When a run starts, the
 * parent slides back to x 0 and the frames play. When it ends, the parent slides left by its own
 * width, the frames stop, and the next run is posted a minute later. Attaching schedules the first
 * run after eight seconds, and detaching drops the parent and any pending run.
 */
package com.selritra.colorfy.ui.widget.graphic;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.math.MathUtils;

import com.selritra.colorfy.R;

import ads.AdManager;

import vip.VipManager;

public class HintGuideView extends AppCompatImageView {

    @NonNull
    private final RectF mOval = new RectF();
    @NonNull
    private final Paint mProgressPaint;
    @NonNull
    private final Paint mSecondaryPaint;

    @Nullable
    private View mParent;
    @NonNull
    private final Animator mAnimator;
    @NonNull
    private final AnimationDrawable mDrawable;
    /**
     * Pixel size used three ways: the view's padding, the stroke width of both ring paints, and
     * the margin between the ring and the view edge.
     */
    private final int mPadding;
    /**
     * Gates all scheduling. The end listener and attach also re-check VIP status, but setAvailable
     * does not.
     */
    private boolean mAvailable;
    /**
     * Ring fill from 0 to 1, written only through setProgress, so it stays clamped.
     */
    private float mProgress;

    public HintGuideView(Context context) {
        this(context, null);
    }

    public HintGuideView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HintGuideView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 如果广告能够显示，且用户不是VIP时，提示才展示
        mAvailable = AdManager.shouldShowAd("hint_reward") && !VipManager.Holder.INSTANCE.getAccount().isVip;
        mDrawable = (AnimationDrawable) ContextCompat.getDrawable(context, R.drawable.frames_plus_hint);
        mPadding = getResources().getDimensionPixelSize(R.dimen.normal_8dp);
        // The padding equals the ring stroke, which keeps the frames inside the ring.
        setPadding(mPadding, mPadding, mPadding, mPadding);

        mProgressPaint = new Paint();
        mProgressPaint.setAntiAlias(true);
        mProgressPaint.setStrokeWidth(mPadding);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setColor(0xFFF4F4F4);
        mSecondaryPaint = new Paint();
        mSecondaryPaint.setAntiAlias(true);
        mSecondaryPaint.setStrokeWidth(mPadding);
        mSecondaryPaint.setStyle(Paint.Style.STROKE);
        mSecondaryPaint.setColor(0xFF64DAB4);

        setImageDrawable(mDrawable);
        // Integer steps 0 to 6 over 6000 ms give one step per second. The property sets step/5, so
        // the ring fills in fifths: step 3 gives 0.6, and step 6 gives 1.2, which is clamped to a
        // full ring.
        mAnimator = ObjectAnimator.ofInt(this, PROGRESS, 0, 6);
        mAnimator.setDuration(6000L);
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(final Animator animator) {
                if (mParent != null) mParent.animate().translationX(0).start();
                if (mDrawable != null) mDrawable.start();
            }

            @Override
            public void onAnimationEnd(final Animator animator) {
                if (mParent != null) mParent.animate().translationX(-mParent.getWidth()).start();
                if (mDrawable != null) mDrawable.stop();
                // Becoming VIP during a run stops the cycle after that run, because nothing is
                // reposted.
                if (mAvailable && !VipManager.Holder.INSTANCE.getAccount().isVip) postDelayed(mDelayedStart, START_DELAYED);
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        mParent = (View) getParent();
        // Clearing any earlier post first keeps a re-attach from queuing the runnable twice.
        removeCallbacks(mDelayedStart);
        if (mAvailable && !VipManager.Holder.INSTANCE.getAccount().isVip) postDelayed(mDelayedStart, INIT_DELAYED);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mParent = null;
        removeCallbacks(mDelayedStart);
    }

    @Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        int count = canvas.save();
        // Rotating by -90 degrees makes arc angle 0 start at the top, so progress grows clockwise
        // from twelve o'clock.
        canvas.rotate(-90, mOval.centerX(), mOval.centerY());
        canvas.drawArc(mOval, 0, 360, false, mSecondaryPaint);
        // The sweep is 360 times the progress. For example, 0.6 sweeps 216 degrees over the full
        // background ring.
        canvas.drawArc(mOval, 0, 360 * mProgress, false, mProgressPaint);
        canvas.restoreToCount(count);
    }

    @Override
    public void onSizeChanged(final int w, final int h, final int oldW, final int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // The radius is half the shorter side minus half the stroke, so the stroke stays inside
        // the view. For example, 100x80 with padding 16 gives (80 - 16) / 2 = 32.
        float size = (Math.min(w, h) - mPadding) / 2f;
        // The oval starts as a point at the centre, and the negative inset grows it to the radius
        // on every side.
        mOval.set(w / 2f, h / 2f, w / 2f, h / 2f);
        mOval.inset(-size, -size);
    }

    /**
     * Only a real change reschedules. Enabling posts the first run after INIT_DELAYED, and
     * disabling cancels a pending run but leaves a running animator going.
     */
    public void setAvailable(boolean available) {
        if (mAvailable != available) {
            mAvailable = available;
            removeCallbacks(mDelayedStart);
            if (mAvailable) postDelayed(mDelayedStart, INIT_DELAYED);
        }
    }

    public void setProgress(float progress) {
        float value = MathUtils.clamp(progress, 0f, 1f);
        if (mProgress != value) {
            mProgress = value;
            invalidate();
        }
    }

    /**
     * Gap of 60,000 ms between the end of one run and the next.
     */
    private static final long START_DELAYED = 1000 * 60;

    /**
     * Wait of 8,000 ms after attach or enabling before the first run.
     */
    private static final long INIT_DELAYED = 1000 * 8;

    private static final Property<HintGuideView, Integer> PROGRESS = new Property<HintGuideView, Integer>(Integer.class, "hintProgress") {

        @NonNull
        @Override
        public Integer get(@NonNull final HintGuideView object) {
            // Inverse of set: a progress of 0.6 reads back as step 3.
            return Math.round(object.mProgress * 5f);
        }

        @Override
        public void set(@NonNull final HintGuideView object, @NonNull final Integer value) {
            object.setProgress(value / 5f);
        }

    };

    private final Runnable mDelayedStart = new Runnable() {
        @Override
        public void run() {
            mAnimator.start();
        }
    };
}
