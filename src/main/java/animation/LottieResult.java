/*
 * Immutable holder for either a value or a Throwable, never both, with equality based on whichever
 * one is set.
 */
package animation;

import androidx.annotation.Nullable;

import java.util.Arrays;

public final class LottieResult<V> {
  @Nullable public final V value;
  @Nullable public final Throwable exception;

  /**
   * The composition is cast unchecked to V and stored as the value; the exception stays null.
   */
  public LottieResult(LottieComposition value) {
    this.value = (V) value;
    this.exception = null;
  }

  public LottieResult(Throwable e) { value = null; exception = e; }

  /**
   * Two results are equal when this value is non-null and equals the other's value, or when both
   * exceptions are non-null and have the same toString text. Two distinct results with null value
   * and null exception are therefore unequal.
   */
  @Override public boolean equals(Object o)  {
    if (o == this) return true;
    if (!(o instanceof LottieResult)) return false;
    LottieResult<?> other = (LottieResult<?>) o;
    if (value != null && value.equals(other.value)) {
      return true;
    } else {
      return exception != null && other.exception != null
          && exception.toString().equals(other.exception.toString());
    }
  }

  @Override public int hashCode() { return Arrays.hashCode(new Object[] { value, exception }); }
}
