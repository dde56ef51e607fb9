/*
 * Lets Glide load images from plain strings by turning each string into a Uri and handing it to
 * the registered Uri loader for the same data type. Each of the three factories asks the registry
 * for a Uri loader of its data type and wraps it. buildLoadData chooses between a file Uri and a
 * parsed Uri. It gives up with null when the string is empty or the delegate refuses the Uri.
 */
package app.loader;

import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.InputStream;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

public final class StringUriLoader<Data> implements ModelLoader {
    public final ModelLoader<Uri, Data> delegate;

    public static final class AssetFileDescriptorFactory implements ModelLoaderFactory<String, AssetFileDescriptor> {
        @Override
        public ModelLoader<String, AssetFileDescriptor> build(@NonNull MultiModelLoaderFactory registry) {
            return new StringUriLoader<>(registry.build(Uri.class, AssetFileDescriptor.class));
        }

        @Override
        public void teardown() {
        }
    }

    public static final class ParcelFileDescriptorFactory implements ModelLoaderFactory<String, ParcelFileDescriptor> {
        @NonNull
        @Override
        public ModelLoader<String, ParcelFileDescriptor> build(@NonNull MultiModelLoaderFactory registry) {
            return new StringUriLoader<>(registry.build(Uri.class, ParcelFileDescriptor.class));
        }

        @Override
        public void teardown() {
        }
    }

    public static final class StreamFactory implements ModelLoaderFactory<String, InputStream> {
        @NonNull
        @Override
        public ModelLoader<String, InputStream> build(@NonNull MultiModelLoaderFactory registry) {
            return new StringUriLoader<>(registry.build(Uri.class, InputStream.class));
        }

        @Override
        public void teardown() {
        }
    }

    public StringUriLoader(ModelLoader<Uri, Data> uriLoader) {
        this.delegate = uriLoader;
    }

    @Override
    public boolean handles(@NonNull Object model) {
        // Claims every string; rejection happens in buildLoadData by returning null.
        return true;
    }

    @Override
    public ModelLoader.LoadData buildLoadData(@NonNull Object model, int width, int height, @NonNull Options options) {
        Uri uri;
        String str = (String) model;
        if (TextUtils.isEmpty(str)) {
            uri = null;
        } else if (str.charAt(0) == '/') {
            uri = Uri.fromFile(new File(str));
        } else {
            uri = Uri.parse(str);
            if (uri.getScheme() == null) {
                uri = Uri.fromFile(new File(str));
            }
        }
        Uri path = uri;
        if (path == null || !this.delegate.handles(path)) {
            // null tells Glide this loader has no data for the model.
            return null;
        }
        return this.delegate.buildLoadData(path, width, height, options);
    }
}
