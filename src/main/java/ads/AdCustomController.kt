/*
 * Sets the ad SDK's privacy controls by extending TTCustomController. Location, phone state,
 * external storage writes, audio recording and Android ID use are all reported as not allowed.
 */
package ads

import com.bytedance.sdk.openadsdk.TTCustomController
import device.DeviceInfo

class AdCustomController : TTCustomController() {

    override fun isCanUseLocation(): Boolean {
        return false
    }

    override fun isCanUsePhoneState(): Boolean {
        return false
    }

    /**
     * Returns the value that DeviceInfo read once on first access; it may be null.
     */
    override fun getAndroidId(): String? {
        return DeviceInfo.androidId
    }

    override fun isCanUseWriteExternal(): Boolean {
        return false
    }

    override fun isCanUsePermissionRecordAudio(): Boolean {
        return false
    }

    override fun isCanUseAndroidId(): Boolean {
        return false
    }

}
