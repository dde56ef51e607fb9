/*
 * Accumulates one HTTP call, meaning URL, method and form parameters, and executes it
 * synchronously with OkHttp. The response is either returned raw or parsed from JSON with the
 * shared Gson. Each parameter is recorded twice: in a TreeMap ordered by keyComparator and as a
 * multipart form part, so an optional requestModifier can inspect the map before executeRaw builds
 * the request. Observables wrap the same call lazily through TypedCallable.
 */
package api.client;

import androidx.annotation.NonNull;

import app.common.IoUtil;
import app.common.JsonHolder;

import app.listeners.OrderComparator;
import app.listeners.RxFunction;
import com.google.common.collect.Maps;

import animation.TypedCallable;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.TreeMap;

import com.google.gson.reflect.TypeToken;

import okhttp3.CacheControl;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.internal.util.ExceptionHelper;

public final class ApiRequest {
  static {
    MediaType.parse("application/octet-stream");
  }

  /**
   * Orders the keys of params for every request.
   */
  public static final OrderComparator keyComparator = new OrderComparator(3);
  public static final TagInterceptor tagInterceptor = new TagInterceptor();

  public final OkHttpClient client;
  public final Request.Builder requestBuilder;
  public MultipartBody.Builder multipartBuilder;

  public final TreeMap<String, Object> params;
  public String method = "GET";
  public HttpUrl url;
  public Function<ApiRequest, ApiRequest> requestModifier;
  public boolean cacheApplied;

  public ApiRequest(@NonNull OkHttpClient client) {
    // The derived client adds tagInterceptor as a network interceptor, while OkHttp's newBuilder
    // keeps sharing the base client's connection pool and cache.
    this.client = client.newBuilder()
        .addNetworkInterceptor(tagInterceptor)
        .build();
    requestBuilder = new Request.Builder();
    multipartBuilder = new MultipartBody.Builder();
    params = Maps.newTreeMap(keyComparator);
    multipartBuilder.setType(MultipartBody.FORM);
  }

  /**
   * The map keeps the Long, and the form part gets its decimal text.
   */
  public void putLongParam(String k, long v) {
    params.put(k, v);
    MultipartBody.Part part = MultipartBody.Part.createFormData(k, String.valueOf(v));
    multipartBuilder.addPart(part);
  }

  /**
   * A null value is sent as an empty string. A repeated key replaces the map entry but appends a
   * second form part.
   */
  public void putParam(String k, String v) {
    if (v == null) {
      v = "";
    }
    params.put(k, v);
    MultipartBody.Part part = MultipartBody.Part.createFormData(k, v);
    multipartBuilder.addPart(part);
  }

  @SuppressWarnings("unused")
  public void addQueryParam(String name, String value) {
    // url must be set first, because this rebuilds it with the extra query pair.
    url = url.newBuilder()
        .addQueryParameter(name, value)
        .build();
  }

  /**
   * Reads the whole body as a string, then parses it into type with the shared Gson.
   */
  public <T> T executeAs(@NonNull final Type type) throws IOException {
    String json;
    ResponseBody responseBody = executeRaw();
    try {
      json = responseBody.string();
    } finally {
      // The body is closed even when reading fails, before any parsing starts.
      IoUtil.closeQuietly(responseBody);
    }
    return JsonHolder.gson.fromJson(json, (TypeToken<T>) TypeToken.get(type));
  }

  /**
   * Defers the call: TypedCallable type 2 runs executeAs with typeToken.getType() when invoked.
   */
  public Observable createObservable(@NonNull final TypeToken typeToken) {
    TypedCallable callable = new TypedCallable(2, this, typeToken.getType());
    return Observable.fromCallable(callable);
  }

  /**
   * Errors pass through RxFunction 19, and each item is then mapped by RxFunction 20.
   */
  public Observable createSingle(final @NonNull TypeToken typeToken) {
    return createObservable(typeToken).onErrorResumeNext(new RxFunction(19))
        .map(new RxFunction(20));
  }

  /**
   * Returns the open body of a successful response; the caller must close it. IOException covers
   * both a non-success status and a missing body.
   */
  public ResponseBody executeRaw() throws IOException {
    ApiRequest req;
    // Without a modifier the request runs as-is. Anything the modifier throws is rethrown by
    // ExceptionHelper.wrapOrThrow, which wraps checked exceptions in a RuntimeException.
    if (requestModifier == null) {
      req = this;
    } else {
      try {
        req = requestModifier.apply(this);
      } catch (Throwable e) {
        throw ExceptionHelper.wrapOrThrow(e);
      }
    }
    req.requestBuilder.url(req.url);
    // The method string and the form body come from this request, while the URL, builder and cache
    // flag come from req.
    switch (method) {
      case "GET":
      case "HEAD":
        req.requestBuilder.method(method, null);
        break;
      default:
        // Any other method sends the multipart form; OkHttp refuses to build a multipart body with
        // no parts.
        req.requestBuilder.method(method, multipartBuilder.build());
        break;
    }

    // FORCE_NETWORK is applied only once per req, so the HTTP cache is bypassed for reading, and
    // the flag records that.
    if (!req.cacheApplied) {
      req.requestBuilder.cacheControl(CacheControl.FORCE_NETWORK);
      req.cacheApplied = true;
    }

    // The tag lets TagInterceptor find this ApiRequest from the OkHttp Request.
    req.requestBuilder.tag(ApiRequest.class, req);
    Request actualRequest = req.requestBuilder.build();
    Response response = client.newCall(actualRequest).execute();
    // The response is closed before throwing, so a failed call does not keep its connection.
    if (!response.isSuccessful()) {
      response.close();
      throw new IOException(response.toString());
    }
    if (response.body() == null) {
      throw new IOException("Empty response body");
    }
    return response.body();
  }
}
