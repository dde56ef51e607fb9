/*
 * Room converters for the creation table, applied automatically whenever an entity field has one
 * of these types.
 */
package converters;

import android.net.Uri;
import android.text.TextUtils;

import androidx.room.TypeConverter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * How the creation table stores a Uri (its text) and a list of names (comma-joined).
 */
public final class Converters {
    @TypeConverter
    public static String fromUri(Uri uri) {
        // A null Uri is stored as the empty Uri's text, so this side never writes null for a Uri.
        return (uri == null ? Uri.EMPTY : uri).toString();
    }

    @TypeConverter
    public static Uri toUri(String text) {
        return text == null ? Uri.EMPTY : Uri.parse(text);
    }

    @TypeConverter
    public static String fromList(List<String> names) {
        // A null list stays null; the names ["a", "b"] are stored as "a,b".
        return names == null ? null : TextUtils.join(",", names);
    }

    @TypeConverter
    public static List<String> toList(String text) {
        // Null text reads as an empty, growable ArrayList. Other text gives a fixed-size list, and
        // an empty string gives one empty name, because "".split(",") is [""].
        return text == null ? new ArrayList<>() : Arrays.asList(text.split(","));
    }
}
