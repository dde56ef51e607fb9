/*
 * Caches up to ten SimpleDateFormat instances keyed by pattern, creating each missing one with the
 * device locale.
 */
package com.selritra.colorfy.component

import androidx.collection.LruCache
import device.DeviceInfo
import java.text.SimpleDateFormat

object Dates : LruCache<String, SimpleDateFormat>(10) {
    override fun create(key: String): SimpleDateFormat {
        return SimpleDateFormat(key, DeviceInfo.locale.value)
    }
}
