package app.rx;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Subclasses keep their state in the inherited int.
 */
public abstract class BaseQueue<T> extends AtomicInteger implements n5.b<T> {
    @Override
    public final boolean offer(T t) {
        // offer always throws.
        throw new UnsupportedOperationException("Should not be called");
    }
}
