/*
 * Turns a view's raw touch events into fling, tap, scale and scroll callbacks on a
 * GestureListener. Every event goes through onGesture, which keeps its state in the
 * GestureDetector's public fields: a VelocityTracker, the initial, previous and current focus and
 * span, and an inProgress flag. Down and pointer changes set a new baseline. Moves beyond the slop
 * thresholds start a gesture and then report per-move deltas, and up or cancel end it.
 */
package graphic.helpers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import androidx.annotation.NonNull;

public final class GestureTouchListener implements View.OnTouchListener {

    public final GestureListener listener;
    public GestureDetector detector;

    public GestureTouchListener(@NonNull Context context, @NonNull GestureListener listener) {
        this.listener = listener;
        GestureForwarder forwarder = new GestureForwarder();
        // The forwarder adds no behaviour; onGesture reads the detector's thresholds and writes
        // its tracking fields itself.
        this.detector = new GestureDetector(context, forwarder);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return onGesture(detector, event);
    }

    /**
     * Returns true on every path, so the view keeps receiving the rest of each touch stream.
     */
    private boolean onGesture(@NonNull GestureDetector detector, @NonNull MotionEvent event) {
        // Created lazily and recycled on up or cancel, so each gesture starts with a fresh
        // tracker.
        if (detector.velocityTracker == null) {
            detector.velocityTracker = VelocityTracker.obtain();
        }

        detector.velocityTracker.addMovement(event);

        final int action = event.getActionMasked();

        final int pointerCount = event.getPointerCount();
        final boolean isUp = action == MotionEvent.ACTION_UP;
        final boolean isCancel = action == MotionEvent.ACTION_CANCEL;
        final boolean isDown = action == MotionEvent.ACTION_DOWN;

        // Down, up and cancel each end a running gesture; down then continues below to set a new
        // baseline, while up and cancel return early.
        if (isDown || isUp || isCancel) {
            if (detector.inProgress) {
                detector.inProgress = false;
            }

            if (isUp) {
                final VelocityTracker tracker = detector.velocityTracker;
                final int pointerId = event.getPointerId(0);
                tracker.computeCurrentVelocity(1000, detector.maximumFlingVelocity);
                final float velocityY = tracker.getYVelocity(pointerId);
                final float velocityX = tracker.getXVelocity(pointerId);
                // One axis above the minimum is enough; velocities are in pixels per second and
                // passed negated, so a finger moving right at 2000 px/s reports -2000.
                if (Math.abs(velocityY) > detector.minimumFlingVelocity || Math.abs(velocityX) > detector.minimumFlingVelocity) {
                    listener.onFling(-velocityX, -velocityY);
                }

                // Uses the focus stored by the last move, because up returns before the averaging
                // below; a drift of (3, 4) squares to 25, which is a tap when touchSlopSquare is
                // 25 or more.
                if (Math.pow(detector.focusX - detector.initialFocusX, 2) + Math.pow(detector.focusY - detector.initialFocusY, 2) <= detector.touchSlopSquare) {
                    listener.onTap(detector.focusX, detector.focusY);
                }
            }

            if (isUp || isCancel) {
                if (detector.velocityTracker != null) {
                    detector.velocityTracker.recycle();
                    detector.velocityTracker = null;
                }
                return true;
            }
        }

        int skippedIndex = -1;
        int counted;

        final boolean isPointerUp = action == MotionEvent.ACTION_POINTER_UP;
        // Any change in the pointer set re-bases focus and span, so they do not jump.
        final boolean isStart = isDown || isPointerUp || action == MotionEvent.ACTION_POINTER_DOWN;

        // The lifted pointer is left out of the averages through skippedIndex and counted =
        // pointerCount - 1, so the focus does not jump. With three pointers and one lifting, the
        // average is taken over two.
        if (isPointerUp) {
            skippedIndex = event.getActionIndex();
            counted = pointerCount - 1;
            detector.velocityTracker.computeCurrentVelocity(1000, detector.maximumFlingVelocity);
            final int index = event.getActionIndex();
            final int id1 = event.getPointerId(index);
            final float x1 = detector.velocityTracker.getXVelocity(id1);
            final float y1 = detector.velocityTracker.getYVelocity(id1);
            // Reset velocities if a remaining pointer moves against the lifted one
            for (int i = 0; i < pointerCount; i++) {
                if (i != index) {
                    final int id2 = event.getPointerId(i);
                    // A negative dot product, such as (100, 0)·(-50, 0) = -5000, means the two
                    // pointers move in opposite directions.
                    if ((x1 * detector.velocityTracker.getXVelocity(id2) +
                        y1 * detector.velocityTracker.getYVelocity(id2)) < 0f) {
                        detector.velocityTracker.clear();
                        break;
                    }
                }
            }
        } else {
            counted = pointerCount;
        }

        float sumX = 0f;
        float sumY = 0f;

        for (int i = 0; i < pointerCount; i++) {
            if (skippedIndex != i) {
                sumX += event.getX(i);
                sumY += event.getY(i);
            }
        }

        // counted is at least 1, since pointer-up needs two pointers; pointers at x = 100 and 300
        // give cx = 200.
        final float cx = sumX / (float) counted;
        final float cy = sumY / (float) counted;
        float stx = 0f;
        float sty = 0f;

        for (int i = 0; i < pointerCount; i++) {
            if (skippedIndex != i) {
                stx += Math.abs(event.getX(i) - cx);
                sty += Math.abs(event.getY(i) - cy);
            }
        }

        // Doubles the mean distance from the focus on each axis: two pointers 200 px apart
        // horizontally give stx = 200 and a span of 200.
        final float span = (float) Math.hypot(
            2f * stx / (float) counted,
            2f * sty / (float) counted
        );

        final boolean wasInProgress = detector.inProgress;
        // wasInProgress lets the check below resume the gesture at once with the new baseline
        // rather than waiting out the slop again.
        if (wasInProgress && isStart) {
            detector.inProgress = false;
        }

        if (isStart) {
            detector.currentSpan = detector.previousSpan = detector.initialSpan = span;
            detector.focusX = detector.previousFocusX = detector.initialFocusX = cx;
            detector.focusY = detector.previousFocusY = detector.initialFocusY = cy;
        }

        if (!detector.inProgress) {
            // A gesture starts once the span moves more than spanSlop from its initial value or
            // the focus drifts past the touch slop; previous values are reset so the first
            // callbacks exclude that distance.
            if (wasInProgress || Math.abs(span - detector.initialSpan) > detector.spanSlop ||
                Math.pow(detector.focusX - detector.initialFocusX, 2) + Math.pow(detector.focusY - detector.initialFocusY, 2) > detector.touchSlopSquare) {
                detector.currentSpan = detector.previousSpan = span;
                detector.focusX = detector.previousFocusX = cx;
                detector.focusY = detector.previousFocusY = cy;
                detector.inProgress = true;
            }
        }

        if (action == MotionEvent.ACTION_MOVE) {
            detector.currentSpan = span;
            detector.focusX = cx;
            detector.focusY = cy;
            if (detector.inProgress) {
                // One pointer gives span 0, so the factor stays 1 and only scrolling is reported;
                // a span going from 200 to 220 gives 1.1.
                final float scaleFactor = detector.previousSpan > 0f ? detector.currentSpan / detector.previousSpan : 1f;
                if (scaleFactor != 1f) {
                    listener.onScale(scaleFactor, cx, cy);
                }

                final float dx = detector.focusX - detector.previousFocusX;
                final float dy = detector.focusY - detector.previousFocusY;
                if (dx != 0f || dy != 0f) {
                    listener.onScroll(dx, dy);
                }
            }
            // Previous values advance on every move, in progress or not, while the initial values
            // keep the slop measured from the start.
            detector.previousSpan = detector.currentSpan;
            detector.previousFocusX = detector.focusX;
            detector.previousFocusY = detector.focusY;
        }

        return true;
    }

    public interface GestureListener {
        void onFling(float vx, float vy);
        void onScale(float f, float x, float y);
        void onScroll(float x, float y);
        void onTap(float x, float y);
    }

    // Callback handed to the detector; gesture events reach the listener directly.
    public final class GestureForwarder implements GestureDetector.GestureCallback {}

}
