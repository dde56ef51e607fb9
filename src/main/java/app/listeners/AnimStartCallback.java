/*
 * An RxJava Consumer that starts the held animator whenever it receives an item. The item itself
 * is ignored, and every mode value takes the same path, so starting the animator is the only
 * effect.
 */
package app.listeners;

import io.reactivex.functions.Consumer;

public final class AnimStartCallback implements Consumer {
    public final animation.AnimateHolder animation;
    public final int mode;

    public AnimStartCallback(animation.AnimateHolder animation, int mode) {
        this.mode = mode;
        this.animation = animation;
    }

    @Override
    public void accept(Object data) {
        switch (mode) {
            case 0: {
                final animation.AnimateHolder holder = this.animation;
                holder.animator.start();
                break;
            }
            default: {
                final animation.AnimateHolder holder = this.animation;
                holder.animator.start();
                break;
            }
        }
    }
}
