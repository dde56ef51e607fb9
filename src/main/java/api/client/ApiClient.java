/*
 * Builds ApiRequest objects for the backend. Command requests go as POST to the configured host
 * with a cmd form parameter, image URLs are built on the CDN host, and every request is backed by
 * one lazily created OkHttpClient. URLs are made by replacing the path of a configured base URI.
 */
package api.client;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.common.AdConfigHolder;
import app.common.IoUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import app.listeners.RxFunction;

public final class ApiClient {
  public static final RxFunction CACHE_SORT = new RxFunction(18);

  public static final long TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(15);

  public static ApiRequest createCommandRequest(@NonNull String command) {
    // reading the field initializes the holder class
    AdConfigHolder config = AdConfigHolder.INSTANCE;
    // Builds host plus /s/api; an empty host gives an empty string, which createRequestForUrl
    // cannot parse.
    ApiRequest request = createRequestForUrl(buildUrl(AdConfigHolder.config.host, "/s/api"));
    request.requestModifier = CACHE_SORT;
    request.putParam("cmd", command);
    request.method = "POST".toUpperCase();
    return request;
  }

  public static String buildImageUrl(@Nullable String path) {
    // reading the field initializes the holder class
    AdConfigHolder config = AdConfigHolder.INSTANCE;
    // An empty path gives an empty string. Otherwise the result is the CDN base with path /s/img,
    // a slash and the path; if cdnHost is empty, the result is just a slash and the path.
    return TextUtils.isEmpty(path) ? "" :
        buildUrl(AdConfigHolder.config.cdnHost, "/s/img") + "/" + path;
  }

  public static String buildUrl(@Nullable String uri, @NonNull String path) {
    // Keeps the scheme, authority and query of uri but replaces its whole path with path; a null
    // or empty uri yields an empty string.
    return TextUtils.isEmpty(uri) ? "" : Uri.parse(uri).buildUpon().path(path).toString();
  }

  public static ApiRequest createRequestForUrl(@Nullable String url) {
    ApiRequest request = new ApiRequest(HttpClientHolder.HTTP_CLIENT);
    // HttpUrl.get throws IllegalArgumentException unless url is a well-formed http or https URL.
    request.url = HttpUrl.get(url);
    return request;
  }

  public static final class HttpClientHolder {
    /**
     * Built when HttpClientHolder is first accessed and shared by all requests: 15-second connect,
     * read and write timeouts, redirects followed, and a 10 MB disk cache.
     */
    public static final OkHttpClient HTTP_CLIENT = new OkHttpClient.Builder()
        .followRedirects(true)
        .connectTimeout(TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
        .readTimeout(TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
        .writeTimeout(TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
        .cache(new Cache(IoUtil.getCacheDir("http/api"), /* 10MB */10 * 1024 * 1024))
        .build();
  }
}
