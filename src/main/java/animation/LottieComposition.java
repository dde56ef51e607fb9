/*
 * Holds the parsed data of an animation as public mutable fields: bounds, frame range and rate,
 * layers (as a list and by id), precomps, image assets, fonts and markers. It also collects
 * warnings, derives the duration from the frame fields, finds markers by name and prints a layer
 * dump. Nothing here fills the fields, so these methods expect them to be set already.
 */
package animation;

import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.collection.LongSparseArray;
import androidx.collection.SparseArrayCompat;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import com.airbnb.lottie.model.Font;
import com.airbnb.lottie.model.FontCharacter;
import com.airbnb.lottie.model.Marker;
import com.airbnb.lottie.model.layer.Layer;
import com.airbnb.lottie.utils.Logger;
import com.airbnb.lottie.LottieImageAsset;

@SuppressWarnings({"WeakerAccess", "unused"}) public final class LottieComposition {

  public Rect bounds;
  public float startFrame;
  public float endFrame;
  public float frameRate;
  public boolean hasPrecomps;

  public final ListenerRegistry warnings = new ListenerRegistry();
  public final HashSet<String> warningKeys = new HashSet<>();
  public Map<String, List<Layer>> precomps;
  public Map<String, LottieImageAsset> imageAssets;

  public int imageCount = 0;
  public List<Layer> layers;
  public LongSparseArray<Layer> layersById;
  public Map<String, Font> fonts;
  public SparseArrayCompat<FontCharacter> markers;
  public List<Marker> fontList;

  // Each warning is logged on every call, but the set stores a repeated text only once.
  @RestrictTo(RestrictTo.Scope.LIBRARY) public void addWarning(String warning) {
    Logger.warning(warning);
    warningKeys.add(warning);
  }

  // The frame span divided by the rate gives seconds, and times 1000 gives milliseconds; the long
  // cast drops any fraction. For example, frames 0 to 60 at 30 fps give 2000, and frames 0 to 1 at
  // 3 fps give 333.
  public float getDuration() {
    return (long) ((endFrame - startFrame) / frameRate * 1000);
  }

  // Does a linear scan of fontList and returns the first marker whose matchesName accepts name, or
  // null when none does; fontList must be non-null.
  @Nullable public Marker getMarker(String name) {
    int count = fontList.size();
    for (int i = 0; i < count; i++) {
      Marker marker = fontList.get(i);
      if (marker.matchesName(name)) {
        return marker;
      }
    }
    return null;
  }

  @NonNull
  @Override public String toString() {
    final StringBuilder sb = new StringBuilder("LottieComposition:\n");
    // Each layer prints its own text with a tab prefix; layers must be non-null.
    for (Layer layer : layers) {
      sb.append(layer.toString("\t"));
    }
    return sb.toString();
  }
}
