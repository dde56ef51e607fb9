/*
 * Shows one full-screen video ad for the slot key passed in the "extra_data" extra and reports the
 * outcome as the activity result. onCreate checks the key, looks up the slot in the merged
 * registry or the defaults, and requests a vertical ad with the load listener. When the ad is
 * cached, the interaction listener is attached and the ad is shown. Closing the ad returns
 * RESULT_OK. Any missing key, slot, ad client or ad returns FAILED_RESULT. Showing an ad hides the
 * progress bar and records the time in lastShowTime.
 */
package com.selritra.colorfy.ui.activity

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.selritra.colorfy.databinding.ActivityFullScreenAdBinding
import ads.AdSlotRegistry
import ads.PositionConfig
import app.listeners.FullScreenAdBindingFactory

class FullScreenAdActivity : BaseActivity() {

    val bindingLazy = lazy {
        FullScreenAdBindingFactory(this, 0).invoke() as ActivityFullScreenAdBinding
    }

    val adListenerLazy = lazy { FullScreenVideoLoadListener(this) }

    val interactionListenerLazy = lazy { AdInteractionListener(this) }

    var fullScreenAd: TTFullScreenVideoAd? = null

    // -------------------------------------------------------------------------
    // Listeners
    // -------------------------------------------------------------------------

    class FullScreenVideoLoadListener(
        private val activity: FullScreenAdActivity
    ) : TTAdNative.FullScreenVideoAdListener {
        /**
         * Any load error, whatever its code, ends the activity with FAILED_RESULT.
         */
        override fun onError(code: Int, message: String?) {
            activity.finishWithError()
        }

        /**
         * The ad is shown only from the cached callback with an ad, so the load callback does
         * nothing.
         */
        override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) = Unit

        override fun onFullScreenVideoCached() = Unit

        /**
         * The ad is stored before the null check so that onDestroy can release its mediation
         * manager.
         */
        override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
            activity.fullScreenAd = ad
            if (ad != null) {
                ad.setFullScreenVideoAdInteractionListener(activity.interactionListenerLazy.value)
                ad.showFullScreenVideoAd(activity)
            } else {
                activity.finishWithError()
            }
        }
    }

    class AdInteractionListener(
        private val activity: FullScreenAdActivity
    ) : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
        /**
         * Closing the ad counts as success, whether the video was skipped or watched to the end.
         */
        override fun onAdClose() {
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        }

        override fun onAdVideoBarClick() = Unit

        /**
         * lastShowTime lives in the companion, so it keeps the latest show time across all
         * instances of this activity.
         */
        override fun onAdShow() {
            activity.bindingLazy.value.progressBar.hide()
            lastShowTime = System.currentTimeMillis()
        }

        override fun onSkippedVideo() = Unit

        override fun onVideoComplete() = Unit
    }

    // -------------------------------------------------------------------------
    // Lifecycle
    // -------------------------------------------------------------------------

    override fun onCreate(b: Bundle?) {
        super.onCreate(b)

        val key = intent?.getStringExtra("extra_data")
        if (TextUtils.isEmpty(key)) {
            finishWithError()
            return
        }

        // Remote slot config, falling back to the built-in defaults
        val registry = AdSlotRegistry.mergedSlots ?: AdSlotRegistry.slots
        // A missing slot or an empty positionId ends the activity before any layout is set.
        val slot = registry[key] as PositionConfig?
        if (slot == null || TextUtils.isEmpty(slot.positionId)) {
            finishWithError()
            return
        }

        val adNative = TTAdSdk.getAdManager().createAdNative(this)
        if (adNative == null) {
            finishWithError()
            return
        }

        // The layout, with its progress bar, is set only after every check has passed, and it
        // stays visible while the ad loads.
        setContentView(bindingLazy.value.rootLayout)

        adNative.loadFullScreenVideoAd(
            AdSlot.Builder()
                .setCodeId(slot.positionId)
                .setOrientation(TTAdConstant.VERTICAL)
                .build(),
            adListenerLazy.value
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // This only runs if an ad reached the cached callback; otherwise nothing is released.
        fullScreenAd?.mediationManager?.destroy()
    }

    fun finishWithError() {
        setResult(FAILED_RESULT)
        finish()
    }

    companion object {
        const val FAILED_RESULT = -2

        /**
         * Milliseconds since the epoch of the last onAdShow; it stays 0 until an ad is shown in
         * this process.
         */
        var lastShowTime: Long = 0
    }
}
