/*
 * Runs the splash start-up sequence: it settles a device id, initialises analytics, fetches remote
 * config, optionally preloads the ad SDK, and then shows a splash image, requests a splash ad or
 * opens the main screen. The config fetch and the preload run on DispatcherProvider.instance
 * through withContext, and each later step waits for them. Each path ends in one hand-off: the
 * Glide image callback, the splash-ad callbacks or startMainAndOpen.
 */
package app.listeners

import android.Manifest
import android.content.pm.PackageManager
import android.os.Environment
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import ads.AdManager
import ads.AdSlotRegistry
import ads.PositionConfig
import ads.SplashAdCallback
import ads.SplashListener
import app.data.ActivityCallback
import app.common.AdConfigHolder
import app.common.PrefStore
import device.DeviceInfo
import app.format.DeviceIdUtil
import app.scheduling.DispatcherProvider
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.selritra.colorfy.app.App
import com.selritra.colorfy.ui.activity.SplashActivity
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.bumptech.glide.Glide
import kotlinx.coroutines.withContext

class PermissionGrantedCoroutine(private val activity: SplashActivity) {
    suspend operator fun invoke() {
        // Locking the DeviceIdUtil class keeps two concurrent runs from each building and storing
        // a different id. Lookup order is preferences first, then the external-storage copy (only
        // when storage is mounted and readable). Only when both miss is a new id built and saved,
        // and it is also mirrored to external storage when write permission is held.
        synchronized(DeviceIdUtil::class.java) {
            val hasExternal =
                (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED && ContextCompat.checkSelfPermission(
                    activity, Manifest.permission.READ_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED)
            val pref = PrefStore.Holder.INSTANCE
            var deviceVal = pref.getObject(
                "com.selritra.colorfy.devices",
                "device_id",
                DeviceIdUtil.DeviceInfoMap::class.java
            ) as DeviceIdUtil.DeviceInfoMap?
            if (deviceVal == null && hasExternal) {
                deviceVal = DeviceIdUtil.readExternalDeviceInfo()
                // An external copy found here is written back to preferences, so the next start
                // finds it without a storage read.
                if (deviceVal != null) pref.putObject(
                    "com.selritra.colorfy.devices",
                    "device_id",
                    deviceVal
                )
            }
            if (deviceVal == null) {
                deviceVal = DeviceIdUtil.buildDeviceInfo(activity)
                pref.putObject(
                    "com.selritra.colorfy.devices",
                    "device_id",
                    deviceVal
                )
                if (hasExternal && ContextCompat.checkSelfPermission(
                        activity, Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                ) DeviceIdUtil.writeExternalDeviceInfo(deviceVal)
            }
            // deviceVal is non-null here, because the branch above fills any gap left by the two
            // lookups.
            DeviceIdUtil.cachedDeviceInfo = deviceVal
        }
        val app = App.instance
        UMConfigure.preInit(app, "YOUR_UMENG_APP_KEY", DeviceInfo.channel)
        UMConfigure.init(
            app,
            "YOUR_UMENG_APP_KEY",
            DeviceInfo.channel,
            1,
            null
        )
        // Page views are collected automatically rather than through manual page calls.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        // This coroutine suspends until the fetch returns, and the splash decisions below read
        // AdConfigHolder values that the fetch may just have updated.
        val result = withContext(DispatcherProvider.instance) {
            ConfigFetchCoroutine(activity).run()
        }
        // On a failed or non-true result, the progress bar is hidden and the main screen opens
        // directly, with no splash image or ad.
        if (result.isFailure || result.getOrNull() != true) {
            activity.binding.progressBar.visibility = View.GONE
            activity.startMainAndOpen(null)
            return
        }
        // The ad SDK preload is skipped when the fetched config disables ads. Otherwise the splash
        // ad below is only requested after initSdk returns.
        if (!AdConfigHolder.isAdDisabled()) withContext(DispatcherProvider.instance) {
            PreloadCoroutine(activity).invoke()
        }
        activity.binding.progressBar.visibility = View.GONE
        var splashRef = AdConfigHolder.config.splash
        // A configured splash with a non-empty image takes priority over any splash ad.
        val splash = if (splashRef != null && !TextUtils.isEmpty(splashRef.image)) AdConfigHolder.config.splash else null
        if (splash != null && !TextUtils.isEmpty(splash.image)) {
            // This method returns without navigating. SplashImageCallback either schedules the
            // delayed hand-off or, if loading fails, opens the main screen.
            Glide.with(activity)
                .load(splash.image)
                .listener(SplashImageCallback(activity, splash))
                .into(activity.binding.splashImage)
            return
        }
        if (AdManager.shouldShowAd("splash")) {
            val width: Int = DeviceInfo.screenWidth.value
            val height: Int = DeviceInfo.screenHeight.value
            // SplashBindingFactory with 1, 2 and 3 serves as the no-ad, finished and failed
            // actions respectively, and ActivityCallback serves as the ad action.
            val noAdAction = SplashBindingFactory(activity, 1)
            val adAction = ActivityCallback(activity, 1)
            val finishAction = SplashBindingFactory(activity, 2)
            val failAction = SplashBindingFactory(activity, 3)
            if (!AdManager.shouldShowAd("splash")) {
                noAdAction.invoke()
            } else {
                // Merged slots are preferred, and the base registry is used when no merge exists.
                // A missing "splash" entry is handled like no ad.
                var adsRef = AdSlotRegistry.mergedSlots
                adsRef = adsRef ?: AdSlotRegistry.slots
                val mapData = adsRef["splash"] as PositionConfig?
                if (mapData == null) {
                    noAdAction.invoke()
                } else {
                    val adNative = TTAdSdk.getAdManager().createAdNative(activity)
                    if (adNative == null) {
                        failAction.invoke()
                    } else {
                        // The finish and failure actions are bundled into SplashListener.
                        // SplashAdCallback receives that bundle together with the no-ad and ad
                        // actions and acts as the load listener.
                        val remoteContainer = SplashListener(finishAction, failAction)
                        val oiUserData = SplashAdCallback(noAdAction, remoteContainer, adAction)
                        // The request asks for a full-screen image size and enables the close
                        // button and the shake button on the mediation slot.
                        adNative.loadSplashAd(
                            AdSlot.Builder()
                                .setCodeId(mapData.positionId)
                                .setImageAcceptedSize(width, height)
                                .setMediationAdSlot(
                                    MediationAdSlot.Builder()
                                        .setAllowShowCloseBtn(true)
                                        .setSplashShakeButton(true)
                                        .build()
                                )
                                .build(), oiUserData, 5000
                        )
                    }
                }
            }
            return
        }
        // When there is neither a splash image nor an allowed splash ad, the main screen opens
        // directly.
        activity.startMainAndOpen(null)
    }
}
