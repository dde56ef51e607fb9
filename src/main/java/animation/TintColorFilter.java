package animation;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import androidx.annotation.ColorInt;

/**
 * A color filter that tints with the SRC_ATOP mode.
 */
public final class TintColorFilter extends PorterDuffColorFilter {

  /**
   * color is ARGB; SRC_ATOP paints it over the drawn pixels while keeping their alpha.
   */
  public TintColorFilter(@ColorInt int color) {
    super(color, PorterDuff.Mode.SRC_ATOP);
  }
}
