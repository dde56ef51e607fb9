/*
 * Keeps an animation's image assets keyed by id, a normalized images folder path and the
 * application Context reached through a View callback. Every bitmap update goes through one static
 * lock shared by all instances.
 */
package app.asset;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import animation.BitmapProvider;
import com.airbnb.lottie.LottieImageAsset;

import java.util.Map;

public final class ImageAssetStore {
	public static final Object bitmapLock = new Object();

	@Nullable
	public final Context context;
	public final Map<String, LottieImageAsset> imageAssets;
	public final String imagesFolder;

	public ImageAssetStore(Drawable.Callback callback, String imagesFolder, BitmapProvider bitmapProvider, Map<String, LottieImageAsset> imageAssets) {
		// Appends a trailing slash so the folder and a file name can be joined directly, e.g.
		// "images" becomes "images/"; a null or empty folder is kept as is.
		if (!TextUtils.isEmpty(imagesFolder) && imagesFolder.charAt(imagesFolder.length() - 1) != '/') {
			imagesFolder = imagesFolder + '/';
		}
		this.imagesFolder = imagesFolder;

		// A non-View callback leaves context null.
		if (!(callback instanceof View)) {
			context = null;
		} else {
			this.context = ((View) callback).getContext().getApplicationContext();
		}
		this.imageAssets = imageAssets;
	}

	public final void updateBitmap(String id, @Nullable Bitmap bitmap) {
		synchronized (bitmapLock) {
			// An id with no entry in imageAssets makes get return null, and setBitmap then throws
			// NullPointerException.
			imageAssets.get(id).setBitmap(bitmap);
		}
	}
}
