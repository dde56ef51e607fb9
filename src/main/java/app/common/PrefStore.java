package app.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.selritra.colorfy.app.App;

import java.util.HashSet;
import com.google.gson.reflect.TypeToken;

/**
 * 默认提供{@link SharedPreferences}
 * <pre>
 *     <li>{@link #putObject}
 *     <li>{@link #getSessionObject}
 *     <li>{@link #getObject}
 * </pre>
 */
public final class PrefStore {

    public HashSet<String> unlockedIds;

    // Session -------------------------------------------------------------

    /**
     * The app's default preferences, which hold the settings and counters the screens share.
     */
    public static SharedPreferences getPreferences() {
        return getPrefs(App.instance.getPackageName() + "_preferences");
    }

    public static SharedPreferences getSessionPrefs() {
        return getPrefs("com.selritra.colorfy.Sessions");
    }

    /**
     * MODE_PRIVATE keeps the file readable only by this app. App.instance must be set before the
     * first call.
     */
    public static SharedPreferences getPrefs(String name) {
        return App.instance.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Returns null when the key is absent. Otherwise the stored JSON string is turned back into
     * the given type.
     */
    public synchronized Object getSessionObject(String key, Class<?> type) {
        String json = null;
        synchronized (this) {
            json = getSessionPrefs().getString(key, null);
        }
        // A stored value that does not match the requested type surfaces as a Gson exception here.
        return json != null ? JsonHolder.gson.fromJson(json, TypeToken.get(type)) : null;
    }

    public synchronized Object getObject(String name, String key, Class<?> type) {
        String json = null;
        synchronized (this) {
            json = getPrefs(name).getString(key, null);
        }
        return json != null ? JsonHolder.gson.fromJson(json, TypeToken.get(type)) : null;
    }

    /**
     * The object is stored as a JSON string. apply() updates memory at once and writes to disk in
     * the background.
     */
    public synchronized void putObject(String name, String key, Object obj) {
        String json = JsonHolder.gson.toJson(obj);
        synchronized (this) {
            getPrefs(name).edit().putString(key, json).apply();
        }
    }

    /**
     * Session values live in their own preferences file, apart from the named stores.
     */
    public synchronized void putString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public synchronized void putSessionString(String key, String value) {
        getSessionPrefs().edit().putString(key, value).apply();
    }

    /*
     * Lazy to init
     */
    public static final class Holder {
        public static final PrefStore INSTANCE = new PrefStore();
    }

}
