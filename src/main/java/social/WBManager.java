/*
 * Holds, in one lazily created instance, a queue of listeners for share results; no code here
 * calls or removes them.
 */
package social;

import java.util.LinkedList;

/**
 * The share listeners waiting for WBActionActivity.
 */
public final class WBManager {
    public interface Callback {
        void onSuccess();

        void onFailure(int code, String message);
    }

    public static final class Holder {
        public static final WBManager INSTANCE = new WBManager();
    }

    public final LinkedList<Callback> callbacks = new LinkedList<>();
}
