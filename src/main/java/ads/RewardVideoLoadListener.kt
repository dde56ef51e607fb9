package ads

import app.dialog.callback.LoadFailCallback
import app.format.RuntimeConstants
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.selritra.colorfy.ui.activity.BaseActivity
import java.util.Objects
import kotlin.jvm.internal.Ref

class RewardVideoLoadListener(
    private val onFailure: LoadFailCallback,
    private val adHolder: Ref.ObjectRef<TTRewardVideoAd?>,
    private val interactionListener: RewardInteractionListener,
    private val activity: BaseActivity
) : TTAdNative.RewardVideoAdListener {
    /**
     * Reports the failure only; the load is not retried.
     */
    override fun onError(code: Int, message: String?) {
        RuntimeConstants.DEFAULT_VALUE
        onFailure.invoke()
    }

    /**
     * Loading alone shows nothing; the ad is shown once it is cached.
     */
    override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
        Objects.toString(ad)
        RuntimeConstants.DEFAULT_VALUE
    }

    override fun onRewardVideoCached() {
        RuntimeConstants.DEFAULT_VALUE
    }

    /**
     * The ad is stored before it is shown, so the interaction listener can destroy it on close or
     * error.
     */
    override fun onRewardVideoCached(ad: TTRewardVideoAd?) {
        Objects.toString(ad)
        RuntimeConstants.DEFAULT_VALUE
        adHolder.element = ad

        ad?.setRewardAdInteractionListener(interactionListener)
        ad?.showRewardVideoAd(activity)

    }

}
