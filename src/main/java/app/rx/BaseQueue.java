/*
 * Base for single-value queue disposables. Extending AtomicInteger gives subclasses an atomic int
 * state, and both offer overloads are final and throw, so values can be read out but never offered
 * in.
 */
package app.rx;

import java.util.concurrent.atomic.AtomicInteger;
import io.reactivex.internal.fuseable.QueueDisposable;

public abstract class BaseQueue<T> extends AtomicInteger implements QueueDisposable<T> {
    @Override
    public final boolean offer(T t) {
        // offer always throws, for one value or two.
        throw new UnsupportedOperationException("Should not be called");
    }

    @Override
    public final boolean offer(T v1, T v2) {
        throw new UnsupportedOperationException("Should not be called");
    }
}
