/*
 * Called with the exception a task failed with.
 */
package tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
