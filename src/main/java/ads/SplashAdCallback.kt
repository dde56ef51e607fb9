/*
 * Turns the SDK's splash load and render callbacks into two outcomes: failAction on any load or
 * render failure, or successAction with a rendered ad.
 */
package ads

import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative

/**
 * 穿山甲开屏广告加载回调：封装加载成功/失败/渲染成功/失败的处理。
 */
class SplashAdCallback(
    private val failAction: () -> Any?,
    private val eventListener: CSJSplashAd.SplashAdListener,
    private val successAction: (CSJSplashAd) -> Unit
) : TTAdNative.CSJSplashAdListener {

    override fun onSplashLoadFail(error: CSJAdError?) {
        failAction.invoke()
    }

    /**
     * Load success alone delivers nothing, and the ad counts only once rendering succeeds.
     */
    override fun onSplashLoadSuccess(ad: CSJSplashAd?) {
    }

    override fun onSplashRenderFail(ad: CSJSplashAd?, error: CSJAdError?) {
        failAction.invoke()
    }

    /**
     * A rendered ad without a splash view is treated as a failure. Otherwise eventListener is
     * attached before successAction, so the ad's later events reach it.
     */
    override fun onSplashRenderSuccess(ad: CSJSplashAd?) {
        if (ad?.splashView != null) {
            ad.setSplashAdListener(eventListener)
            successAction.invoke(ad)
        } else {
            failAction.invoke()
        }
    }
}
