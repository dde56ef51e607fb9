/*
 * The producer side of a TaskImpl. Each setter writes the outcome and the completed flag under the
 * task's lock, then notifies listeners outside the lock, so listener code never runs while holding
 * it.
 */
package tasks;

import app.task.TaskImpl;

/**
 * Completes its task once, with a result or an exception, and then tells the task's listeners.
 */
public final class TaskCompletionSource<TResult> {
    public final TaskImpl<TResult> task = new TaskImpl<>();

    public void setResult(TResult result) {
        synchronized (task.lock) {
            task.result = result;
            task.completed = true;
        }
        task.notifyListeners();
    }

    public void setException(Exception exception) {
        synchronized (task.lock) {
            task.exception = exception;
            task.completed = true;
        }
        task.notifyListeners();
    }
}
