package graphic.helpers;

import android.content.Context;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * The state of one touch gesture: its velocity, the scale span and focus, now and at the last
 * event.
 */
public final class GestureDetector {
    public interface GestureCallback {
    }

    public final GestureCallback callback;
    public final float maximumFlingVelocity;
    public final int touchSlop;
    public VelocityTracker velocityTracker;
    public boolean inProgress;
    public float currentSpan;
    public float previousSpan;
    public float focusX;
    public float focusY;
    public float previousFocusX;
    public float previousFocusY;

    public GestureDetector(Context context, GestureCallback callback) {
        this.callback = callback;
        ViewConfiguration configuration = ViewConfiguration.get(context);
        this.maximumFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        this.touchSlop = configuration.getScaledTouchSlop();
    }
}
