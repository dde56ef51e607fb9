package animation;

import androidx.annotation.RestrictTo;

import com.airbnb.lottie.FontAssetDelegate;
import com.airbnb.lottie.ImageAssetDelegate;

/**
 * Volatile so a delegate set on one thread is seen by all others.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class LottieGlobals {
  public static volatile FontAssetDelegate fontAssetDelegate;
  public static volatile ImageAssetDelegate imageAssetDelegate;
}
