/*
 * Computes each device value that DeviceInfo asks for, chosen by an integer kind. Most kinds read
 * the app's resources, Build constants or Settings through App.instance. The channel lookup tries
 * the in-memory cache first, then a preference saved for the same app version, then an entry name
 * inside the installed APK. It saves a found value for next time and falls back to "110".
 */
package device

import android.content.pm.PackageManager
import android.os.Build
import android.preference.PreferenceManager
import android.provider.Settings
import android.text.TextUtils
import app.format.ChannelCache
import app.format.DeviceIdUtil
import com.huawei.hms.support.account.request.AccountAuthParams
import com.huawei.hms.support.account.request.AccountAuthParamsHelper
import com.selritra.colorfy.app.App
import java.io.IOException
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipFile

class DeviceInfoSupplier(private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        // Kinds 0 through 8 match DeviceInfo's properties; any other value returns Huawei account
        // auth params.
        return when (kind) {
            0 -> obtainChannel()
            1 -> obtainAndroidId()
            2 -> obtainOsVersion()
            3 -> obtainModel()
            4 -> obtainLanguage()
            5 -> obtainCountry()
            6 -> obtainScreenWidth()
            7 -> obtainScreenHeight()
            8 -> obtainLocale()
            else -> obtainAuthParams()
        }
    }

    private fun obtainChannel(): String {
        val context = App.instance
        // A channel already held in memory ends the lookup at once.
        if (!TextUtils.isEmpty(ChannelCache.channel)) {
            return ChannelCache.channel!!
        }

        val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        // -1 marks a failed package lookup, and in that case the stored version is not read, so
        // the saved channel is ignored.
        var versionCode = -1
        try {
            versionCode = context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        } catch (ex: PackageManager.NameNotFoundException) {
            ex.printStackTrace()
        }

        var storedVersion = -1
        if (versionCode != -1) {
            storedVersion = defaultSharedPreferences.getInt("cztchannel_version", -1)
        }

        // The cached channel is only used for the same app version.
        val cachedChannel = if (versionCode == -1 || storedVersion == -1 || versionCode != storedVersion) {
            ""
        } else {
            defaultSharedPreferences.getString("cztchannel", "")
        }
        // This is written even when empty, so the check below decides whether to go on to the APK
        // scan.
        ChannelCache.channel = cachedChannel

        if (!TextUtils.isEmpty(ChannelCache.channel)) {
            return ChannelCache.channel!!
        }

        // The channel is the part after the first '_' of the APK's META-INF/cztchannel* entry name.
        val apkPath = context.applicationInfo.sourceDir
        // Only the first matching entry in the APK's zip listing is used. A read error leaves
        // markerEntry empty, and the file is closed either way.
        var zipFile: ZipFile? = null
        var markerEntry = ""
        try {
            zipFile = ZipFile(apkPath)
            val enumeration = zipFile.entries()
            while (enumeration.hasMoreElements()) {
                val entry = enumeration.nextElement() as ZipEntry
                val entryName = entry.name
                if (entryName.startsWith("META-INF/cztchannel")) {
                    markerEntry = entryName
                    break
                }
            }
        } catch (ex: IOException) {
            ex.printStackTrace()
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close()
                } catch (ex: IOException) {
                    ex.printStackTrace()
                }
            }
        }

        var parsedChannel = ""
        // Trailing empty parts are dropped. So "META-INF/cztchannel_huawei" splits into two parts
        // and the substring from index 20 gives "huawei". "META-INF/cztchannel_a_b" gives "a_b",
        // and "META-INF/cztchannel_" or no entry at all gives "".
        val markerParts = markerEntry.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        if (markerParts.size >= 2) {
            parsedChannel = markerEntry.substring(markerParts[0].length + 1)
        }
        ChannelCache.channel = parsedChannel

        // Only a non-empty channel is saved, together with the current version code, so a later
        // app version scans the APK again. If the version lookup fails, -1 is stored, which never
        // matches on a later read.
        if (!TextUtils.isEmpty(ChannelCache.channel)) {
            val editor = PreferenceManager.getDefaultSharedPreferences(context).edit()
            editor.putString("cztchannel", ChannelCache.channel)
            var code = -1
            try {
                code = context.packageManager.getPackageInfo(context.packageName, 0).versionCode
            } catch (ex: PackageManager.NameNotFoundException) {
                ex.printStackTrace()
            }
            editor.putInt("cztchannel_version", code)
            editor.apply()
            return ChannelCache.channel!!
        }

        // Nothing is saved and ChannelCache stays empty, so a later call repeats the whole lookup.
        return "110"
    }

    private fun obtainAndroidId(): String? {
        val context = App.instance
        DeviceIdUtil.utf8
        // Read from Settings.System under the key "android_id"; the result may be null.
        val androidId = Settings.System.getString(context.contentResolver, "android_id")
        return androidId
    }

    private fun obtainOsVersion(): String {
        return Build.VERSION.RELEASE
    }

    private fun obtainModel(): String {
        return Build.MODEL
    }

    private fun obtainLanguage(): String {
        // Uses configuration.locale, while obtainLocale reads the first entry of
        // configuration.locales.
        return App.instance.resources.configuration.locale.language
    }

    private fun obtainCountry(): String {
        return App.instance.resources.configuration.locale.country
    }

    private fun obtainScreenWidth(): Int {
        // Pixel size of the current display metrics, so the orientation at first access decides
        // the value DeviceInfo keeps.
        return App.instance.resources.displayMetrics.widthPixels
    }

    private fun obtainScreenHeight(): Int {
        return App.instance.resources.displayMetrics.heightPixels
    }

    private fun obtainLocale(): Locale {
        val configuration = App.instance.resources.configuration
        val localeList = configuration.locales
        // Takes the first, highest-priority locale; Locale.CHINA is used if it is null.
        val primaryLocale = localeList.get(0)
        return primaryLocale ?: Locale.CHINA
    }

    private fun obtainAuthParams(): AccountAuthParams {
        // Requests the user id scope on top of the default auth request parameters.
        val huaweiParams: AccountAuthParams = AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM).setUid().createParams()
        return huaweiParams
    }
}
