/*
 * Scales a view to 95% on both axes while pressed and back to full size on release, around the
 * view's pivot.
 */
package widget;

import android.view.View;

/**
 * The app's pressed look for its own buttons: slightly smaller while pressed.
 */
public final class WidgetUtils {
    public static void applyPressedState(View view, boolean pressed) {
        float scale = pressed ? 0.95f : 1f;
        view.setScaleX(scale);
        view.setScaleY(scale);
    }
}
