/*
 * Clears the activity's loadingDialog reference when the dialog is dismissed, so the field reads
 * null once the dialog is gone.
 */
package app.listeners;

import android.content.DialogInterface;

import com.selritra.colorfy.ui.activity.BaseActivity;
import com.selritra.colorfy.ui.activity.LoginActivity;

public final class LoginDismissListener implements DialogInterface.OnDismissListener {
    public final BaseActivity activity;

    public LoginDismissListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.activity.loadingDialog = null;
    }

}
