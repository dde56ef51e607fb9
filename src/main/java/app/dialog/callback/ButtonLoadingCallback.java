package app.dialog.callback;

import com.selritra.colorfy.ui.dialog.IdentityDialog;
import com.selritra.colorfy.ui.dialog.UnlockDialog;
import com.selritra.colorfy.ui.widget.button.LoaderButton;

/**
 * Puts the button into its loading state. Both kinds do the same thing. The value is only cast, so
 * it must be an i5.c or the cast throws ClassCastException.
 */
public final class ButtonLoadingCallback implements p6.l_2 {
    // Selects which dialog this callback serves: 0 for the identity dialog, otherwise the unlock dialog.
    public final int kind;
    public final LoaderButton button;

    public ButtonLoadingCallback(LoaderButton loaderButton, int kind) {
        this.kind = kind;
        this.button = loaderButton;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                i5.c subscription = (i5.c) value;
                int identityDefault = IdentityDialog.DEFAULT_VALUE;
                this.button.showLoading();
                return c6.h_2.a;
            default:
                i5.c subscription2 = (i5.c) value;
                int unlockDefault = UnlockDialog.DEFAULT_VALUE;
                this.button.showLoading();
                return c6.h_2.a;
        }
    }
}
