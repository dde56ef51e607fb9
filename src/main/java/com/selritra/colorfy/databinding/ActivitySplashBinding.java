/*
 * Holds five views set by the constructor: a RelativeLayout root, a FrameLayout, a RatioImageView,
 * a ContentLoadingProgressBar and an ImageView. getRoot returns the RelativeLayout, and the other
 * four are reached only through their public final fields.
 */
package com.selritra.colorfy.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;

import net.soulwolf.widget.ratiolayout.widget.RatioImageView;

public final class ActivitySplashBinding implements ViewBinding {

    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final RatioImageView ratioImage;
    @NonNull
    public final ContentLoadingProgressBar progressBar;
    @NonNull
    public final ImageView splashImage;

    /**
     * Takes the views in field order. None is looked up here, so the caller must supply each one
     * already found.
     */
    public ActivitySplashBinding(@NonNull RelativeLayout rootLayout, @NonNull FrameLayout frameLayout,
        @NonNull RatioImageView ratioImage, @NonNull ContentLoadingProgressBar progressBar,
        @NonNull ImageView splashImage) {
        this.rootLayout = rootLayout;
        this.frameLayout = frameLayout;
        this.ratioImage = ratioImage;
        this.progressBar = progressBar;
        this.splashImage = splashImage;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
