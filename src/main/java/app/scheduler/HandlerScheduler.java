/*
 * Adapts an Android Handler to RxJava's Scheduler, so tasks run on the handler's thread after a
 * delay. scheduleDirect and HandlerWorker.schedule both wrap the task in a HandlerRunnable, post
 * it as a Message with the delay converted to milliseconds, and return the wrapper for cancelling.
 * A worker tags each of its messages with itself, so disposing the worker removes all of them with
 * one call.
 */
package app.scheduler;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import io.reactivex.Scheduler;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.plugins.RxJavaPlugins;

public final class HandlerScheduler extends Scheduler {
    public final Handler handler;
    /**
     * Passed to each worker. Because it is false, messages from this scheduler are not marked
     * asynchronous.
     */
    public final boolean async = false;

    /**
     * Wraps a task so it can be removed from the handler. Anything the task throws goes to
     * RxJavaPlugins.onError instead of escaping into the Looper.
     */
    public static final class HandlerRunnable implements Runnable, Disposable {
        public final Handler handler;
        public final Runnable delegate;
        /**
         * run does not read this flag. Cancellation works only by removing the pending message, so
         * a task that has already started runs to the end.
         */
        public volatile boolean disposed;

        public HandlerRunnable(Handler handler, Runnable runnable) {
            this.handler = handler;
            this.delegate = runnable;
        }

        @Override // Disposable
        public final void dispose() {
            // This removes pending messages whose callback is this wrapper. If the task already
            // ran, nothing is removed.
            this.handler.removeCallbacks(this);
            this.disposed = true;
        }

        @Override
        public final boolean isDisposed() {
            return this.disposed;
        }

        @Override
        public final void run() {
            try {
                this.delegate.run();
            } catch (Throwable error) {
                RxJavaPlugins.onError(error);
            }
        }
    }

    public static final class HandlerWorker extends Scheduler.Worker {
        public final Handler handler;
        public final boolean async;
        /**
         * volatile, so a dispose on another thread is seen by schedule without locking.
         */
        public volatile boolean disposed;

        public HandlerWorker(Handler handler, boolean async) {
            this.handler = handler;
            this.async = async;
        }

        @Override // Scheduler.Worker
        @SuppressLint({"NewApi"})
        public final Disposable schedule(Runnable runnable, long delay, TimeUnit timeUnit) {
            // The same instance is returned for every task that is not posted. Disposing it does
            // nothing.
            EmptyDisposable empty = EmptyDisposable.INSTANCE;
            if (runnable == null) {
                throw new NullPointerException("run == null");
            } else if (timeUnit == null) {
                throw new NullPointerException("unit == null");
            } else if (this.disposed) {
                // After dispose, new tasks are dropped and EmptyDisposable.INSTANCE is returned.
                return empty;
            } else {
                HandlerRunnable handlerRunnable = new HandlerRunnable(this.handler, runnable);
                // Because the runnable is set as the message callback, the Handler runs it
                // directly instead of passing it to handleMessage.
                Message message = Message.obtain(this.handler, handlerRunnable);
                // The tag lets the worker's dispose find this message through
                // removeCallbacksAndMessages(this).
                message.obj = this;
                if (this.async) {
                    message.setAsynchronous(true);
                }
                // toMillis truncates, so a delay of 1500 microseconds becomes 1 ms. The Handler
                // treats a negative delay as 0.
                this.handler.sendMessageDelayed(message, timeUnit.toMillis(delay));
                // A dispose can run after the first check but before the post, so its removal
                // misses this message. Checking again here removes it in that case.
                if (!this.disposed) {
                    return handlerRunnable;
                }
                this.handler.removeCallbacks(handlerRunnable);
                return empty;
            }
        }

        @Override // Disposable
        public final void dispose() {
            // The flag is set before removal, so a concurrent schedule either sees it or has its message
            // removed.
            this.disposed = true;
            // Only messages whose obj is this worker are removed. Direct tasks on the same
            // handler, and tasks of other workers, stay queued.
            this.handler.removeCallbacksAndMessages(this);
        }

        @Override
        public final boolean isDisposed() {
            return this.disposed;
        }
    }

    public HandlerScheduler(Handler handler) {
        this.handler = handler;
    }

    @Override // Scheduler
    public final Scheduler.Worker createWorker() {
        // Each worker has its own disposed flag and message tag, so disposing one worker does not
        // affect the others.
        return new HandlerWorker(this.handler, this.async);
    }

    @Override // Scheduler
    @SuppressLint({"NewApi"})
    public final Disposable scheduleDirect(Runnable runnable, long delay, TimeUnit timeUnit) {
        if (runnable == null) {
            throw new NullPointerException("run == null");
        } else if (timeUnit == null) {
            throw new NullPointerException("unit == null");
        } else {
            HandlerRunnable handlerRunnable = new HandlerRunnable(this.handler, runnable);
            // This message has no tag, so only the returned HandlerRunnable can cancel it.
            Message message = Message.obtain(this.handler, handlerRunnable);
            if (this.async) {
                message.setAsynchronous(true);
            }
            this.handler.sendMessageDelayed(message, timeUnit.toMillis(delay));
            return handlerRunnable;
        }
    }
}
