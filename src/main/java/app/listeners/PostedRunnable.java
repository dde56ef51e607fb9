/*
 * Runs one deferred task chosen by the mode, casting the host to a SplashActivity for mode 13 and
 * to a LottieTask otherwise.
 */
package app.listeners;

import com.airbnb.lottie.LottieListener;
import com.selritra.colorfy.ui.activity.SplashActivity;

import animation.LottieResult;
import animation.LottieTask;

/**
 * Mode selects the task: 13 leaves the splash for the main screen, 5 hands a Lottie task's result
 * to its listeners.
 */
public final class PostedRunnable implements Runnable {
    public final Object host;
    public final int mode;

    public PostedRunnable(Object host, int mode) {
        this.host = host;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 13:
                ((SplashActivity) host).startMainAndOpen(null);
                break;
            default: {
                LottieTask<?> task = (LottieTask<?>) host;
                LottieResult<?> result = task.result;
                // With no result yet, no listener is notified and the runnable just ends.
                if (result == null) return;
                // A present value counts as success. Otherwise the stored exception goes to each
                // failure listener in list order. Listeners are cast unchecked, so one expecting
                // another type fails only when it is called.
                if (result.value != null) {
                    for (Object listener : task.successListeners) {
                        ((LottieListener<Object>) listener).onResult(result.value);
                    }
                } else {
                    for (Object listener : task.failureListeners) {
                        ((LottieListener<Throwable>) listener).onResult(result.exception);
                    }
                }
                break;
            }
        }
    }
}
