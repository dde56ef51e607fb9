/*
 * Holds at most one value behind an int state and hands it out through poll, acting as a fused
 * queue. poll and isEmpty both read the state, and only state 16 counts as holding a value.
 */
package app.rx;

import io.reactivex.Observer;

// State values: 4 disposed, 8 fused and empty, 16 value ready, 32 value consumed.
public final class StateQueueDisposable<T> extends BaseQueue<T> {
    public final Observer<? super T> actual;
    public T value;

    public StateQueueDisposable(Observer<? super T> actual) {
        this.actual = actual;
    }

    @Override
    public final void dispose() {
        set(4);
        value = null;
    }

    @Override
    public final boolean isDisposed() {
        return get() == 4;
    }

    @Override
    public final int requestFusion(int mode) {
        lazySet(8);
        // Ignores the requested mode and returns 2, the ASYNC fusion mode.
        return 2;
    }

    @Override
    public final boolean isEmpty() {
        return get() != 16;
    }

    @Override
    public final T poll() throws Exception {
        // Outside state 16 poll returns null; right after requestFusion the state is 8, so poll
        // yields nothing.
        if (get() == 16) {
            T v = value;
            value = null;
            lazySet(32);
            return v;
        }
        return null;
    }

    @Override
    public final void clear() {
        lazySet(32);
        value = null;
    }
}
