package com.selritra.colorfy.glide;

import android.net.Uri;

import androidx.annotation.NonNull;

import app.loader.h_2;
import app.loader.p_2;
import app.loader.q_2;
import app.loader.t_2;

import url.loader.a_2;

import app.format.UriUtil;

import java.io.InputStream;

public final class GraphicImageLoader extends a_2 {

    public GraphicImageLoader(p_2 urlLoader) {
        super(urlLoader);
    }

    @Override
    public final boolean a(@NonNull Object uri) {
        // Read only so that UriUtil gets initialised
        int defaultValue = UriUtil.DEFAULT_VALUE;
        // Any non-null model is cast to Uri, so a model of another type throws ClassCastException
        // here.
        String scheme = uri == null ? null : ((Uri) uri).getScheme();
        // The literal comes first, so a Uri without a scheme, or a null model, gives false.
        return "graphic.image".equals(scheme);
    }

    public static final class GraphicImageLoaderFactory implements q_2<Uri, InputStream> {
        @Override
        @NonNull
        public final p_2<Uri, InputStream> e(@NonNull t_2 multiLoaderFactory) {
            // Wraps whichever loader the registry resolves for h_2 to InputStream at build time.
            return new GraphicImageLoader(multiLoaderFactory.b(h_2.class, InputStream.class));
        }

        @Override
        public final void c() {}
    }
}
