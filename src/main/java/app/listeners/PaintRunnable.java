/*
 * An RxJava Action for the paint screen. Modes 0 and 1 clear the activity's saved flag, which
 * PaintCallback modes 1 and 2 set. Any other mode dismisses the loading indicator that
 * PaintCallback mode 4 shows.
 */
package app.listeners;

import com.selritra.colorfy.ui.activity.PaintActivity;
import io.reactivex.functions.Action;

public final class PaintRunnable implements Action {
    public final PaintActivity activity;
    public final int mode;

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                activity.saved = false;
                break;
            }
            case 1: {
                activity.saved = false;
                break;
            }
            default: {
                activity.dismissLoading();
                break;
            }
        }
    }

    public PaintRunnable(PaintActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
}
