/*
 * Gathers shared constants for animation code: boxed integer and float values, size values with
 * alias fields, reusable geometry and scale objects, an empty color filter and integer array, the
 * default typeface, a placeholder bitmap and a dynamic-text key. As interface fields they are
 * implicitly public, static and final, and all are set once when the interface is first
 * initialized.
 */
package animation;

import android.graphics.Bitmap;
import android.graphics.ColorFilter;
import android.graphics.PointF;
import android.graphics.Typeface;
import com.airbnb.lottie.value.ScaleXY;

public interface AnimationConstants {
  Integer ONE = 1;
  Integer TWO = 2;
  Integer THREE = 3;
  Integer FOUR = 4;
  Integer FIVE = 5;
  /**
   * Final fixes only the reference: each PointF here, and DEFAULT_CURVE, is one mutable object
   * shared by every user, so a write made through one caller is seen by all the others.
   */
  PointF PIVOT_POINT = new PointF();
  PointF SCALE_POINT = new PointF();
  Float SIZE_LARGE = 15F;
  Float SIZE_MEDIUM = 16F;
  Float SIZE_SMALL = 17F;
  PointF ORIGIN_POINT = new PointF();
  PointF OFFSET_POINT = new PointF();
  Float ZERO_FLOAT = 0.0F;
  PointF TRANSLATE_POINT = new PointF();
  ScaleXY DEFAULT_CURVE = new ScaleXY();
  Float ONE_FLOAT = 1.0F;
  /**
   * DEFAULT_ZERO and then DEFAULT_ALPHA point at the same boxed 0.0F as ZERO_FLOAT.
   */
  Float DEFAULT_ZERO = ZERO_FLOAT;
  Float DEFAULT_ALPHA = DEFAULT_ZERO;
  Float TWO_FLOAT = 2.0F;
  Float THREE_FLOAT = 3.0F;
  Float FOUR_FLOAT = 4.0F;
  Float FIVE_FLOAT = 5.0F;
  Float SIX_FLOAT = 6.0F;
  Float SEVEN_FLOAT = 7.0F;
  Float EIGHT_FLOAT = 8.0F;
  Float NINE_FLOAT = 9.0F;
  Float TEN_FLOAT = 10F;
  Float ELEVEN_FLOAT = 11F;
  Float TWELVE_FLOAT = 12F;
  Float TWELVE_POINT_ONE_FLOAT = 12.1F;
  Float THIRTEEN_FLOAT = 13F;
  Float FOURTEEN_FLOAT = 14F;
  /**
   * The REF fields hold the same boxed values as SIZE_LARGE, SIZE_MEDIUM and SIZE_SMALL (15, 16
   * and 17).
   */
  Float SIZE_LARGE_REF = SIZE_LARGE;
  Float SIZE_MEDIUM_REF = SIZE_MEDIUM;
  Float SIZE_SMALL_REF = SIZE_SMALL;
  Float EIGHTEEN_FLOAT = 18F;
  ColorFilter EMPTY_COLOR_FILTER = new ColorFilter();
  Integer[] EMPTY_INTEGERS = new Integer[0];
  Typeface DEFAULT_TYPEFACE = Typeface.DEFAULT;
  /**
   * A 1x1 ALPHA_8 bitmap is allocated once, when the interface is initialized.
   */
  Bitmap PLACEHOLDER_BITMAP = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
  String DYNAMIC_TEXT_KEY = dynamicTextKey();

  static String dynamicTextKey() {
    return "dynamic_text";
  }
}
