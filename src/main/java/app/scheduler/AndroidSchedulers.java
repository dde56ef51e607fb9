/*
 * Provides one shared scheduler that posts work to the main thread's Looper. The scheduler is
 * built through a holder class during static initialization and checked for null. mainThread
 * returns that single instance.
 */
package app.scheduler;

import android.os.Handler;
import android.os.Looper;
import io.reactivex.internal.util.ExceptionHelper;

public final class AndroidSchedulers {
    public static final HandlerScheduler mainScheduler;

    /**
     * The holder's field is initialized the first time it is read, which happens in the static
     * block below, so the main-thread Handler is created then.
     */
    public static final class MainThreadHolder {
        public static final HandlerScheduler scheduler = new HandlerScheduler(new Handler(Looper.getMainLooper()));
    }

    static {
        HandlerScheduler handlerScheduler;
        try {
            handlerScheduler = MainThreadHolder.scheduler;
            if (handlerScheduler == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
        } catch (Throwable error) {
            // Any failure here is thrown as the result of ExceptionHelper.wrapOrThrow, which fails class
            // initialization.
            throw ExceptionHelper.wrapOrThrow(error);
        }
        // It is assigned once, and every call to mainThread returns this same instance.
        mainScheduler = handlerScheduler;
    }

    public static HandlerScheduler mainThread() {
        HandlerScheduler handlerScheduler = mainScheduler;
        if (handlerScheduler != null) {
            return handlerScheduler;
        }
        throw new NullPointerException("scheduler == null");
    }
}
