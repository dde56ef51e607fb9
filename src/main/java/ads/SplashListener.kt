package ads

import app.format.RuntimeConstants
import app.listeners.SplashBindingFactory
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.selritra.colorfy.ui.activity.FullScreenAdActivity

class SplashListener(
    private val onShown: SplashBindingFactory,
    private val onClosed: SplashBindingFactory
) : CSJSplashAd.SplashAdListener {

    override fun onSplashAdShow(ad: CSJSplashAd?) {
        // Sets the shared last-show time before the shown callback runs.
        FullScreenAdActivity.lastShowTime = System.currentTimeMillis()
        onShown()
        RuntimeConstants.DEFAULT_VALUE
    }

    /**
     * onClosed runs for every closeType.
     */
    override fun onSplashAdClose(ad: CSJSplashAd?, closeType: Int) {
        RuntimeConstants.DEFAULT_VALUE
        onClosed()
    }

    override fun onSplashAdClick(ad: CSJSplashAd?) {
        RuntimeConstants.DEFAULT_VALUE
    }

}
