/*
 * Turns off RecyclerView change animations, so an item updated through notifyItemChanged is
 * rebound in place instead of being cross-faded.
 */
package graphic.helpers;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * The palette's animator: a colour's progress changes in place, without the cross-fade.
 */
public final class ItemAnimator extends DefaultItemAnimator {
    public ItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
