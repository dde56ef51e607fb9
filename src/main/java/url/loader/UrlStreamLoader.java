/*
 * Lets Glide load java.net.URL models by wrapping each one in a GlideUrl and handing it to the
 * registry's GlideUrl-to-InputStream loader. The Factory fetches that delegate from the registry
 * when Glide builds this loader.
 */
package url.loader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;
import java.net.URL;
import com.bumptech.glide.load.Options;

/**
 * Adapts URL models to the loader keyed by GlideUrl, wrapping each URL before delegating.
 */
public final class UrlStreamLoader implements ModelLoader<URL, InputStream> {
  public final ModelLoader<GlideUrl, InputStream> delegate;

  public UrlStreamLoader(ModelLoader<GlideUrl, InputStream> delegate) {
    this.delegate = delegate;
  }

  /**
   * Accepts every URL; whether it can really be loaded is left to the delegate.
   */
  @Override public boolean handles(@NonNull URL url) {
    return true;
  }

  @Override public ModelLoader.LoadData buildLoadData(@NonNull URL url, int width, int height, @NonNull Options options) {
    // Size and options are passed through unchanged, so the cache key and fetch come from the
    // delegate.
    return delegate.buildLoadData(new GlideUrl(url), width, height, options);
  }

  public static final class Factory implements ModelLoaderFactory<URL, InputStream> {
    @NonNull @Override
    public ModelLoader<URL, InputStream> build(MultiModelLoaderFactory registry) {
      // The delegate comes from the same registry, so any replacement GlideUrl loader is used;
      // teardown holds nothing to release.
      return new UrlStreamLoader(registry.build(GlideUrl.class, InputStream.class));
    }

    @Override public void teardown() {
    }
  }
}
