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

@SuppressWarnings({"WeakerAccess", "unused"}) public final class LottieComposition {

  public Rect bounds;
  public float startFrame;
  public float endFrame;
  public float frameRate;
  public boolean hasPrecomps;

  public final ListenerRegistry warnings = new ListenerRegistry();
  public final HashSet<String> warningKeys = new HashSet<>();
  public Map<String, List<m.e_2>> precomps;
  public Map<String, ImageAsset> imageAssets;

  public int imageCount = 0;
  public List<m.e_2> layers;
  public LongSparseArray<m.e_2> layersById;
  public Map<String, j.c> fonts;
  public SparseArrayCompat<j.d> markers;
  public List<j.h_2> fontList;

  @RestrictTo(RestrictTo.Scope.LIBRARY) public void addWarning(String warning) {
    q.d.b(warning);
    // A repeated warning is stored only once.
    warningKeys.add(warning);
  }

  public float getDuration() {
    // Milliseconds, truncated by the long cast: frames 0 to 60 at 30 fps give 2000. A zero
    // frameRate does not throw; the division gives infinity or NaN.
    return (long) ((endFrame - startFrame) / frameRate * 1000);
  }

  @Nullable public j.h_2 getMarker(String name) {
    // fontList must be set. Matches ignore case and one trailing carriage return, so "intro\r"
    // matches "INTRO".
    int count = fontList.size();
    for (int i = 0; i < count; i++) {
      j.h_2 marker = fontList.get(i);
      if (marker.a.equalsIgnoreCase(name)
          || (marker.a.endsWith("\r")
          && marker.a.substring(0, marker.a.length() - 1).equalsIgnoreCase(name))) {
        return marker;
      }
    }
    return null;
  }

  @NonNull
  @Override public String toString() {
    final StringBuilder sb = new StringBuilder("LottieComposition:\n");
    // layers must be set, or this throws NullPointerException.
    for (m.e_2 layer : layers) {
      sb.append(layer.a("\t"));
    }
    return sb.toString();
  }
}
