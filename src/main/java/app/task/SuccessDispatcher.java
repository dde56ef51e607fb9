/*
 * Adapts a success listener to the generic task callback. When a task completes successfully, the
 * listener runs on the given executor with the task's result; failed tasks are ignored.
 */
package app.task;

import java.util.concurrent.Executor;

import tasks.OnSuccessListener;
import tasks.Task;
import tasks.TaskCallback;

public final class SuccessDispatcher<TResult> implements TaskCallback<TResult> {
    /**
     * The task executor
     */
    public Executor executor;

    /**
     * The listener to wrap
     */
    public OnSuccessListener<TResult> successListener;

    /**
     * The locked object
     */
    public final Object lock = new Object();

    /**
     * Constructor
     *
     * @param executor       The task executor
     * @param successListener The listener to wrap
     *
     */
    public SuccessDispatcher(TaskExecutorImpl.DefaultExecutor executor, OnSuccessListener successListener) {
        this.successListener = successListener;
        this.executor = executor;
    }

    @Override
    public final void onComplete(final Task<TResult> task) {
        // Skipping failed tasks matters because getResult throws when the task holds an exception.
        if (task.isSuccessful()) {
            executor.execute(new Runnable() {
                @Override
                public final void run() {
                    // The per-dispatcher lock keeps the listener's calls from overlapping, and a
                    // null listener is passed over silently.
                    synchronized (lock) {
                        if (successListener != null) {
                            successListener.onSuccess(task.getResult());
                        }
                    }
                }
            });
        }
    }

}
