/*
 * An image view for the hint button. A timer cycles an attention animation: it starts 5s after
 * attach, runs for 5s, then pauses for 20s. It keeps a copy of the stored "hint_count". When hints
 * are counted, it draws that count, or a plus icon when none are left. Spending a hint lowers the
 * stored count, posts a HintCountChangedEvent, asks the activity's renderer for the next block
 * hint and re-reads the count. The listener is used as a PaintActivity to slide its hint tip in
 * and out with the animation.
 */
package com.selritra.colorfy.ui.widget.graphic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.text.format.DateUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import vip.VipManager;
import app.format.BitmapUtil;
import event.HintCountChangedEvent;
import app.listeners.PaintCallback;
import app.common.PrefStore;

import com.selritra.colorfy.R;
import com.selritra.colorfy.ui.activity.PaintActivity;

import java.util.concurrent.atomic.AtomicInteger;
import org.greenrobot.eventbus.EventBus;

public class GraphicHintView extends AppCompatImageView {
	private static final long START_DELAYED = DateUtils.SECOND_IN_MILLIS * 20;
	private static final long RUNNING_DELAYED = DateUtils.SECOND_IN_MILLIS * 5;
	private static final long INIT_DELAYED = DateUtils.SECOND_IN_MILLIS * 5;

	private final Paint mPaint = new Paint();
	private final AnimationDrawable mDrawable;
	private final Bitmap mPlusIcon;

	/**
	 * Turns the animation on and schedules mDelayedStop. That stop turns it off and schedules this
	 * start again after START_DELAYED, so the cycle repeats until callbacks are removed.
	 */
	private final Runnable mDelayedStart = new Runnable() {
		@Override
		public void run() {
			dispatchAnimatingChanged(true);
			postDelayed(mDelayedStop, RUNNING_DELAYED);
		}
	};

	private final Runnable mDelayedStop = () -> restartHintCycle();

	private boolean mAnimating;
	private boolean mTrialMode;

	private GraphicHintListener mOnGraphicHintListener;

	/**
	 * Cached copy of the stored hint count; the preferences remain the source used when a hint is
	 * spent.
	 */
	private final AtomicInteger mHintCount = new AtomicInteger();

	public GraphicHintView(Context context) {
		this(context, null);
	}

	public GraphicHintView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GraphicHintView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		// The cast requires frames_hint to be an animation-list drawable.
		mDrawable = (AnimationDrawable) ContextCompat.getDrawable(context, R.drawable.frames_hint);
		mPlusIcon = BitmapUtil.decodeResource(getResources(), R.mipmap.ic_hint_plus);

