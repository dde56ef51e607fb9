package app.rx;

import app.listeners.DialogCallback;

import g5.q_2;

import java.util.concurrent.atomic.AtomicReference;

public final class ConsumerSingleObserver<T> extends AtomicReference<i5.c> implements q_2<T>, i5.c {
    public final k5.c<? super T> onSuccessConsumer;
    public final k5.c<? super Throwable> onErrorConsumer;

    public ConsumerSingleObserver(DialogCallback onSuccess, androidx.core.view.inputmethod.a_2 onError) {
        this.onSuccessConsumer = onSuccess;
        this.onErrorConsumer = onError;
    }

    @Override
    public final void a(i5.c d) {
        l5.b.e(this, d);
    }

    @Override
    public final void dispose() {
        l5.b.a(this);
    }

    @Override
    public final void onError(Throwable e) {
        // Marked DISPOSED before the consumer runs, so the observer counts as finished even if the
        // consumer throws.
        lazySet(l5.b.DISPOSED);
        try {
            onErrorConsumer.accept(e);
        } catch (Throwable ex) {
            s4.a_2.w(ex);
            // The original error and the consumer's failure are reported together.
            z5.a_2.b(new j5.a_2(e, ex));
        }
    }

    @Override
    public final void onSuccess(T value) {
        lazySet(l5.b.DISPOSED);
        try {
            onSuccessConsumer.accept(value);
        } catch (Throwable ex) {
            s4.a_2.w(ex);
            // A failing success consumer is reported alone; onErrorConsumer is not called.
            z5.a_2.b(ex);
        }
    }
}
