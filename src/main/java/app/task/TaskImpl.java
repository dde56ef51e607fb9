/*
 * Holds the outcome of an asynchronous operation and the callbacks waiting on it, all guarded by
 * one lock. Each listener is wrapped in a dispatcher bound to the default executor. Dispatchers
 * added before completion are queued, and those added after completion run at once.
 * notifyListeners drains the queue and then drops it, so it must be called once, after completed
 * and the result or exception are set.
 */
package app.task;

import tasks.OnFailureListener;
import tasks.OnSuccessListener;
import tasks.Task;
import tasks.TaskCallback;
import tasks.TaskExecutors;

import java.util.ArrayList;

public final class TaskImpl<TResult> extends Task<TResult> {
    public TResult result;
    public Exception exception;
    public final Object lock = new Object();
    public boolean completed;
    public ArrayList<TaskCallback> listeners = new ArrayList<>();

    @Override
    public final TaskImpl addOnFailureListener(OnFailureListener failureListener) {
        TaskExecutorImpl.DefaultExecutor executor = TaskExecutors.INSTANCE.defaultExecutor;
        addListener(new FailureDispatcher<>(executor, failureListener));
        return this;
    }

    @Override
    public final TaskImpl addOnSuccessListener(OnSuccessListener successListener) {
        TaskExecutorImpl.DefaultExecutor executor = TaskExecutors.INSTANCE.defaultExecutor;
        addListener(new SuccessDispatcher<>(executor, successListener));
        return this;
    }

    @Override
    public final boolean isSuccessful() {
        synchronized (lock) {
            // Success means completed with no stored exception, so an incomplete task is never
            // successful.
            return completed && exception == null;
        }
    }

    public final void addListener(TaskCallback dispatcher) {
        boolean runNow;
        synchronized (lock) {
            synchronized (lock) {
                // Reading completed and queueing happen under the same lock, so a completion
                // cannot slip in between the check and the add. The callback itself runs outside
                // the lock.
                runNow = completed;
            }
            if (!runNow) {
                listeners.add(dispatcher);
            }
        }
        if (runNow) {
            // Late listeners are invoked directly on the calling thread, and the dispatcher then
            // hands the work to its executor.
            dispatcher.onComplete(this);
        }
    }

    public final void notifyListeners() {
        synchronized (lock) {
            // Dispatchers run while the lock is held. A checked exception is wrapped in
            // RuntimeException, and any exception stops the loop, so later listeners are not
            // called.
            for (TaskCallback listener : listeners) {
                try {
                    listener.onComplete(this);
                } catch (RuntimeException exc) {
                    throw exc;
                } catch (Exception exc) {
                    throw new RuntimeException(exc);
                }
            }
            // Once the list is null, addListener relies on completed being true and never touches
            // the list.
            listeners = null;
        }
    }

    @Override
    public final Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    @Override
    public final TResult getResult() {
        synchronized (lock) {
            // A failed task rethrows its exception wrapped in a RuntimeException instead of
            // returning a result.
            if (exception != null) {
                throw new RuntimeException(exception);
            }
            return result;
        }
    }
}
