/*
 * Turns a Uri into a string for other packages: a file Uri yields its raw path, or an empty string
 * if it has none, while any other scheme first grants read access to each listed package.
 */
package com.selritra.colorfy.provider

import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import com.selritra.colorfy.app.App

class AppFileProvider : FileProvider() {

    object UriGrants {
        fun grantPermissions(uri: Uri, vararg packages: String) {
            // File Uris carry no grantable permission, so they are skipped.
            if (uri.scheme == "file") return
            for (pkg in packages) {
                App.instance.grantUriPermission(pkg, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
        }
    }

    companion object {
        @JvmStatic
        fun toPath(uri: Uri, vararg packages: String): String = when (uri.scheme) {
            "file" -> uri.path ?: ""
            else -> {
                // Permissions are granted before the string is returned, so a receiver can open it
                // right away.
                UriGrants.grantPermissions(uri, *packages)
                uri.toString()
            }
        }
    }
}
