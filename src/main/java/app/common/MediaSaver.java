/*
 * Asks the media scanner to index one file with the given MIME type; the scan runs asynchronously
 * and no completion callback is passed.
 */
package app.common;

import android.media.MediaScannerConnection;

import com.selritra.colorfy.app.App;

import java.io.File;

/**
 * Tells the gallery about a saved picture or video.
 */
public final class MediaSaver {
    public static void saveToGallery(File file, String mimeType) {
        MediaScannerConnection.scanFile(App.instance, new String[] {file.getPath()}, new String[] {mimeType}, null);
    }
}
