/*
 * An Observer that routes each signal to a supplied callback and is its own Disposable. The
 * AtomicReference holds the upstream Disposable, and DisposableHelper.DISPOSED in it marks the
 * observer as cancelled or terminated. onNext, onError and onComplete check that marker first, so
 * later signals are dropped and late errors go to RxJavaPlugins.
 */
package app.rx;

import io.reactivex.Observer;

import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.functions.Functions;
import io.reactivex.plugins.RxJavaPlugins;

public final class CallbackObserver<T> extends AtomicReference<Disposable> implements Observer<T>, Disposable {
    public final Consumer<? super T> onNextConsumer;
    public final Consumer<? super Throwable> onErrorConsumer;
    public final Action onCompleteAction;
    public final Consumer<? super Disposable> onSubscribeConsumer;

    /**
     * The complete action and subscribe consumer take the Functions defaults.
     */
    public CallbackObserver(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        Action defaultAction = Functions.EMPTY_ACTION;
        Consumer<Object> defaultConsumer = Functions.emptyConsumer();
        this.onNextConsumer = onNext;
        this.onErrorConsumer = onError;
        this.onCompleteAction = defaultAction;
        this.onSubscribeConsumer = defaultConsumer;
    }

    @Override
    public final void onSubscribe(Disposable s) {
        // setOnce refuses a second Disposable, and if this observer was already disposed it
        // disposes s instead of storing it.
        if (DisposableHelper.setOnce(this, s)) {
            try {
                onSubscribeConsumer.accept(this);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                // The hook failed after s was stored, so s is disposed and the failure is
                // delivered as this observer's error.
                s.dispose();
                onError(ex);
            }
        }
    }

    @Override
    public final void onNext(T value) {
        if (!isDisposed()) {
            try {
                onNextConsumer.accept(value);
            } catch (Throwable ex) {
                // The upstream still held in get() is disposed to stop the source. onError then
                // marks DISPOSED, so further onNext calls are ignored.
                Exceptions.throwIfFatal(ex);
                get().dispose();
                onError(ex);
            }
        }
    }

    public final boolean isDisposed() {
        return get() == DisposableHelper.DISPOSED;
    }

    @Override
    public final void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public final void onError(Throwable e) {
        if (!isDisposed()) {
            // Marked before the consumer runs, so signals arriving from inside it are ignored.
            // lazySet replaces the upstream reference without disposing it.
            lazySet(DisposableHelper.DISPOSED);
            try {
                onErrorConsumer.accept(e);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                // Both the original error and the consumer's failure are kept in one
                // CompositeException.
                RxJavaPlugins.onError(new CompositeException(e, ex));
            }
        } else {
            // Errors after termination go to RxJavaPlugins.onError rather than being lost.
            RxJavaPlugins.onError(e);
        }
    }

    @Override
    public final void onComplete() {
        if (!isDisposed()) {
            // Marked the same way as in onError. With the default empty action nothing runs, and a
            // completion after disposal is dropped without a report.
            lazySet(DisposableHelper.DISPOSED);
            try {
                onCompleteAction.run();
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                RxJavaPlugins.onError(e);
            }
        }
    }
}
