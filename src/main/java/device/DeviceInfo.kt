/*
 * Exposes device and app facts, each computed once on first access by DeviceInfoSupplier with its
 * numeric kind. Later changes, such as a rotation or a locale switch, are therefore not picked up.
 */
package device

import java.util.Locale

object DeviceInfo {
    @JvmStatic
    val channel: String by lazy { DeviceInfoSupplier(0).invoke() as String }
    @JvmStatic
    val isHuawei: Boolean get() = channel == "huawei"

    val androidId: String? by lazy { DeviceInfoSupplier(1).invoke() as String? }
    val osVersion: String by lazy { DeviceInfoSupplier(2).invoke() as String }
    val model: String by lazy { DeviceInfoSupplier(3).invoke() as String }
    val language: String by lazy { DeviceInfoSupplier(4).invoke() as String }
    val country: String by lazy { DeviceInfoSupplier(5).invoke() as String }
    /**
     * Exposed as a raw Lazy field, so readers must go through value to compute it.
     */
    @JvmField
    val screenWidth: Lazy<Int> = lazy { DeviceInfoSupplier(6).invoke() as Int }
    @JvmField
    val screenHeight: Lazy<Int> = lazy { DeviceInfoSupplier(7).invoke() as Int }
    @JvmField
    val locale: Lazy<Locale> = lazy { DeviceInfoSupplier(8).invoke() as Locale }
}
