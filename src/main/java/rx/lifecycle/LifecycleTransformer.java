package rx.lifecycle;

import g5.i_2;

import p5.d;
import p5.g_2;

import r5.h_2;
import r5.z_2;

/**
 * Equality and hash follow the wrapped observable, so transformers over the same observable are
 * interchangeable.
 */
public final class LifecycleTransformer<T>
{

    public LifecycleTransformer(h_2 observable)
    {
        this.observable = observable;
    }

    public final p5.i_2 bindUntil(g5.b source)
    {
        i_2<?> lifecycle = observable;
        return new p5.i_2(source, new g_2(new d(lifecycle)));
    }

    public final z_2 takeUntilObservable(i_2 upstream)
    {
        i_2<?> other = observable;
        // A null observable fails here with "other is null" rather than inside z_2.
        if(other == null)
        {
            throw new NullPointerException("other is null");
        } else
        {
            return new z_2(upstream, other);
        }
    }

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

    /**
     * The constructor accepts null, but equals, hashCode and takeUntilObservable then throw
     * NullPointerException.
     */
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

    public final i_2<?> observable;
}
