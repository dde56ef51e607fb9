/*
 * A SingleObserver that passes the success value or the error to supplied consumers and stores the
 * upstream Disposable in its AtomicReference so it can be disposed. Each terminal signal stores
 * DISPOSED before its consumer runs, so isDisposed reports true from inside it.
 */
package app.rx;


import io.reactivex.SingleObserver;

import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.plugins.RxJavaPlugins;

public final class ConsumerSingleObserver<T> extends AtomicReference<Disposable> implements SingleObserver<T>, Disposable {
    public final Consumer<? super T> onSuccessConsumer;
    public final Consumer<? super Throwable> onErrorConsumer;

    public ConsumerSingleObserver(Consumer<? super T> onSuccess, Consumer<? super Throwable> onError) {
        this.onSuccessConsumer = onSuccess;
        this.onErrorConsumer = onError;
    }

    @Override
    public final void onSubscribe(Disposable d) {
        // A second Disposable is disposed and reported rather than stored; if dispose already ran,
        // d is disposed.
        DisposableHelper.setOnce(this, d);
    }

    @Override
    public final void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public final boolean isDisposed() {
        return get() == DisposableHelper.DISPOSED;
    }

    @Override
    public final void onError(Throwable e) {
        lazySet(DisposableHelper.DISPOSED);
        try {
            onErrorConsumer.accept(e);
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            // With no downstream, a consumer failure goes to RxJavaPlugins together with the
            // original error.
            RxJavaPlugins.onError(new CompositeException(e, ex));
        }
    }

    @Override
    public final void onSuccess(T value) {
        lazySet(DisposableHelper.DISPOSED);
        try {
            onSuccessConsumer.accept(value);
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            RxJavaPlugins.onError(ex);
        }
    }
}
