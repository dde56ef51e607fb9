/*
 * Builds the mediation config and attaches the local site configuration, read as JSON from an app
 * asset, when the asset can be read and parsed.
 */
package ads

import android.content.Context
import android.text.TextUtils
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfig
import org.json.JSONObject

class LoadSiteConfig(private val context: Context) {
    fun load(): MediationConfig {
        val mediationConfig = MediationConfig.Builder()
        // A missing asset or invalid JSON is caught and printed, and an empty file also yields
        // null. In each of these cases the config is built without a custom local config.
        runCatching {
            context.assets.open("site_config_5015170.json").use { inputStream ->
                val reader = inputStream.bufferedReader()
                val mediasiteConfigs = reader.readText()
                reader.close()
                if (!TextUtils.isEmpty(mediasiteConfigs)) {
                    JSONObject(mediasiteConfigs)
                } else {
                    null
                }
            }
        }.onFailure {
            it.printStackTrace()
        }.getOrNull()?.let {
            mediationConfig.setCustomLocalConfig(it)
        }
        return mediationConfig.build()
    }
}
