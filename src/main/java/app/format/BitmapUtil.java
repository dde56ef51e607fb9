/*
 * Writes bitmaps to files, allocates and decodes bitmaps, and checks or releases bitmaps while
 * tolerating null. A bitmap passed to saveBitmap is recycled after a successful write, so callers
 * must not draw it afterwards.
 */
package app.format;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.common.IoUtil;

import com.google.common.base.Throwables;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class BitmapUtil {
    public static void saveBitmap(Bitmap bitmap, @NonNull File file, @NonNull Bitmap.CompressFormat format) throws IOException {
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(file);
            // Quality 100 is the highest setting. A false return becomes an IOException, so the
            // bitmap is recycled only after a write that succeeded.
            if (!bitmap.compress(format, 100, stream))
                throw new IOException("true if successfully compressed to the specified stream");
            recycle(bitmap);
        } catch (Throwable t) {
            try {
                // IOException, unchecked exceptions and Errors are rethrown unchanged, including
                // the NullPointerException a null bitmap causes. Any other checked Throwable is
                // wrapped in a new IOException. The finally closes the stream on this failure
                // path.
                Throwables.propagateIfPossible(t, IOException.class);
                throw new IOException(t);
            } finally {
                IoUtil.closeQuietly(stream);
            }
        }
        IoUtil.closeQuietly(stream);
    }

    // Retries once after a garbage collection when memory runs out.
    public static Bitmap createBitmap(int width, int height, Bitmap.Config config) {
        try {
            return Bitmap.createBitmap(width, height, config);
        } catch (OutOfMemoryError e) {
            System.gc();
            // A second OutOfMemoryError from the retry is not caught and reaches the caller.
            return Bitmap.createBitmap(width, height, config);
        }
    }

    // Retries once after a garbage collection when memory runs out.
    public static Bitmap decodeResource(@NonNull Resources res, int id) {
        try {
            return BitmapFactory.decodeResource(res, id);
        } catch (OutOfMemoryError e) {
            System.gc();
            return BitmapFactory.decodeResource(res, id);
        }
    }

    public static boolean isRecycled(@Nullable Bitmap bitmap) {
        // Null counts as recycled, so callers need only one check before drawing.
        return bitmap == null || bitmap.isRecycled();
    }

    public static void recycle(@Nullable Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
