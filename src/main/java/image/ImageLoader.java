/*
 * Wraps a Glide RequestManager bound to a Context or a View, so its requests follow that owner's
 * lifecycle. load and loadUri return Glide's request builder without starting it, and nothing
 * loads until the caller finishes the request, for example with into.
 */
package image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * Loads an image by URL or Uri into a view, through Glide.
 */
public final class ImageLoader {
    public final RequestManager manager;

    public ImageLoader(RequestManager manager) {
        this.manager = manager;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(Glide.with(context));
    }

    public static ImageLoader with(View view) {
        return new ImageLoader(Glide.with(view));
    }

    public RequestBuilder<Drawable> load(String url) {
        return manager.load(url);
    }

    public RequestBuilder<Drawable> loadUri(Uri uri) {
        return manager.load(uri);
    }
}
