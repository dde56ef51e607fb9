/*
 * Reacts to the outcome of a share started from the unlock dialog. On success it reports the
 * unlock, hides the activity's loading indicator and closes the dialog; on error it only shows a
 * failure toast.
 */
package app.dialog.callback

import app.common.IoUtil
import app.common.ShareHelper
import com.selritra.colorfy.R
import com.selritra.colorfy.ui.activity.BaseActivity
import com.selritra.colorfy.ui.dialog.UnlockDialog

class ShareCallback(val dialog: UnlockDialog) :
    ShareHelper.ShareCallback {
    override fun onSuccess() {
        dialog.unlockListener.onUnlocked(true)
        (dialog.activityContext as BaseActivity).dismissLoading()
        dialog.dismiss()
    }

    override fun onError(code: Int, msg: String) {
        IoUtil.showToast(dialog.activityContext, dialog.activityContext.getString(R.string.share_fail))
    }
}
