/*
 * Decides whether an ad may appear for a given source key, opens the full-screen ad screen, starts
 * the ad SDK and loads rewarded videos. shouldShowAd and showFullScreenAd run the gating checks,
 * and shouldShowAd ends in hitPercent's random draw. hitPercent, showFullScreenAd and loadRewardAd
 * read the per-source PositionConfig from AdSlotRegistry, preferring mergedSlots whenever it is
 * non-null. Gating needs the SDK to be ready, which initSdk brings about.
 */
package ads

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import app.common.AdConfigHolder
import app.common.AdResultCallback
import app.dialog.callback.LoadFailCallback
import app.dialog.callback.LoaderStateSetter
import app.scheduling.DispatcherProvider
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.selritra.colorfy.model.deploy.Review
import com.selritra.colorfy.ui.activity.BaseActivity
import com.selritra.colorfy.ui.activity.FullScreenAdActivity
import com.selritra.colorfy.ui.activity.SplashActivity
import com.selritra.colorfy.R
import device.DeviceInfo
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref.ObjectRef
import kotlinx.coroutines.withContext
import random.RandomSource
import ranges.IntRange

/**
 * 广告管理器：负责判断是否该展示广告、初始化广告 SDK、加载激励视频广告。
 *
 * - [shouldShowAd] / [hitPercent] / [showFullScreenAd] —— 广告展示决策。
 * - [initSdk] —— 聚合广告 SDK 初始化。
 * - [loadRewardAd] —— 激励视频异步加载。
 */
object AdManager {

    @JvmStatic
    fun shouldShowAd(source: String): Boolean {
        // Huawei devices get ads only for the "splash" source, and every other source is refused
        // here before any config or SDK check.
        if (DeviceInfo.isHuawei && source != "splash" ) {
            return false
        }

        // Splash ads are also refused on the "oppo" channel here and on the "vivo" channel just
        // below.
        if (source == "splash" && DeviceInfo.channel == "oppo" ) {
            return false
        }

        if (source == "splash" && DeviceInfo.channel == "vivo" ) {
            return false
        }

        // With ads enabled and the SDK ready, "reward" skips the review showAd gate below. If the
        // SDK is not ready, it falls through and the final readiness check refuses it.
        if (AdConfigHolder.isEnabled() && source == "reward") {
            if (TTAdSdk.isSdkReady()) {
                return hitPercent(source)
            }
        }

        // When no review config is stored, Review.DEFAULT decides, so the showAd gate always has a
        // value to compare.
        val reviewMode = AdConfigHolder.getReview() ?: Review.DEFAULT

        // Only the exact string "1" lets the remaining sources through, and any other value, empty
        // included, stops here.
        if ("1" != reviewMode.showAd) {
            return false
        }

        return if (!TTAdSdk.isSdkReady()) {
                false
            } else hitPercent(source)

    }

