/*
 * Same shape as OnCompleteListener: called with the finished task.
 */
package tasks;

public interface TaskCallback<TResult> {
    void onComplete(Task<TResult> task);
}
