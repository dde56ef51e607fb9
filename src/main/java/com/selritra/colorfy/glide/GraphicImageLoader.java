/*
 * Turns graphic.image uris into image URLs, then hands them to Glide's GlideUrl-to-InputStream
 * loader, which fetches them. The factory builds one loader per registry around that delegate. For
 * each model the loader accepts, BaseGlideUrlLoader calls getUrl.
 */
package com.selritra.colorfy.glide;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader;

import api.client.ApiClient;
import com.bumptech.glide.load.Options;

import java.io.InputStream;

public final class GraphicImageLoader extends BaseGlideUrlLoader {

    public GraphicImageLoader(ModelLoader urlLoader) {
        super(urlLoader);
    }

    /**
     * A graphic.image uri names its image by its first path segment, as ImageCache reads it.
     */
    @Override
    public final String getUrl(Object uri, int width, int height, Options options) {
        // Width, height and options are ignored, so every requested size maps to the same URL. The
        // uri must have at least one path segment, because get(0) throws on an empty list.
        return ApiClient.buildImageUrl(((Uri) uri).getPathSegments().get(0));
    }

    @Override
    public final boolean handles(@NonNull Object uri) {
        // A null model, or a uri without a scheme, gives a null scheme, which equals() rejects.
        // The match is case-sensitive.
        String scheme = uri == null ? null : ((Uri) uri).getScheme();
        return "graphic.image".equals(scheme);
    }

    public static final class GraphicImageLoaderFactory implements ModelLoaderFactory<Uri, InputStream> {
        @Override
        @NonNull
        public final ModelLoader<Uri, InputStream> build(@NonNull MultiModelLoaderFactory multiLoaderFactory) {
            // Wraps whichever loader the registry resolves for GlideUrl to InputStream at build time.
            return new GraphicImageLoader(multiLoaderFactory.build(GlideUrl.class, InputStream.class));
        }

        /**
         * The factory holds nothing, so teardown has nothing to release.
         */
        @Override
        public final void teardown() {}
    }
}
