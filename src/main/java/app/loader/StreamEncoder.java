/*
 * Glide encoder that writes an InputStream to a cache file. It copies the stream in chunks through
 * a 64 KiB buffer borrowed from the ArrayPool. On success it closes the output and reports true;
 * after an IOException it reports false. The buffer goes back to the pool on both outcomes, and
 * before any other throwable is rethrown; the input stream itself is left open.
 */
package app.loader;

import android.util.Log;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

public final class StreamEncoder implements Encoder {
    private static final String TAG = "StreamEncoder";
    public final ArrayPool arrayPool;

    public StreamEncoder(ArrayPool arrayPool2) {
        this.arrayPool = arrayPool2;
    }

    @Override
    public boolean encode(@NonNull Object data, @NonNull File file, @NonNull Options options) {
        InputStream stream = (InputStream) data;
        boolean success = false;
        // Borrowed buffer; each exit below puts it back exactly once.
        byte[] buffer = (byte[]) this.arrayPool.get(65536, byte[].class);
        OutputStream os = null;
        try {
            os = new FileOutputStream(file);
            while (true) {
                int read = stream.read(buffer);
                if (read != -1) {
                    os.write(buffer, 0, read);
                } else {
                    // success is set only after this close, so an error from the close still
                    // yields false.
                    os.close();
                    success = true;
                    try {
                        os.close();
                    } catch (IOException e) {
                    }
                    break;
                }
            }
        } catch (IOException e2) {
            // 3 is Log.DEBUG, so the failure is logged only when debug logging is on for this tag.
            if (Log.isLoggable(TAG, 3)) {
                Log.d(TAG, "Failed to encode data onto the OutputStream", e2);
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e3) {
                }
            }
        } catch (Throwable th) {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e4) {
                }
            }
            this.arrayPool.put(buffer);
            throw th;
        }
        this.arrayPool.put(buffer);
        return success;
    }
}
