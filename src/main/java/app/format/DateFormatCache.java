/*
 * Holds a process-wide map from String keys to SimpleDateFormat instances in a public static
 * field.
 */
package app.format;

import java.text.SimpleDateFormat;
import java.util.concurrent.ConcurrentHashMap;

public final class DateFormatCache {
    public static ConcurrentHashMap<String, SimpleDateFormat> formats = new ConcurrentHashMap<>(3);
}
