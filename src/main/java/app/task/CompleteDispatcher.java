package app.task;

import java.util.concurrent.Executor;

import tasks.OnCompleteListener;
import tasks.Task;
import tasks.TaskCallback;

public final class CompleteDispatcher<TResult> implements TaskCallback<TResult> {

    /**
     * The executor used in this task
     */
    public Executor executor;

    /**
     * The listener to wrap
     */
    public OnCompleteListener<TResult> listener;

    /**
     * The locked object
     */
    public final Object lock = new Object();

    /**
     * Constructor
     *
     * @param executor The task executor
     * @param listener The listener to wrap
     *
     */
    public CompleteDispatcher(TaskExecutorImpl.DefaultExecutor executor, OnCompleteListener listener) {
        this.listener = listener;
        this.executor = executor;
    }

    /**
     * Runs on every completion, success or failure. The listener is called on the executor, under
     * the lock, and skipped if it has been set to null.
     */
    @Override
    public final void onComplete(final Task<TResult> task) {
        executor.execute(new Runnable() {
            @Override
            public final void run() {
                synchronized (lock) {
                    if (listener != null) {
                        listener.onComplete(task);
                    }
                }
            }
        });
    }
}
