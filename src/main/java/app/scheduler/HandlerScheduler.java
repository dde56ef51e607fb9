package app.scheduler;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import g5.n_2;

import i5.c;

import java.util.concurrent.TimeUnit;

/**
 * Posts tasks to a single Handler. async is always false, so messages are never marked
 * asynchronous.
 */
public final class HandlerScheduler extends n_2 {
    public final Handler handler;
    public final boolean async = false;

    /**
     * Wraps a task so it can be removed from the handler. Anything the task throws goes to
     * z5.a_2.b instead of escaping into the Looper.
     */
    public static final class HandlerRunnable implements Runnable, c {
        public final Handler handler;
        public final Runnable delegate;

        public HandlerRunnable(Handler handler, Runnable runnable) {
            this.handler = handler;
            this.delegate = runnable;
        }

        @Override // i5.c
        public final void dispose() {
            // This removes only this wrapper's pending posts and does not stop a task that is
            // already running.
            this.handler.removeCallbacks(this);
        }

        @Override
        public final void run() {
            try {
                this.delegate.run();
            } catch (Throwable error) {
                z5.a_2.b(error);
            }
        }
    }

    public static final class HandlerWorker extends n_2.b {
        public final Handler handler;
        public final boolean async;
        /**
         * volatile, so a dispose on another thread is seen by b without locking.
         */
        public volatile boolean disposed;

        public HandlerWorker(Handler handler, boolean async) {
            this.handler = handler;
            this.async = async;
        }

        @Override // g5.n_2.b
        @SuppressLint({"NewApi"})
        public final c b(Runnable runnable, TimeUnit timeUnit) {
            l5.c empty = l5.c.INSTANCE;
            if (runnable == null) {
                throw new NullPointerException("run == null");
            } else if (timeUnit == null) {
                throw new NullPointerException("unit == null");
            } else if (this.disposed) {
                // After dispose, new tasks are dropped and l5.c.INSTANCE is returned.
                return empty;
            } else {
                HandlerRunnable handlerRunnable = new HandlerRunnable(this.handler, runnable);
                Message message = Message.obtain(this.handler, handlerRunnable);
                // Using this worker as the message token lets dispose clear all of its messages in
                // one call.
                message.obj = this;
                if (this.async) {
                    message.setAsynchronous(true);
                }
                this.handler.sendMessageDelayed(message, timeUnit.toMillis(0));
                // This check repeats after posting because a dispose racing with the post may have
                // missed this message, so it is removed here.
                if (!this.disposed) {
                    return handlerRunnable;
                }
                this.handler.removeCallbacks(handlerRunnable);
                return empty;
            }
        }

        @Override // i5.c
        public final void dispose() {
            // The flag is set before removal, so a concurrent b either sees it or has its message
            // removed.
            this.disposed = true;
            this.handler.removeCallbacksAndMessages(this);
        }
    }

    public HandlerScheduler(Handler handler) {
        this.handler = handler;
    }

    @Override // g5.n_2
    public final n_2.b a() {
        return new HandlerWorker(this.handler, this.async);
    }

    @Override // g5.n_2
    @SuppressLint({"NewApi"})
    public final c c(Runnable runnable, TimeUnit timeUnit) {
        if (runnable == null) {
            throw new NullPointerException("run == null");
        } else if (timeUnit == null) {
            throw new NullPointerException("unit == null");
        } else {
            HandlerRunnable handlerRunnable = new HandlerRunnable(this.handler, runnable);
            // This message carries no token, so only the returned handle can cancel it.
            Message message = Message.obtain(this.handler, handlerRunnable);
            if (this.async) {
                message.setAsynchronous(true);
            }
            this.handler.sendMessageDelayed(message, timeUnit.toMillis(0));
            return handlerRunnable;
        }
    }
}
