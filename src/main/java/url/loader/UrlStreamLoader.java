package url.loader;

import androidx.annotation.NonNull;

import app.loader.h_2;
import app.loader.p_2;
import app.loader.q_2;
import app.loader.t_2;

import java.io.InputStream;
import java.net.URL;

/**
 * Adapts URL models to the loader keyed by h_2, wrapping each URL before delegating.
 */
public final class UrlStreamLoader implements p_2<URL, InputStream> {
  public final p_2<h_2, InputStream> delegate;

  public UrlStreamLoader(p_2<h_2, InputStream> delegate) {
    this.delegate = delegate;
  }

  /**
   * Claims every URL; whether it can actually be fetched is left to the delegate.
   */
  @Override public boolean a(@NonNull URL url) {
    return true;
  }

  @Override public p_2.a_2 b(@NonNull URL url, int width, int height, @NonNull w.h_2 options) {
    return delegate.b(new h_2(url), width, height, options);
  }

  public static final class Factory implements q_2<URL, InputStream> {
    @NonNull @Override
    public p_2<URL, InputStream> e(t_2 registry) {
      return new UrlStreamLoader(registry.b(h_2.class, InputStream.class));
    }

    @Override public void c() {
    }
  }
}
