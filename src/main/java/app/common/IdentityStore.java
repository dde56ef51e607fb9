/*
 * Hands the identity to PrefStore's putObject under the store name ending in Sessions and the key
 * identity; the context argument is not read.
 */
package app.common;

import android.content.Context;

import com.selritra.colorfy.model.account.Identity;

/**
 * Keeps the verified identity of the user.
 */
public final class IdentityStore {
    public static void save(Context context, Identity identity) {
        PrefStore.Holder.INSTANCE.putObject("com.selritra.colorfy.Sessions", "identity", identity);
    }
}
