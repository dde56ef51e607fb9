/*
 * Wraps AdManager.initSdk for the splash activity as a suspending call.
 */
package app.listeners

import ads.AdManager
import com.selritra.colorfy.ui.activity.SplashActivity

class PreloadCoroutine(private val activity: SplashActivity) {
    suspend operator fun invoke() = AdManager.initSdk(activity)
}
