/*
 * A single-method callback that UnlockDialog.show invokes only after an unlock succeeds.
 */
package app.dialog.callback;

/**
 * Runs once a locked template has been unlocked.
 */
public interface UnlockCallback {
    void onShareUnlocked();
}
