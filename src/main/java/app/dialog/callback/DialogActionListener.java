/*
 * Click handler that only dismisses the creation dialog; action is stored but does not change what
 * a click does.
 */
package app.dialog.callback;

import android.view.View;

import com.selritra.colorfy.ui.dialog.CreationDialog;

/**
 * Closes the work's dialog.
 */
public final class DialogActionListener implements View.OnClickListener {
    public final CreationDialog dialog;
    public final int action;

    public DialogActionListener(CreationDialog dialog, int action) {
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
