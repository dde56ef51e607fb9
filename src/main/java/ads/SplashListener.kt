/*
 * Forwards splash ad show and close events to the given callbacks. Showing also records
 * FullScreenAdActivity.lastShowTime, which the rewarded video listener sets too.
 */
package ads

import app.listeners.SplashBindingFactory
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.selritra.colorfy.ui.activity.FullScreenAdActivity

class SplashListener(
    private val onShown: SplashBindingFactory,
    private val onClosed: SplashBindingFactory
) : CSJSplashAd.SplashAdListener {

    override fun onSplashAdShow(ad: CSJSplashAd?) {
        // The timestamp is written before onShown runs.
        FullScreenAdActivity.lastShowTime = System.currentTimeMillis()
        onShown()
    }

    override fun onSplashAdClose(ad: CSJSplashAd?, closeType: Int) {
        onClosed()
    }

    override fun onSplashAdClick(ad: CSJSplashAd?) {
    }

}
