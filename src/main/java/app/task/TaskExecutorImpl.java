/*
 * Posts each runnable to the main looper's queue, so it runs later on the main thread even when
 * execute is itself called there.
 */
package app.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class TaskExecutorImpl {
    /**
     * Runs task listeners on the main thread.
     */
    public static final class DefaultExecutor implements Executor {
        public final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable runnable) {
            handler.post(runnable);
        }
    }
}
