/*
 * Base for an operator placed between an upstream source and a downstream Observer. onSubscribe
 * accepts one upstream, keeps it as a queue when it supports fusion, and hands this object
 * downstream. The done flag lets only the first terminal event through. Subclasses supply onNext,
 * poll and the other queue methods not defined here.
 */
package app.rx;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.fuseable.QueueDisposable;
import io.reactivex.plugins.RxJavaPlugins;

public abstract class BasicFuseableObserver<T, R> implements Observer<T>, QueueDisposable<R> {
    public final Observer<? super R> downstream;
    public Disposable upstream;
    public QueueDisposable<T> queue;
    public boolean done;

    public BasicFuseableObserver(Observer<? super R> actual) {
        this.downstream = actual;
    }

    @Override
    public final void onSubscribe(Disposable d) {
        // queue is set only when the accepted upstream also implements QueueDisposable; isEmpty and clear
        // depend on it.
        if (DisposableHelper.validate(upstream, d)) {
            upstream = d;
            if (d instanceof QueueDisposable) {
                queue = (QueueDisposable<T>) d;
            }
            downstream.onSubscribe(this);
        }
    }

    @Override
    public final void dispose() {
        // Requires onSubscribe to have run, since upstream is null until then.
        upstream.dispose();
    }

    @Override
    public final void onError(Throwable e) {
        if (done) {
            // An error after termination goes to RxJavaPlugins.onError instead of downstream.
            RxJavaPlugins.onError(e);
        } else {
            done = true;
            downstream.onError(e);
        }
    }

    @Override
    public final void onComplete() {
        // A completion after done is dropped silently, unlike a late error.
        if (!done) {
            done = true;
            downstream.onComplete();
        }
    }

    public final int fusionMode() {
        return 0;
    }

    @Override
    public final boolean isEmpty() {
        return queue.isEmpty();
    }

    @Override
    public final void clear() {
        queue.clear();
    }

    @Override
    public final boolean offer(R r) {
        throw new UnsupportedOperationException("Should not be called!");
    }
}
