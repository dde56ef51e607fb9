/*
 * Glide decoder that passes a File through unchanged: it accepts every file whatever the options,
 * and it wraps the file in a FileResource, ignoring the requested width and height.
 */
package app.file;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.IOException;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

public final class FileModelLoader implements ResourceDecoder<File, File> {
    @Override
    public final boolean handles(@NonNull File file, @NonNull Options options) throws IOException {
        return true;
    }

    @Override
    public final Resource<File> decode(@NonNull File model, int w, int h, @NonNull Options options) throws IOException {
        return new FileResource(model);
    }
}
