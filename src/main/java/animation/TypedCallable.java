package animation;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;

import api.client.ApiRequest;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.concurrent.Callable;

/**
 * type selects the job: 0 a Lottie asset for the view, 1 JSON stream parsing, 2 executeAs with a Type.
 */
public final class TypedCallable implements Callable {
  public final int type;
  public final Object target;
  public final Object argument;

  public TypedCallable(int t, Object target, Object argument) {
    type = t;
    this.target = target;
    this.argument = argument;
  }

  // runs the job selected by type on target with argument
  @Override public Object call() throws IOException {
    switch (type) {
      case 0:
        return LottieCompositionFactory.fromAssetSync(((LottieAnimationView) target).getContext(), (String) argument);
      case 1:
        return LottieCompositionFactory.fromJsonInputStreamSync((InputStream) target, (String) argument);
      case 2:
        return ((ApiRequest) target).executeAs((Type) argument);
      // Any other type value casts argument to Class; a wrong target or argument throws
      // ClassCastException.
      default:
        return ((ApiRequest) target).executeAs((Class<?>) argument);
    }
  }
}
