/*
 * One Gson with default settings, created when the class loads and shared by every caller.
 */
package app.common;

import com.google.gson.Gson;

/**
 * The app's one Gson.
 */
public final class JsonHolder {
    public static final Gson gson = new Gson();
}
