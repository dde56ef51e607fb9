/*
 * Unchecked API failure that carries the server response, or null when it wraps a cause instead.
 */
package api.client;

import androidx.annotation.Nullable;

import com.selritra.colorfy.model.http.Resp;

public final class ApiException extends RuntimeException {
  public static final int DEFAULT_CODE = 0;

  public final Resp resp;

  public ApiException(@Nullable Resp resp, String message) {
    super(message);
    this.resp = resp;
  }

  public ApiException(Throwable cause) {
    super(cause);
    resp = null;
  }
}
