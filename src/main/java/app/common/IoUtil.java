/*
 * Static file helpers: folders under the app's cache and files directories and under the shared
 * pictures folder, each created on demand, plus copy and move into a folder under the file's own
 * name. closeQuietly and showToast are small conveniences.
 */
package app.common;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import com.google.common.io.Files;
import com.selritra.colorfy.app.App;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

/**
 * Files and folders of the app, quiet closing, and short messages.
 */
public final class IoUtil {

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void closeQuietly(Closeable closeable) {
        // Null is skipped and an IOException from close is swallowed, so this can sit in a finally
        // block without its own try.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // nothing more can be done with it
            }
        }
    }

    /**
     * A folder of the app's cache, made if missing.
     */
    public static File getCacheDir(String name) {
        return mkdirs(new File(App.instance.getCacheDir(), name));
    }

    /**
     * Where rendered pictures and videos of the works are kept.
     */
    public static File outputDir() {
        return mkdirs(new File(App.instance.getFilesDir(), "output"));
    }

    /**
     * A folder in the shared pictures folder, where the gallery finds saved works.
     */
    public static File directoryFor(String name) {
        return mkdirs(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name));
    }

    /**
     * Copies the file into the folder and returns the copy.
     */
    public static File copy(File file, File directory) throws IOException {
        File target = new File(directory, file.getName());
        // Guava's Files.copy overwrites a file already at target and throws
        // IllegalArgumentException when source and target are the same file.
        Files.copy(file, target);
        return target;
    }

    /**
     * Moves the file into the folder and returns its new place.
     */
    public static File moveToDirectory(File file, File directory) throws IOException {
        File target = new File(directory, file.getName());
        // Guava's Files.move tries a rename first and falls back to copy then delete.
        Files.move(file, target);
        return target;
    }

    private static File mkdirs(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
