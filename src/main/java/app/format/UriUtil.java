package app.format;

import android.net.Uri;
import android.provider.ContactsContract;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class UriUtil {
    public static final int DEFAULT_VALUE;

    static {
        Uri contentUri = ContactsContract.AUTHORITY_URI;
        Uri.withAppendedPath(contentUri, "display_photo");
        // Assigned once here; DEFAULT_VALUE is always 0.
        DEFAULT_VALUE=0;
    }

    @NonNull
    public static Uri parseUri(@Nullable String str) {
        // Never returns null: a null string maps to Uri.EMPTY.
        return str != null ? Uri.parse(str) : Uri.EMPTY;
    }
}
