/*
 * Declares one callback that supplies a bitmap, or null when there is none.
 */
package animation;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

public interface BitmapProvider {

    @Nullable
    Bitmap getBitmap();
}
