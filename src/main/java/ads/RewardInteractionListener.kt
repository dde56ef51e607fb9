/*
 * Forwards a rewarded video's show, close, error and reward events to the caller's callbacks. The
 * ad object comes through a shared holder that RewardVideoLoadListener fills once the video is
 * cached, which lets close and error destroy its mediation manager. Showing also stamps
 * FullScreenAdActivity.lastShowTime, the same timestamp that the splash listener sets.
 */
package ads

import android.os.Bundle
import app.dialog.callback.LoadFailCallback
import app.dialog.callback.LoaderStateSetter
import app.common.AdResultCallback
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.selritra.colorfy.ui.activity.FullScreenAdActivity
import kotlin.jvm.internal.Ref

class RewardInteractionListener(
    private val onShow: LoaderStateSetter,
    private val onClose: () -> Unit,
    private val adHolder: Ref.ObjectRef<TTRewardVideoAd?>,
    private val onError: LoadFailCallback,
    private val onReward: AdResultCallback,
) : TTRewardVideoAd.RewardAdInteractionListener {

    override fun onAdShow() {
        onShow()
        FullScreenAdActivity.lastShowTime = System.currentTimeMillis()
    }

    override fun onAdVideoBarClick() {
    }

    /**
     * The caller's callback runs before the ad is destroyed; if the holder or the manager is null,
     * the destroy is skipped.
     */
    override fun onAdClose() {
        onClose()
        adHolder.element?.mediationManager?.destroy()
    }

    override fun onVideoComplete() {
    }

    override fun onVideoError() {
        onError()
        adHolder.element?.mediationManager?.destroy()
    }

    override fun onRewardVerify(verified: Boolean, amount: Int, name: String?, errorCode: Int, errorMessage: String?) {
    }

    override fun onSkippedVideo() {
    }

    /**
     * Only a granted reward is reported, always as the value 1f; rewardType and extras are
     * ignored.
     */
    override fun onRewardArrived(arrived: Boolean, rewardType: Int, extras: Bundle?) {
        if (arrived) {
            onReward.invoke(1f)
        }
    }

}
