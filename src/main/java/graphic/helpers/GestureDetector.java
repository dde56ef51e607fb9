/*
 * Holds device-scaled touch thresholds from ViewConfiguration and the mutable fields of one
 * gesture. The constructor fills only the thresholds. The span, focus and velocity fields stay at
 * zero or null until other code updates them as events arrive.
 */
package graphic.helpers;

import android.content.Context;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * The state of one touch gesture: its velocity, and the scale span and focus at its start, now
 * and at the last event.
 */
public final class GestureDetector {
    public interface GestureCallback {
    }

    public final GestureCallback callback;
    public final float maximumFlingVelocity;
    public final float minimumFlingVelocity;
    public final float touchSlopSquare;
    public final float spanSlop;
    public VelocityTracker velocityTracker;
    public boolean inProgress;
    public float initialSpan;
    public float currentSpan;
    public float previousSpan;
    public float initialFocusX;
    public float initialFocusY;
    public float focusX;
    public float focusY;
    public float previousFocusX;
    public float previousFocusY;

    public GestureDetector(Context context, GestureCallback callback) {
        this.callback = callback;
        ViewConfiguration configuration = ViewConfiguration.get(context);
        this.maximumFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        this.minimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        int touchSlop = configuration.getScaledTouchSlop();
        // Kept squared so that a move can be compared with dx*dx + dy*dy without a square root; a
        // slop of 8 px gives 64.
        this.touchSlopSquare = touchSlop * touchSlop;
        // Twice the touch slop, so a slop of 8 px gives a span slop of 16 px.
        this.spanSlop = touchSlop * 2;
    }
}
