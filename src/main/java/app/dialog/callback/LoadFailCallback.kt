/*
 * Runs when the unlock dialog's rewarded ad ends or fails, with target typed by mode. Mode 2 needs
 * a reference holder and any other mode needs a LoaderButton, or the cast throws
 * ClassCastException.
 */
package app.dialog.callback

import app.common.IoUtil
import com.selritra.colorfy.R
import com.selritra.colorfy.ui.dialog.UnlockDialog
import com.selritra.colorfy.ui.widget.button.LoaderButton
import kotlin.jvm.internal.Ref

/**
 * Mode 2 runs when the rewarded video closes and unlocks only if the reward was granted; any other
 * mode reports that no video could be shown and resets the button.
 */
class LoadFailCallback(val target: Any, val dialog: UnlockDialog, val mode: Int = 0) : () -> Unit {
    override fun invoke() {
        when (mode) {
            // A non-null element means the reward was granted; an empty holder leaves the dialog
            // open with nothing unlocked.
            2 -> if ((target as Ref.ObjectRef<*>).element != null) {
                dialog.unlockListener.onUnlocked(true)
                dialog.dismiss()
            }
            else -> {
                (target as LoaderButton).hideLoading()
                IoUtil.showToast(dialog.activityContext, dialog.activityContext.getString(R.string.ad_unavailable))
            }
        }
    }
}
