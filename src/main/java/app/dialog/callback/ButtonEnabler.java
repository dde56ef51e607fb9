/*
 * An Rx Action that stops a LoaderButton's loading indicator when it runs.
 */
package app.dialog.callback;

import com.selritra.colorfy.ui.widget.button.LoaderButton;

import io.reactivex.functions.Action;

/**
 * Mode 0 ends the button's loading state when a request finishes, whatever its outcome.
 */
public final class ButtonEnabler implements Action {
    public final LoaderButton button;
    public final int mode;

    public ButtonEnabler(LoaderButton button, int mode) {
        this.button = button;
        this.mode = mode;
    }

    @Override
    public void run() {
        // The mode is never checked, so every mode hides the indicator.
        button.hideLoading();
    }
}
