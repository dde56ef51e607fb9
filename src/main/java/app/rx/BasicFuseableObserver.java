package app.rx;

import g5.m_2;

/**
 * done ensures at most one terminal event reaches downstream.
 */
public abstract class BasicFuseableObserver<T, R> implements m_2<T>, n5.b<R> {
    public final m_2<? super R> downstream;
    public i5.c upstream;
    public n5.b<T> queue;
    public boolean done;

    public BasicFuseableObserver(m_2<? super R> actual) {
        this.downstream = actual;
    }

    @Override
    public final void a(i5.c d) {
        // queue is set only when the accepted upstream also implements n5.b; isEmpty and clear
        // depend on it.
        if (l5.b.f(upstream, d)) {
            upstream = d;
            if (d instanceof n5.b) {
                queue = (n5.b<T>) d;
            }
            downstream.a(this);
        }
    }

    @Override
    public final void dispose() {
        upstream.dispose();
    }

    @Override
    public final void onError(Throwable e) {
        if (done) {
            // An error after termination goes to z5.a_2.b instead of downstream.
            z5.a_2.b(e);
        } else {
            done = true;
            downstream.onError(e);
        }
    }

    @Override
    public final void onComplete() {
        if (!done) {
            done = true;
            downstream.onComplete();
        }
    }

    public final int fusionMode() {
        // Always 0, whatever upstream supports.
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
