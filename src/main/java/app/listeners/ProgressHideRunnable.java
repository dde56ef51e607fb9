/*
 * Hides a ContentLoadingProgressBar when run as an RxJava Action.
 */
package app.listeners;

import androidx.core.widget.ContentLoadingProgressBar;

import io.reactivex.functions.Action;

public final class ProgressHideRunnable implements Action {
    public final ContentLoadingProgressBar bar;
    public final int mode;

    public ProgressHideRunnable(ContentLoadingProgressBar bar, int mode) {
        this.mode = mode;
        this.bar = bar;
    }

    @Override
    public final void run() {
        // The switch has only a default branch, so every mode value hides the bar.
        switch (mode) {

            default:
                bar.hide();
                break;
        }
    }

}
