/*
 * One instance, made through Holder on first use, holding a plain HashMap and HashSet that callers
 * fill and read; nothing here adds, removes or locks.
 */
package app.common;

import com.selritra.colorfy.database.entities.Creation;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Works already read from the database, by template id, and the ids already looked up there.
 */
public final class CreationCache {
    public static final class Holder {
        public static final CreationCache INSTANCE = new CreationCache();
    }

    public final Map<String, Creation> creations = new HashMap<>();
    public final Set<String> queriedIds = new HashSet<>();
}
