/*
 * Holds no view fields, and getRoot returns null instead of a layout.
 */
package com.selritra.colorfy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogPromptBinding implements ViewBinding {

    @NonNull
    @Override
    public View getRoot() {
        return null;
    }
}
