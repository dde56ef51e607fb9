/*
 * Handles the two outcomes of identity verification for an IdentityDialog, chosen by kind. Kind 0
 * takes an Identity, shows a success toast, dismisses the dialog and saves the identity through
 * IdentityStore. Any other kind takes a Throwable and shows it as an error snackbar, and the
 * dialog stays open. The argument is cast without a check, so it must match the kind.
 */
package app.dialog.callback;

import android.content.Context;

import com.selritra.colorfy.model.account.Identity;
import com.selritra.colorfy.ui.dialog.IdentityDialog;

import app.common.IdentityStore;
import app.common.IoUtil;
import app.common.SnackbarUtil;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class IdentityDialogCallback implements Function1 {
    // 0 handles a verified identity, otherwise a verification error.
    public final int kind;
    public final IdentityDialog dialog;

    public IdentityDialogCallback(IdentityDialog identityDialog, int kind) {
        this.kind = kind;
        this.dialog = identityDialog;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                Identity it = (Identity) value;
                IoUtil.showToast(this.dialog.getContext(), this.dialog.getContext().getString(com.selritra.colorfy.R.string.identity_verification_success));
                this.dialog.dismiss();
                Context context = this.dialog.getContext();
                IdentityStore.save(context, it);
                return Unit.INSTANCE;
            default:
                Throwable it2 = (Throwable) value;
                SnackbarUtil.showError(this.dialog.getContext(), it2);
                return Unit.INSTANCE;
        }
    }
}