		mPaint.setAntiAlias(true);
		mPaint.setDither(true);
		mPaint.setFilterBitmap(true);
		mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.normal_28sp));
		mPaint.setColor(Color.BLACK);
		// The count is read before the first image choice, so the initial icon reflects the stored
		// value.
		dispatchRequestCount();
		updateHintDrawables();
	}

	/**
	 * Does nothing when the state is unchanged, so repeated stops do not replay the tip slide.
	 */
	private void dispatchAnimatingChanged(boolean animating) {
		if (mAnimating != animating) {
			mAnimating = animating;
			updateHintDrawables();

			if (mOnGraphicHintListener != null) {
				// Any listener that is not a PaintActivity throws ClassCastException here.
				PaintActivity activity = (PaintActivity) mOnGraphicHintListener;
				if (activity.mHintTip != null) {
					// Slide the hint tip in while animating, out otherwise
					if (animating) {
						activity.mHintTip.animate().translationY(0.0F).start();
						activity.mHintTip.startShimmer();
					} else {
						// Moves the tip up by its own height, hiding it above its position.
						activity.mHintTip.animate().translationY(-activity.mHintTip.getHeight()).start();
						activity.mHintTip.stopShimmer();
					}
				}
			}
		}
	}

	private void dispatchCountChanged(int count) {
		if (mHintCount.get() != count) {
			mHintCount.set(count);
		}

		// Refreshes the image even when the count did not change.
		updateHintDrawables();
	}

	/**
	 * Hints are counted only outside trial mode and for accounts without VIP.
	 */
	private boolean isNeedGetHintCount() {
		return !mTrialMode && !VipManager.Holder.INSTANCE.getAccount().isVip;
	}

	private void restartHintCycle() {
		dispatchAnimatingChanged(false);
		postDelayed(mDelayedStart, START_DELAYED);
	}

	private void removeCallbacks() {
		removeCallbacks(mDelayedStop);
		removeCallbacks(mDelayedStart);
	}

	/**
	 * Animating shows the frames. Otherwise hint_1 shows only when hints are counted and some
	 * remain; hint_9 covers both unlimited use and an empty count.
	 */
	private void updateHintDrawables() {
		if (mAnimating) {
			super.setImageDrawable(mDrawable);
			mDrawable.start();
		} else {
			if(!isNeedGetHintCount()) {
				mDrawable.stop();
				super.setImageResource(R.mipmap.hint_9);
			} else if (mHintCount.get() > 0) {
				mDrawable.stop();
				super.setImageResource(R.mipmap.hint_1);
			} else {
				mDrawable.stop();
				super.setImageResource(R.mipmap.hint_9);
			}
		}
	}

	/**
	 * Unlimited users get the block hint without spending anything, and counted users with none
	 * left get nothing. With a stored 3, this writes 2, posts the event, requests the hint, then
	 * re-reads 2 into the view.
	 */
	public void consumeHintCount(@NonNull HintCallback hintCallback) {
		if (!isNeedGetHintCount()) {
			((PaintCallback)hintCallback).activity.mGraphicRender.requestNextBlockHint();
			return;
		}
		if (!isHintAvailable()) {
			return;
		}
		int count = 0;
		final PrefStore store = PrefStore.Holder.INSTANCE;
		synchronized (store) {
			// Reads under the shared PrefStore lock; an absent key counts as 3.
			count = PrefStore.getPreferences().getInt("hint_count", 3);
		}
		// The decision uses the freshly read stored value, not the cached mHintCount.
		if (count > 0) {
			count--;
			synchronized (store) {
				PrefStore.getPreferences().edit().putInt("hint_count", count).apply();
				EventBus.getDefault().post(new HintCountChangedEvent());
			}
			((PaintCallback)hintCallback).activity.mGraphicRender.requestNextBlockHint();
			dispatchRequestCount();
		}
	}

	public void dispatchRequestCount() {
		int count = 0;
		PrefStore store = PrefStore.Holder.INSTANCE;
		synchronized (store) {
			count = PrefStore.getPreferences().getInt("hint_count", 3);
		}
		dispatchCountChanged(count);
	}

	public boolean isHintAvailable() {
		return !isNeedGetHintCount() || mHintCount.get() > 0;
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Clears pending runnables first, so attaching again does not run two cycles at once.
		removeCallbacks();
		postDelayed(mDelayedStart, INIT_DELAYED);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		removeCallbacks();
		// Ensures the animation stops and the tip slides away once the view leaves the window.
		dispatchAnimatingChanged(false);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (!isNeedGetHintCount()) {
			return;
		}

		int w = getWidth();
		int h = getHeight();
		// With none left, the plus icon sits flush in the bottom-right corner.
		if (mHintCount.get() <= 0) {
			canvas.drawBitmap(mPlusIcon, w - mPlusIcon.getWidth(), h - mPlusIcon.getHeight(), mPaint);
		} else if (!mAnimating) {
			// Centred text; adding a quarter of the text size lowers the baseline toward vertical
			// centre. With 40px text in a 120px-high view, the baseline is at 70.
			canvas.drawText(String.valueOf(mHintCount),
					w / 2.f, h / 2.f + mPaint.getTextSize() / 4.f, mPaint);
		}
	}

	/**
	 * Only stores the flag; the icon and badge change on the next image update or redraw.
	 */
	public void setTrialMode(boolean trialMode) {
		mTrialMode = trialMode;
	}

	public void setOnGraphicHintListener(GraphicHintListener onGraphicHintListener) {
		mOnGraphicHintListener = onGraphicHintListener;
	}

	public interface GraphicHintListener {

	}

	public interface HintCallback {

	}
}
