/*
 * Passes signals straight to a downstream Observer, runs a hook when the upstream Disposable
 * arrives, and runs an action on dispose. The plain upstream field doubles as state: once it holds
 * DISPOSED after an error, a completion or a dispose, later terminal events and dispose calls do
 * nothing but report late errors. Disposing after completion therefore never runs onDisposeAction.
 */
package app.rx;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.plugins.RxJavaPlugins;

public final class DisposeActionObserver<T> implements Observer<T>, Disposable {
    public final Observer<? super T> downstream;
    public final Consumer<? super Disposable> onSubscribeConsumer;
    public final Action onDisposeAction;
    public Disposable upstream;

    public DisposeActionObserver(Observer<? super T> actual, Consumer<? super Disposable> onSubscribe, Action onDispose) {
        this.downstream = actual;
        this.onSubscribeConsumer = onSubscribe;
        this.onDisposeAction = onDispose;
    }

    @Override
    public final void onSubscribe(Disposable s) {
        try {
            // The hook sees the upstream before validation, so it runs even for a Disposable that
            // validate then rejects.
            onSubscribeConsumer.accept(s);
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            s.dispose();
            this.upstream = DisposableHelper.DISPOSED;
            Observer<? super T> observer = downstream;
            // downstream is handed EmptyDisposable.INSTANCE through a before onError, keeping that call ahead
            // of any terminal event.
            observer.onSubscribe(EmptyDisposable.INSTANCE);
            observer.onError(ex);
            return;
        }
        // A second upstream is disposed and reported rather than replacing the first.
        if (DisposableHelper.validate(upstream, s)) {
            upstream = s;
            downstream.onSubscribe(this);
        }
    }

    @Override
    public final void onNext(T value) {
        downstream.onNext(value);
    }

    @Override
    public final void onError(Throwable t) {
        Disposable s = this.upstream;
        DisposableHelper disposed = DisposableHelper.DISPOSED;
        if (s != disposed) {
            this.upstream = disposed;
            downstream.onError(t);
        } else {
            // A second error, or one after dispose, goes to RxJavaPlugins.onError.
            RxJavaPlugins.onError(t);
        }
    }

    @Override
    public final void onComplete() {
        Disposable s = this.upstream;
        DisposableHelper disposed = DisposableHelper.DISPOSED;
        // A completion after termination or dispose is dropped without any report.
        if (s != disposed) {
            this.upstream = disposed;
            downstream.onComplete();
        }
    }

    @Override
    public final void dispose() {
        Disposable s = this.upstream;
        DisposableHelper disposed = DisposableHelper.DISPOSED;
        if (s != disposed) {
            // DISPOSED is stored before the action runs, so a dispose call made from inside it
            // returns at once. The upstream is disposed after the action, even if the action
            // threw.
            this.upstream = disposed;
            try {
                onDisposeAction.run();
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                RxJavaPlugins.onError(e);
            }
            s.dispose();
        }
    }

    @Override
    public final boolean isDisposed() {
        // Before onSubscribe upstream is null and this throws. After termination it reads the
        // DISPOSED marker, which reports true.
        return upstream.isDisposed();
    }
}
