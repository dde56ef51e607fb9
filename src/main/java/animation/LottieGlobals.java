package animation;

import androidx.annotation.RestrictTo;

/**
 * Volatile so a delegate set on one thread is seen by all others.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class LottieGlobals {
  public static volatile n.f_2 fontAssetDelegate;
  public static volatile n.e_2 imageAssetDelegate;
}
