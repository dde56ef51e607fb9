package com.selritra.colorfy.glide;

import a0.i_2;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.e_2;

import java.io.InputStream;

import n0.g_2;

public final class AppModule extends l0.a_2 {

    @Override
    public final void a(@NonNull Context context, @NonNull GlideBuilder builder) {
        // Glide reads this builder when it is created, so the disk cache below is chosen once per
        // process.
        builder.m = new e_2(new g_2());
        // Keep the disk cache on external storage when it is mounted
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            builder.i = new a0.g_2(context);
        } else {
            // Used when external storage is not mounted, with "graphics/glide" as the cache
            // location name.
            builder.i = new i_2(context, "graphics/glide");
        }
    }

    @Override
    public final void b(
        @NonNull Context context,
        @NonNull Glide glide,
        @NonNull Registry registry
    ) {
        // Lets Uri models load as InputStream through GraphicImageLoader, which claims only Uris
        // with the graphic.image scheme.
        registry.a(Uri.class, InputStream.class, new GraphicImageLoader.GraphicImageLoaderFactory());
    }
}
