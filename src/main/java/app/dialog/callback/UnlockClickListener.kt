/*
 * Starts the unlock dialog's unlock flow when its button is tapped. Each tap is logged to
 * analytics first. The ad route shows the button's loader and passes the dialog's activity and
 * four callbacks to the ad manager. The share route hands the button and the default platforms to
 * the dialog so it can load share data.
 */
package app.dialog.callback

import android.view.View
import ads.AdManager
import app.common.AdResultCallback
import app.common.AnalyticsLogger
import com.selritra.colorfy.model.socials.Platform
import com.selritra.colorfy.ui.activity.BaseActivity
import com.selritra.colorfy.ui.dialog.UnlockDialog
import com.selritra.colorfy.ui.widget.button.LoaderButton
import kotlin.jvm.internal.Ref

class UnlockClickListener(
    val button: LoaderButton,
    val dialog: UnlockDialog,
    val kind: Int,
) : View.OnClickListener {
    // kind 0 unlocks by watching a rewarded ad, any other kind unlocks by sharing
    override fun onClick(it: View?) {
        when (kind) {
            0 -> {
                AnalyticsLogger.logEvent(button.context, "material_unlock_click", "watchAd")
                button.showLoading()
                // This one empty reference is given to both the result callback and the failure
                // callback, so both read and write the same ad object.
                val adRef = Ref.ObjectRef<Any?>()
                AdManager.loadRewardAd(
                    dialog.activityContext as BaseActivity,
                    "reward",
                    LoadFailCallback(button, dialog),
                    LoaderStateSetter(button, 1),
                    AdResultCallback(adRef, 3),
                    LoadFailCallback(adRef, dialog, 2)
                )
            }

            else -> {
                AnalyticsLogger.logEvent(button.context, "material_unlock_click", "share")
                // Platform.getDefaultPlatforms() supplies the default platforms offered for sharing.
                val defaultPlatforms = Platform.getDefaultPlatforms()
                dialog.loadShareData(button, defaultPlatforms)
            }
        }
    }


}
