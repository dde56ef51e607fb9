/*
 * Bottom sheet dialog whose show and dismiss are final and guarded: each runs only when it would
 * change the showing state, and any Throwable from the superclass call is dropped.
 */
package com.selritra.colorfy.ui.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class BottomDialog extends BottomSheetDialog {
    public BottomDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public final void dismiss() {
        if (this.isShowing()) {
            try {
                super.dismiss();
            } catch (Throwable ignored) {
            }
        }
    }

    @Override
    public final void show() {
        if (!this.isShowing()) {
            try {
                super.show();
            } catch (Throwable ignored) {
            }
        }
    }
}
