/*
 * One-shot attach listener. When the view attaches, it unregisters itself and then calls
 * StatusBarUtils.adaptCutout with the window and view, which puts off that call until attachment.
 */
package app.common;

import android.view.View;
import android.view.Window;

/**
 * 视图附着到窗口后再应用窗口设置
 */
public final class WindowAttachListener implements View.OnAttachStateChangeListener {

    public final Window window;

    public WindowAttachListener(Window window) {
        this.window = window;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        v.removeOnAttachStateChangeListener(this);
        StatusBarUtils.adaptCutout(window, v);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // ignoring
    }

}
