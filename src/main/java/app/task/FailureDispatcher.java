package app.task;

import java.util.concurrent.Executor;

import tasks.OnFailureListener;
import tasks.Task;
import tasks.TaskCallback;

public final class FailureDispatcher<TResult> implements TaskCallback<TResult> {

    /**
     * The executor used in the task
     */
    public Executor executor;

    /**
     * The listener to wrapper
     */
    public OnFailureListener failureListener;

    /**
     * The locked object
     */
    public final Object lock = new Object();

    /**
     * Constructor
     *
     * @param executor        The task executor
     * @param failureListener The listener to wrap
     *
     */
    public FailureDispatcher(TaskExecutorImpl.DefaultExecutor executor, OnFailureListener failureListener) {
        this.failureListener = failureListener;
        this.executor = executor;
    }

    @Override
    public final void onComplete(final Task<TResult> task) {
        // Only unsuccessful tasks are forwarded; a successful task is dropped here without
        // touching the executor.
        if (!task.isSuccessful()) {
            executor.execute(new Runnable() {
                @Override
                public final void run() {
                    // The null check under the lock lets a cleared listener be skipped; the
                    // exception is read when the runnable runs, not when it is scheduled.
                    synchronized (lock) {
                        if (failureListener != null) {
                            failureListener.onFailure(task.getException());
                        }
                    }
                }
            });
        }
    }
}
