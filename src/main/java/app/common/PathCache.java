/*
 * Turns a path-node string into an android Path and keeps the result in a ten-entry LRU keyed by
 * that string. A miss parses the nodes, builds the Path and wraps it in a CachedPath. A parse
 * exception or a null at either step returns null and is not cached, so the same bad string is
 * parsed again on every call.
 */
package app.common;

import android.graphics.Path;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.LruCache;

import app.creation.PathData;
import app.creation.RecordedPath;
import app.format.Dimensions;

/**
 * 矢量路径的缓存
 */
public final class PathCache {

    public final LruCache<String, CachedPath> cache = new LruCache<>(10);

    @Nullable
    public synchronized CachedPath getPath(@NonNull String nodes) {
        CachedPath hit = cache.get(nodes);
        if (hit != null) {
            return hit;
        }
        Path path = null;
        try {
            RecordedPath data = PathData.parseNodes(nodes);
            if (data != null) {
                path = data.buildPath();
            }
            if (path != null) {
                hit = new CachedPath(path);
            }
        } catch (Exception e) {
            // ignoring
        }
        if (hit != null) {
            cache.put(nodes, hit);
        }
        return hit;
    }

    public static final class CachedPath {

        public final Path path;
        public final Dimensions style;

        public CachedPath(@NonNull Path path) {
            this.path = path;
            // Every CachedPath shares the one static defaults instance, so changing its fields
            // changes the style of all of them.
            this.style = defaults;
        }
    }

    public static final Dimensions defaults = new Dimensions();

    /*
     * Lazy to init
     */
    public static final class PathCacheHolder {
        public static final PathCache instance = new PathCache();
    }

}
