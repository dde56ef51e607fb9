/*
 * The read and subscribe side of a pending result. The add methods return the task itself, so
 * registrations can be chained, and the three getters read the outcome.
 */
package tasks;

/**
 * A result that arrives later; listeners hear of success or failure once it is complete.
 */
public abstract class Task<TResult> {
    public abstract Task<TResult> addOnFailureListener(OnFailureListener failureListener);

    public abstract Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> successListener);

    public abstract boolean isSuccessful();

    public abstract Exception getException();

    public abstract TResult getResult();
}
