/*
 * Holds font lookup state (a reusable string pair, two maps and a default .ttf extension) plus the
 * AssetManager taken from the drawable's callback.
 */
package app.asset;

import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.airbnb.lottie.model.MutablePair;

import java.util.HashMap;

import com.airbnb.lottie.utils.Logger;

public final class FontAssetManager {

    public final AssetManager assetManager;

    public final MutablePair<String> stringCache = new MutablePair<>();
    public final HashMap fontMap = new HashMap();
    public final HashMap fontFamilies = new HashMap();
    // Assume all fonts are .ttf unless told otherwise.
    public String fontExtension = ".ttf";

    public FontAssetManager(Drawable.Callback callback) {
        // Only a View gives access to a Context, so any other callback logs a warning and leaves
        // assetManager null, which users of this class must check.
        if (!(callback instanceof View)) {
            Logger.warning("LottieDrawable must be inside of a view for images to work.");
            assetManager = null;
            return;
        }
        assetManager = ((View) callback).getContext().getAssets();
    }
}
