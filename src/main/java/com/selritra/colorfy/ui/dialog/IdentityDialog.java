/*
 * Shares the prompt dialog style with the protocol and unlock dialogs, and needs only a context to
 * construct.
 */
package com.selritra.colorfy.ui.dialog;

import android.content.Context;

import com.selritra.colorfy.R;

/**
 * The identity verification dialog that IdentityDialogCallback reports to.
 */
public final class IdentityDialog extends BaseDialog {
    public IdentityDialog(Context context) {
        super(context, R.style.Dialog_Prompt);
    }
}
