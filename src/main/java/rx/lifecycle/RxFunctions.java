package rx.lifecycle;

import k5.d;
import k5.e_2;

public final class RxFunctions {

    /**
     * Turns a LifecycleException into true; any other throwable is rethrown through x5.c.a.
     */
    public static final d ignoreErrorFunction = new d() { 
        public final Object apply(Object obj)
            throws Exception
        {
            obj = (Throwable)obj;
            if(!(obj instanceof LifecycleException))
                throw x5.c.a(((Throwable) (obj)));
            else
                return Boolean.valueOf(true);
        }
    }
;
    /**
     * Passes only true values; a null element throws NullPointerException when unboxed.
     */
    public static final e_2 truePredicate = new e_2() { 
        public final boolean test(Object obj)
            throws Exception
        {
            return ((Boolean)obj).booleanValue();
        }
    }
;
}
