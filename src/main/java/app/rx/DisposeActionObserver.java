package app.rx;

import g5.m_2;

public final class DisposeActionObserver<T> implements m_2<T>, i5.c {
    public final m_2<? super T> downstream;
    public final k5.c<? super i5.c> onSubscribeConsumer;
    public final k5.a_2 onDisposeAction;
    public i5.c upstream;

    public DisposeActionObserver(m_2<? super T> actual, k5.c<? super i5.c> onSubscribe, k5.a_2 onDispose) {
        this.downstream = actual;
        this.onSubscribeConsumer = onSubscribe;
        this.onDisposeAction = onDispose;
    }

    @Override
    public final void a(i5.c s) {
        // The consumer runs before the upstream check, so it sees every incoming s.
        try {
            onSubscribeConsumer.accept(s);
        } catch (Throwable ex) {
            s4.a_2.w(ex);
            s.dispose();
            this.upstream = l5.b.DISPOSED;
            m_2<? super T> observer = downstream;
            // downstream is handed l5.c.INSTANCE through a before onError, keeping that call ahead
            // of any terminal event.
            observer.a(l5.c.INSTANCE);
            observer.onError(ex);
            return;
        }
        if (l5.b.f(upstream, s)) {
            upstream = s;
            downstream.a(this);
        }
    }

    @Override
    public final void b(T value) {
        downstream.b(value);
    }

    @Override
    public final void onError(Throwable t) {
        i5.c s = this.upstream;
        l5.b disposed = l5.b.DISPOSED;
        // Swapping in DISPOSED makes terminal events one-shot and stops a later dispose from
        // running onDisposeAction.
        if (s != disposed) {
            this.upstream = disposed;
            downstream.onError(t);
        } else {
            // A second error, or one after dispose, goes to z5.a_2.b.
            z5.a_2.b(t);
        }
    }

    @Override
    public final void onComplete() {
        i5.c s = this.upstream;
        l5.b disposed = l5.b.DISPOSED;
        if (s != disposed) {
            this.upstream = disposed;
            downstream.onComplete();
        }
    }

    @Override
    public final void dispose() {
        i5.c s = this.upstream;
        l5.b disposed = l5.b.DISPOSED;
        if (s != disposed) {
            this.upstream = disposed;
            try {
                // Runs at most once and before upstream is disposed. If it throws, upstream is
                // still disposed.
                onDisposeAction.run();
            } catch (Throwable e) {
                s4.a_2.w(e);
                z5.a_2.b(e);
            }
            s.dispose();
        }
    }
}
