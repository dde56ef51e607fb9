/*
 * Opens the share dialog once share data for an UnlockDialog is ready. invoke casts its argument
 * to Data and passes it to ShareDialog.showShareDialog on the unlock dialog's activityContext,
 * together with the platforms list and ShareCallback given at construction. The list is stored as
 * passed, not copied.
 */
package app.dialog.callback;

import com.selritra.colorfy.model.socials.Data;
import com.selritra.colorfy.ui.dialog.ShareDialog;
import com.selritra.colorfy.ui.dialog.UnlockDialog;

import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class UnlockShareCallback implements Function1 {
    public final UnlockDialog dialog;
    public final List platforms;
    public final ShareCallback callback;

    public UnlockShareCallback(UnlockDialog unlockDialog, ArrayList platforms, ShareCallback shareCallback) {
        this.dialog = unlockDialog;
        this.platforms = platforms;
        this.callback = shareCallback;
    }

    @Override
    public final Object invoke(Object value) {
        Data it = (Data) value;
        ShareDialog.showShareDialog(this.dialog.activityContext, this.platforms, it, this.callback);
        return Unit.INSTANCE;
    }
}
