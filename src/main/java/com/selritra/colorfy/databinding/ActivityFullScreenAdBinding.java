/*
 * Holds two views passed to the constructor and kept in final fields: a ConstraintLayout used as
 * the root and a ContentLoadingProgressBar. getRoot returns the ConstraintLayout; the progress bar
 * is reached only through its public field.
 */
package com.selritra.colorfy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;

public final class ActivityFullScreenAdBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ContentLoadingProgressBar progressBar;

    public ActivityFullScreenAdBinding(@NonNull ConstraintLayout rootLayout, @NonNull ContentLoadingProgressBar progressBar) {
        this.rootLayout = rootLayout;
        this.progressBar = progressBar;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

}
