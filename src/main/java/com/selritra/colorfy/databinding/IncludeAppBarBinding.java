/*
 * Wraps an included app bar with two AppBar references, rootView and appBar, both set by the
 * constructor. getRoot returns rootView, while appBar is read through its public field.
 */
package com.selritra.colorfy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.selritra.colorfy.ui.widget.appbar.AppBar;

public final class IncludeAppBarBinding implements ViewBinding {

    @NonNull
    public final AppBar rootView;
    @NonNull
    public final AppBar appBar;

    public IncludeAppBarBinding(@NonNull AppBar rootView, @NonNull AppBar appBar) {
        this.rootView = rootView;
        this.appBar = appBar;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

}
