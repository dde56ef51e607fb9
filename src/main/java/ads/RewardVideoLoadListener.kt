/*
 * Handles the result of loading a rewarded video. A load error goes to onFailure. Once the video
 * is cached, the ad is stored, linked to the interaction listener and shown right away.
 */
package ads

import app.dialog.callback.LoadFailCallback
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.selritra.colorfy.ui.activity.BaseActivity
import kotlin.jvm.internal.Ref

class RewardVideoLoadListener(
    private val onFailure: LoadFailCallback,
    private val adHolder: Ref.ObjectRef<TTRewardVideoAd?>,
    private val interactionListener: RewardInteractionListener,
    private val activity: BaseActivity
) : TTAdNative.RewardVideoAdListener {
    override fun onError(code: Int, message: String?) {
        onFailure.invoke()
    }

    override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
    }

    override fun onRewardVideoCached() {
    }

    /**
     * The holder is set before the ad is shown so the interaction listener can destroy this ad on
     * close or error. A null ad clears the holder and shows nothing.
     */
    override fun onRewardVideoCached(ad: TTRewardVideoAd?) {
        adHolder.element = ad

        ad?.setRewardAdInteractionListener(interactionListener)
        ad?.showRewardVideoAd(activity)

    }

}
