/*
 * Base for the app's dialogs built on AppCompatDialog. It offers a view lookup that never returns
 * null, and it makes show and dismiss do nothing when the dialog is already in that state,
 * swallowing IllegalStateException from either call. On create, it sets the window width from a
 * dimension resource.
 */
package com.selritra.colorfy.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.selritra.colorfy.R;

import java.util.Objects;

public abstract class BaseDialog extends AppCompatDialog {
    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @NonNull
    public final <T extends View> T findView(@IdRes int viewId) {
        T view = this.findViewById(viewId);
        // Throws NullPointerException when the id is not in the dialog, so callers either get a
        // view or fail here.
        return Objects.requireNonNull(view);
    }

    @Override
    public void dismiss() {
        if (this.isShowing()) {
            try {
                super.dismiss();
            } catch (IllegalStateException ignored) {
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getWindow() != null && getWindow().getAttributes() != null) {
            // Only the width changes and the height keeps the theme's value; subclasses that call
            // super in onCreate get this width first and may override it.
            getWindow().getAttributes().width = getContext().getResources().getDimensionPixelSize(R.dimen.normal_650dp);
        }
    }

    @Override
    public void show() {
        if (!this.isShowing()) {
            try {
                super.show();
            } catch (IllegalStateException ignored) {
            }
        }
    }
}
