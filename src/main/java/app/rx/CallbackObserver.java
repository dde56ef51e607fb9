package app.rx;

import g5.m_2;

import java.util.concurrent.atomic.AtomicReference;

public final class CallbackObserver<T> extends AtomicReference<i5.c> implements m_2<T>, i5.c {
    public final k5.c<? super T> onNextConsumer;
    public final k5.c<? super Throwable> onErrorConsumer;
    public final k5.a_2 onCompleteAction;
    public final k5.c<? super i5.c> onSubscribeConsumer;

    /**
     * The complete action and subscribe consumer take the m5.a_2 defaults.
     */
    public CallbackObserver(k5.c<? super T> onNext, k5.c<? super Throwable> onError) {
        m5.a_2.b defaultAction = m5.a_2.b;
        m5.a_2.c defaultConsumer = m5.a_2.c;
        this.onNextConsumer = onNext;
        this.onErrorConsumer = onError;
        this.onCompleteAction = defaultAction;
        this.onSubscribeConsumer = defaultConsumer;
    }

    @Override
    public final void a(i5.c s) {
        if (l5.b.e(this, s)) {
            try {
                // If this consumer throws, upstream is disposed and the failure goes through
                // onError.
                onSubscribeConsumer.accept(this);
            } catch (Throwable ex) {
                s4.a_2.w(ex);
                s.dispose();
                onError(ex);
            }
        }
    }

    @Override
    public final void b(T value) {
        // Values after disposal or a terminal event are dropped.
        if (!isDisposed()) {
            try {
                onNextConsumer.accept(value);
            } catch (Throwable ex) {
                // Upstream is disposed before onError so no further values follow the error.
                s4.a_2.w(ex);
                get().dispose();
                onError(ex);
            }
        }
    }

    public final boolean isDisposed() {
        return get() == l5.b.DISPOSED;
    }

    @Override
    public final void dispose() {
        l5.b.a(this);
    }

    @Override
    public final void onError(Throwable e) {
        if (!isDisposed()) {
            // Marked DISPOSED before the consumer runs, so a re-entrant or later terminal event is
            // not delivered twice.
            lazySet(l5.b.DISPOSED);
            try {
                onErrorConsumer.accept(e);
            } catch (Throwable ex) {
                s4.a_2.w(ex);
                z5.a_2.b(new j5.a_2(e, ex));
            }
        } else {
            // Errors after termination go to z5.a_2.b rather than being lost.
            z5.a_2.b(e);
        }
    }

    @Override
    public final void onComplete() {
        // Completion after termination is ignored without being reported.
        if (!isDisposed()) {
            lazySet(l5.b.DISPOSED);
            try {
                onCompleteAction.run();
            } catch (Throwable e) {
                s4.a_2.w(e);
                z5.a_2.b(e);
            }
        }
    }
}
