/*
 * Entry activity. On first launch, when "app_start_first_time" is absent or true, it shows the
 * protocol dialog with confirm and cancel listeners. Otherwise it starts the permission coroutine
 * in lifecycleScope. startMainAndOpen opens MainActivity, then optionally a destination Uri, and
 * then finishes. Back presses are ignored, and onDestroy releases the splash ad's mediation
 * manager if one was set.
 */
package com.selritra.colorfy.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.selritra.colorfy.databinding.ActivitySplashBinding
import com.selritra.colorfy.ui.dialog.ProtocolDialog
import app.common.PrefStore
import app.listeners.PermissionGrantedCoroutine
import app.listeners.SplashBindingFactory
import app.listeners.SplashClickListener
import app.listeners.PostedRunnable
import kotlinx.coroutines.launch

@SuppressLint("CustomSplashScreen")
class SplashActivity : CoroutineActivity() {

    val delayedTask = PostedRunnable(this, 13)

    var splashAd: CSJSplashAd? = null

    val bindingLazy = lazy {
        SplashBindingFactory(this, 0).invoke() as ActivitySplashBinding
    }

    val binding by bindingLazy

    override fun onCreate(b: Bundle?) {
        super.onCreate(b)
        setContentView(binding.rootLayout)
        // The read is done while holding the PrefStore instance lock.
        val isFirstLaunch = synchronized(PrefStore.Holder.INSTANCE) {
            PrefStore.getPreferences().getBoolean("app_start_first_time", true)
        }
        if (isFirstLaunch) {
            val privacyDialog = ProtocolDialog(this)
            privacyDialog.confirmListener = SplashClickListener(this, 1)
            privacyDialog.cancelListener = SplashClickListener(this, 0)
            privacyDialog.show()
        } else {
            // This uses lifecycleScope, not the Job-based scope inherited from CoroutineActivity.
            lifecycleScope.launch { PermissionGrantedCoroutine(this@SplashActivity)() }
        }
    }

    fun startMainAndOpen(destination: String?) {
        startActivity(Intent(this, MainActivity::class.java))
        // A null destination opens only MainActivity.
        if (destination != null) {
            val uri = Uri.parse(destination)
            if (uri != null) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = uri
                // NEW_TASK lets the view intent start even though this activity finishes right
                // after.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // Any exception from resolving or starting is caught, so a bad destination still
                // reaches finish.
                runCatching {
                    if (intent.resolveActivity(packageManager) != null) {
                        startActivity(intent)
                    }
                }
            }
        }
        finish()
    }

    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() = Unit

    override fun onDestroy() {
        super.onDestroy()
        this.splashAd?.mediationManager?.destroy()
    }
}
