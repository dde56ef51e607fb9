/*
 * An RxJava Action that finishes a button's animation on the publish screen and stops tracking
 * that button as busy. Both branches of the mode switch run the same two steps, so the mode value
 * never changes what happens.
 */
package app.listeners;

import com.selritra.colorfy.ui.activity.PublishActivity;
import com.selritra.colorfy.ui.widget.button.CompoundProgressButton;
import io.reactivex.functions.Action;

public final class AnimEndRunnable implements Action {
    public final animation.AnimateHolder animation;
    public final PublishActivity activity;
    public final com.selritra.colorfy.ui.widget.button.CompoundProgressButton button;
    public final int mode;

    public AnimEndRunnable(PublishActivity activity, animation.AnimateHolder animation,
                           CompoundProgressButton button, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.animation = animation;
        this.button = button;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                final animation.AnimateHolder animation = this.animation;
                final com.selritra.colorfy.ui.widget.button.CompoundProgressButton button = this.button;
                // The animator is ended before the button leaves the activity's busyButtons
                // collection. HideProgressRunnable keeps the same order with its progress
                // indicator.
                animation.animator.end();
                activity.busyButtons.remove(button);
                break;
            }
            default: {
                final animation.AnimateHolder animation = this.animation;
                final com.selritra.colorfy.ui.widget.button.CompoundProgressButton button = this.button;
                animation.animator.end();
                activity.busyButtons.remove(button);
                break;
            }
        }
    }
}
