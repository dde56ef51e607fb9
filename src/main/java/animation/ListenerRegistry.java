/*
 * Holds public mutable state with no behavior: a notified flag, an ArraySet of listeners and a
 * pending map; Listener declares one onChanged callback.
 */
package animation;

import androidx.collection.ArraySet;

import java.util.HashMap;

public final class ListenerRegistry {

    public interface Listener {
        void onChanged();
    }

    public boolean notified = false;
    public final ArraySet listeners = new ArraySet();
    public final HashMap pending = new HashMap();
}
