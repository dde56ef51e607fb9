/*
 * As a network interceptor, reads the ApiRequest attached as the request tag and passes the
 * request on unchanged.
 */
package api.client;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class TagInterceptor implements Interceptor {
  @Override public Response intercept(Chain chain) throws IOException {
    Request request = chain.request();
    // Returns null when the request carries no ApiRequest tag.
    ApiRequest apiRequest = request.tag(ApiRequest.class);
    return chain.proceed(request);
  }
}
