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
        return ByteString.encodeUtf8(String.valueOf(text)).md5().hex();
    }
}
