/*
 * Declares a single no-argument callback with no return value.
 */
package animation;

public interface CompletionListener {

    void onComplete();
}
