/*
 * Forwards a click on a ProtocolDialog button to the dialog's confirmListener when kind is 0, or
 * to its cancelListener otherwise, and then dismisses the dialog. A null listener is skipped, so
 * the dialog closes either way. Because the listener runs before dismiss, it runs while the dialog
 * is still showing.
 */
package app.dialog.callback;

import android.view.View;

import com.selritra.colorfy.ui.dialog.ProtocolDialog;

public final class ProtocolClickListener implements View.OnClickListener {
    // 0 forwards to the confirm listener, otherwise to the cancel listener.
    public final int kind;
    public final ProtocolDialog dialog;

    public ProtocolClickListener(ProtocolDialog protocolDialog, int kind) {
        this.kind = kind;
        this.dialog = protocolDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                View.OnClickListener onClickListener = this.dialog.confirmListener;
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                }
                this.dialog.dismiss();
                return;
            default:
                View.OnClickListener onClickListener2 = this.dialog.cancelListener;
                if (onClickListener2 != null) {
                    onClickListener2.onClick(view);
                }
                this.dialog.dismiss();
                return;
        }
    }
}
