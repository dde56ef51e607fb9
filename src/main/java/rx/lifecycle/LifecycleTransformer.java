/*
 * Wraps a lifecycle Observable and cuts other streams short when it emits. bindUntil does this for
 * Flowables and takeUntilObservable for Observables, and equality and hashing are based on the
 * wrapped observable.
 */
package rx.lifecycle;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;

public final class LifecycleTransformer<T>
{

    public LifecycleTransformer(Observable<?> observable)
    {
        this.observable = observable;
    }

    /**
     * The lifecycle is converted with LATEST backpressure; source completes on the lifecycle's
     * first emission or completion.
     */
    public final Flowable bindUntil(Flowable source)
    {
        Observable<?> lifecycle = observable;
        return source.takeUntil(lifecycle.toFlowable(BackpressureStrategy.LATEST));
    }

    public final Observable takeUntilObservable(Observable upstream)
    {
        Observable<?> other = observable;
        // A null observable fails here with "other is null" rather than inside takeUntil.
        if(other == null)
        {
            throw new NullPointerException("other is null");
        } else
        {
            return upstream.takeUntil(other);
        }
    }

    /**
     * Equal when the same instance, or when the classes match and the wrapped observables are
     * equal.
     */
    public final boolean equals(Object obj)
    {
        if(this != obj)
        {
            if(obj == null || getClass() != obj.getClass())
                return false;
            obj = (LifecycleTransformer)obj;
            if(!observable.equals(((LifecycleTransformer) (obj)).observable))
                return false;
        }
        return true;
    }

    public final int hashCode()
    {
        return observable.hashCode();
    }

    public final String toString()
    {
        StringBuilder stringbuilder = new StringBuilder("LifecycleTransformer{observable=");
        stringbuilder.append(observable);
        stringbuilder.append('}');
        return stringbuilder.toString();
    }

    public final Observable<?> observable;
}
