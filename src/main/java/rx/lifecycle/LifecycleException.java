/*
 * Unchecked lifecycle failure, an IllegalStateException, which RxFunctions.ignoreErrorFunction
 * turns into true.
 */
package rx.lifecycle;

public final class LifecycleException extends IllegalStateException
{

    public LifecycleException(String s)
    {
        super(s);
    }
}
