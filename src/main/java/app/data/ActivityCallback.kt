/*
 * Takes a loaded splash ad, keeps it on the splash screen and shows its view in the ad container.
 */
package app.data

import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.selritra.colorfy.ui.activity.SplashActivity

/**
 * Mode 1 shows a rendered splash ad in the splash screen's ad container.
 */
class ActivityCallback(private val activity: SplashActivity, private val mode: Int) : (CSJSplashAd) -> Unit {
    override fun invoke(ad: CSJSplashAd) {
        activity.splashAd = ad
        // Clearing first leaves only the newest ad view in the container.
        activity.binding.frameLayout.removeAllViews()
        activity.binding.frameLayout.addView(ad.splashView)
    }
}
