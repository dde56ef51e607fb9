/*
 * Runs a Callable on whichever thread executes this Runnable and settles the completion source:
 * the returned value becomes the result, and any thrown Exception becomes the failure.
 */
package app.task;

import java.util.concurrent.Callable;

import tasks.TaskCompletionSource;

public final class CallableRunnable implements Runnable {
    public final Callable callable;
    public final TaskCompletionSource completionSource;

    public CallableRunnable(TaskCompletionSource completionSource, Callable callable) {
        this.completionSource = completionSource;
        this.callable = callable;
    }

    @Override
    public final void run() {
        try {
            this.completionSource.setResult(this.callable.call());
        } catch (Exception exc) {
            this.completionSource.setException(exc);
        }
    }
}
