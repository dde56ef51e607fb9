/*
 * Turns a possibly null string into a Uri, mapping null to Uri.EMPTY instead of passing it to
 * Uri.parse.
 */
package app.format;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class UriUtil {
    @NonNull
    public static Uri parseUri(@Nullable String str) {
        return str != null ? Uri.parse(str) : Uri.EMPTY;
    }
}
