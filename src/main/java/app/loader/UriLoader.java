/*
 * Glide loader for Uris with the file, content or android.resource scheme; the data type comes
 * from the fetcher factory it wraps. Each nested factory is both the ModelLoaderFactory Glide
 * registers and the UriFetcherFactory the loader calls. build wraps the factory itself in a
 * UriLoader. buildLoadData asks that factory for a fetcher, which opens the Uri through the
 * ContentResolver as an AssetFileDescriptor, ParcelFileDescriptor or InputStream.
 */
package app.loader;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.StreamLocalUriFetcher;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.data.AssetFileDescriptorLocalUriFetcher;
import com.bumptech.glide.load.data.FileDescriptorLocalUriFetcher;

public final class UriLoader<Data> implements ModelLoader {
    /**
     * Schemes this loader accepts; for any other, handles returns false and Glide turns to other
     * loaders. The set cannot be modified.
     */
    public static final Set<String> SUPPORTED_SCHEMES = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(new String[]{"file", "content", "android.resource"})));
    public final UriFetcherFactory<Data> delegate;

    public static final class ContentAssetFileDescriptorFactory implements ModelLoaderFactory<Uri, AssetFileDescriptor>, UriFetcherFactory<AssetFileDescriptor> {
        /**
         * Resolver passed to every fetcher this factory creates.
         */
        public final ContentResolver resolver;

        public ContentAssetFileDescriptorFactory(ContentResolver resolver2) {
            this.resolver = resolver2;
        }

        @Override
        public DataFetcher<AssetFileDescriptor> createFetcher(Uri uri) {
            return new AssetFileDescriptorLocalUriFetcher(this.resolver, uri);
        }

        @Override
        public ModelLoader<Uri, AssetFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
            return new UriLoader<>(this);
        }

        @Override
        public void teardown() {
        }
    }

    public static final class ContentParcelFileDescriptorFactory implements ModelLoaderFactory<Uri, ParcelFileDescriptor>, UriFetcherFactory<ParcelFileDescriptor> {
        public final ContentResolver resolver;

        public ContentParcelFileDescriptorFactory(ContentResolver resolver2) {
            this.resolver = resolver2;
        }

        @Override
        public DataFetcher<ParcelFileDescriptor> createFetcher(Uri uri) {
            return new FileDescriptorLocalUriFetcher(this.resolver, uri);
        }

        @NonNull
        @Override
        public ModelLoader<Uri, ParcelFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
            return new UriLoader<>(this);
        }

        @Override
        public void teardown() {
        }
    }

    public static final class ContentStreamFactory implements ModelLoaderFactory<Uri, InputStream>, UriFetcherFactory<InputStream> {
        public final ContentResolver resolver;

        public ContentStreamFactory(ContentResolver resolver2) {
            this.resolver = resolver2;
        }

        @Override
        public DataFetcher<InputStream> createFetcher(Uri uri) {
            return new StreamLocalUriFetcher(this.resolver, uri);
        }

        @NonNull
        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new UriLoader<>(this);
        }

        @Override
        public void teardown() {
        }
    }

    /**
     * Per-data-type step that UriLoader delegates to, called once for each load to make a new
     * fetcher.
     */
    public interface UriFetcherFactory<Data> {
        DataFetcher<Data> createFetcher(Uri uri);
    }

    public UriLoader(UriFetcherFactory<Data> factory) {
        this.delegate = factory;
    }

    @Override
    public boolean handles(@NonNull Object model) {
        Uri uri = (Uri) model;
        // getScheme returns null for a Uri without a scheme, and the set holds no null, so such
        // Uris are not handled.
        return SUPPORTED_SCHEMES.contains(uri.getScheme());
    }

    @Override
    public ModelLoader.LoadData buildLoadData(@NonNull Object model, int width, int height, @NonNull Options options) {
        Uri uri = (Uri) model;
        // No scheme check here, since Glide calls handles first; the key is the Uri itself, so
        // equal Uris share a cache key.
        return new ModelLoader.LoadData<>(new ObjectKey(uri), this.delegate.createFetcher(uri));
    }
}
