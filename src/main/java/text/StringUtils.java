/*
 * Static helpers for cache keys and render choices: an MD5 file-safe name, string joins, and
 * layout numbers with their key names.
 */
package text;

import okio.ByteString;

/**
 * String helpers shared by the caches and the renderer.
 */
public final class StringUtils {

    /**
     * The MD5 of the text, as lower-case hex: a name safe for files and cache keys.
     */
    public static String digest(String text) {
        // A null text is hashed as the four letters "null", and the result is always 32 hex
        // characters.
        return ByteString.encodeUtf8(String.valueOf(text)).md5().hex();
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String concatThree(String first, String second, String third) {
        return first + second + third;
    }

    public static void appendAll(StringBuilder builder, Object... parts) {
        for (Object part : parts) {
            // Uses append(Object), so a null part adds "null".
            builder.append(part);
        }
    }

    /**
     * The layout a render of the given use gets: 1 the works thumbnail, plain; 2 a saved work,
     * with the watermark inside; 3 a shared work, with the watermark strip below. kind is 1 for a
     * picture and 2 for a video.
     */
    public static int variant(int index, int kind) {
        // Clamps into the range 1 to 3: an index of 0 or below gives 1, and 5 gives 3.
        return Math.max(1, Math.min(3, index));
    }

    /**
     * The name of a layout in cache keys.
     */
    public static String typeName(int layout) {
        // Any layout other than 2 or 3, including 1, is keyed as plain.
        switch (layout) {
            case 2:
                return "watermark";
            case 3:
                return "strip";
            default:
                return "plain";
        }
    }
}