    @JvmStatic
    fun showFullScreenAd(context: Context, source: String) {
        if (shouldShowAd(source)) {
            val positionConfig = (AdSlotRegistry.mergedSlots ?: AdSlotRegistry.slots)[source]
            // lastShowTime is in milliseconds and the interval is in seconds, so the default 120
            // becomes 120000 ms. A source with no config never opens the screen.
            if (positionConfig != null && System.currentTimeMillis() - FullScreenAdActivity.lastShowTime > positionConfig.showFullScreenInterval * 1000) {
                val fullScreenIntent = Intent(context, FullScreenAdActivity::class.java)
                // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                // non-Activity context, such as the application context.
                if (context !is Activity) {
                    fullScreenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                // FullScreenAdActivity receives the source under the "extra_data" key.
                fullScreenIntent.putExtra("extra_data", source)
                context.startActivity(fullScreenIntent)
            }
        }
    }

    /**
     * Draws one integer in 0..100 and passes when it is below the slot's percent and the slot has
     * a non-empty positionId. A source with no config fails. With percent 30, the values 0..29
     * pass, which is 30 of 101; with percent 0, nothing passes.
     */
    fun hitPercent(source: String): Boolean {
        val percent = (AdSlotRegistry.mergedSlots ?: AdSlotRegistry.slots)[source]
        if (percent != null) {
            val random = RandomSource.Default
            val range = IntRange(0, 100)
            if (range.isEmpty()) {
                throw IllegalArgumentException("Cannot get random in empty range: $range")
            }
            // 在 0..100（含两端）中取随机整数
            val last = range.last
            // last is 100 here, so the first branch runs, and the exclusive upper bound last + 1 =
            // 101 lets 100 be drawn. The other branch only matters when last is Int.MAX_VALUE.
            val nextInt = if (last < Int.MAX_VALUE) random.nextIntInRange(0, last + 1) else random.nextIntInRange(-1, last) + 1
            if (nextInt < percent.percent && !TextUtils.isEmpty(percent.positionId)) {
                return true
            }
            return false
        }
        return false
    }

    /**
     * 异步加载激励视频广告。
     *
     * 广告位配置缺失或 createAdNative 返回 null 时回调 [failCallback]。
     */
    fun loadRewardAd(
        activity: BaseActivity,
        source: String,
        failCallback: LoadFailCallback,
        stateSetter: LoaderStateSetter,
        onReward: AdResultCallback,
        onDismiss: () -> Unit,
    ) {
        // Both early exits call failCallback synchronously before any load starts.
        val positionConfig = (AdSlotRegistry.mergedSlots ?: AdSlotRegistry.slots)[source]
        if (positionConfig == null) {
            failCallback.invoke()
            return
        }

        val adManager = TTAdSdk.getAdManager()
        val adNative = adManager.createAdNative(activity as Context)
        if (adNative == null) {
            failCallback.invoke()
            return
        }

        // 两个监听器共享的激励广告引用
        val rewardAdRef = ObjectRef<TTRewardVideoAd?>()

        // This listener is built first because the load listener takes it as an argument. It gets
        // stateSetter as its show hook, onDismiss on close and failCallback on errors.
        val interactionListener = RewardInteractionListener(
            onShow = stateSetter,
            onClose = onDismiss,
            adHolder = rewardAdRef,
            onError = failCallback,
            onReward = onReward,
        )

        val rewardListener = RewardVideoLoadListener(
            onFailure = failCallback,
            adHolder = rewardAdRef,
            interactionListener = interactionListener,
            activity = activity,
        )

        // The slot's positionId is sent as the code id, with vertical orientation.
        val adSlot = AdSlot.Builder()
            .setCodeId(positionConfig.positionId)
            .setOrientation(TTAdConstant.VERTICAL)
            .build()
        // Returns at once, and the load outcome arrives later through rewardListener.
        adNative.loadRewardVideoAd(adSlot, rewardListener)
    }

    /**
     * 初始化聚合广告 SDK（穿山甲）。
     */
    suspend fun initSdk(activity: SplashActivity): Result<Boolean> {
        // An SDK that is already ready succeeds at once, without building configs or calling init
        // again.
        if (TTAdSdk.isSdkReady()) {
            return Result.success(true)
        }

        // 在 IO 线程上构建聚合配置
        val mediationConfig = withContext(DispatcherProvider.instance) {
            // The mediation config must exist before the SDK config is built, because the builder
            // below takes it.
            LoadSiteConfig(activity).load()
        }
        val adCustomController = AdCustomController()
        val config = TTAdConfig.Builder()
            .debug(false)
            .appId("YOUR_CSJ_APP_ID")
            .appName(activity.getString(R.string.app_name))
            .useMediation(true)
            .supportMultiProcess(true)
            .customController(adCustomController)
            .setMediationConfig(mediationConfig)
            .build()

        // Suspends until AdInitCallback resumes the continuation with the start outcome. init runs
        // before start so that start uses this config.
        return suspendCoroutine { continuation ->
            TTAdSdk.init(activity, config)
            TTAdSdk.start(AdInitCallback(continuation))
        }
    }
}
