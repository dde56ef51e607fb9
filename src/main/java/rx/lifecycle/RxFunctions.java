/*
 * Holds two stateless RxJava callbacks: a function that turns a LifecycleException into true and
 * rethrows anything else, and a predicate that passes items whose Boolean value is true.
 */
package rx.lifecycle;

import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.util.ExceptionHelper;

public final class RxFunctions {

    /**
     * Turns a LifecycleException into true; any other throwable is rethrown through ExceptionHelper.wrapOrThrow.
     */
    public static final Function ignoreErrorFunction = new Function() { 
        public final Object apply(Object obj)
            throws Exception
        {
            obj = (Throwable)obj;
            if(!(obj instanceof LifecycleException))
                throw ExceptionHelper.wrapOrThrow(((Throwable) (obj)));
            else
                return Boolean.valueOf(true);
        }
    }
;
    /**
     * Unboxes each item as a Boolean; a non-Boolean item causes a ClassCastException.
     */
    public static final Predicate truePredicate = new Predicate() { 
        public final boolean test(Object obj)
            throws Exception
        {
            return ((Boolean)obj).booleanValue();
        }
    }
;
}
