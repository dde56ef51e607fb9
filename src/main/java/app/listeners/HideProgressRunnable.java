/*
 * An RxJava Action run when a publish-screen operation ends: it hides the button's progress
 * indicator and drops the button from the activity's busyButtons collection. The mode value is
 * stored, but both branches do the same work.
 */
package app.listeners;

import com.selritra.colorfy.ui.activity.PublishActivity;
import com.selritra.colorfy.ui.widget.button.CompoundProgressButton;
import io.reactivex.functions.Action;

public final class HideProgressRunnable implements Action {
    public final PublishActivity activity;
    public final com.selritra.colorfy.ui.widget.button.CompoundProgressButton button;
    public final int mode;

    public HideProgressRunnable(PublishActivity activity, CompoundProgressButton button, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                final com.selritra.colorfy.ui.widget.button.CompoundProgressButton progressButton = this.button;
                // Progress is hidden before the button leaves busyButtons, the same order
                // AnimEndRunnable uses with its animator.
                progressButton.hideProgress();
                activity.busyButtons.remove(progressButton);
                break;
            }
            default: {
                final com.selritra.colorfy.ui.widget.button.CompoundProgressButton progressButton = this.button;
                progressButton.hideProgress();
                activity.busyButtons.remove(progressButton);
                break;
            }
        }
    }
}
