/*
 * Configures Glide for the app. It sets the default request options and chooses where the disk
 * cache lives. It also registers a Uri-to-InputStream loader so that graphic.image uris load
 * through GraphicImageLoader. Glide calls applyOptions and then registerComponents while it builds
 * its singleton.
 */
package com.selritra.colorfy.glide;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.ExternalPreferredCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

import java.io.InputStream;

@GlideModule
public final class AppModule extends AppGlideModule {

    @Override
    public final void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        // Installs a fresh RequestOptions as the default, so requests start from Glide's stock
        // settings unless they set their own.
        builder.setDefaultRequestOptions(new RequestOptions());
        // Keep the disk cache on external storage when it is mounted
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            builder.setDiskCache(new ExternalPreferredCacheDiskCacheFactory(context));
        } else {
            // Otherwise the cache goes into the app's internal cache directory under
            // "graphics/glide", using Glide's default size limit.
            builder.setDiskCache(new InternalCacheDiskCacheFactory(context, "graphics/glide", DiskCache.Factory.DEFAULT_DISK_CACHE_SIZE));
        }
    }

    @Override
    public final void registerComponents(
        @NonNull Context context,
        @NonNull Glide glide,
        @NonNull Registry registry
    ) {
        // append adds the factory after the Uri loaders already registered, and the loader's
        // handles() limits it to the graphic.image scheme.
        registry.append(Uri.class, InputStream.class, new GraphicImageLoader.GraphicImageLoaderFactory());
    }
}
