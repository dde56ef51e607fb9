/*
 * Settings screen. It shows a vibration toggle read from the "painting_vibrator" preference, which
 * defaults to true, plus rows that open further screens through indexed click listeners. The login
 * row and an extra destroy-account menu item follow the VipManager login state. That state is
 * applied in onCreate and again on every AccountEvent from EventBus. The activity is registered
 * with EventBus in onCreate and unregistered in onDestroy.
 */
package com.selritra.colorfy.ui.activity

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import com.color365.clickeffect.CETextView
import com.selritra.colorfy.R
import com.selritra.colorfy.databinding.ActivitySettingBinding
import vip.VipManager
import app.common.PrefStore
import com.selritra.colorfy.ui.dialog.UnlockDialog
import app.listeners.SettingClickListener
import app.listeners.VibrationSwitchListener
import event.AccountEvent
import app.common.TaskSupplier
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SettingActivity : BaseActivity() {

    /**
     * Created the first time a logged-in state is seen and then only shown or hidden, so the app
     * bar gets at most one such view per activity.
     */
    var destroyAccountView: CETextView? = null

    val bindingLazy = lazy {
        TaskSupplier(this, 2).invoke() as ActivitySettingBinding
    }

    val binding by bindingLazy

    /**
     * When logged in, the row reads logout and the menu item is visible. When logged out, the row
     * reads click login and the item, if it exists, is hidden.
     */
    fun updateAccountMenu() {
        if (VipManager.Holder.INSTANCE.isLogin()) {
            binding.login.setText(R.string.logout)
            if (destroyAccountView == null) {
                val v = CETextView(this).apply {
                    setText(R.string.destroy_account)
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                    setTextColor(ContextCompat.getColor(this@SettingActivity, R.color.text_gray_light))
                    // 5 dp is converted to pixels and used for all four sides.
                    val padding = UnlockDialog.dp2px(this@SettingActivity, 5f)
                    setPadding(padding, padding, padding, padding)
                    setOnClickListener(SettingClickListener(this@SettingActivity, 0))
                }
                destroyAccountView = v
                binding.appBar.appBar.addMenu(v)
            } else {
                destroyAccountView?.visibility = View.VISIBLE
            }
        } else {
            binding.login.setText(R.string.click_login)
            destroyAccountView?.visibility = View.GONE
        }
    }

    override fun onCreate(b: Bundle?) {
        super.onCreate(b)
        setContentView(binding.rootLayout)
        EventBus.getDefault().register(this)

        binding.appBar.appBar
            .setOnLeftClickListener(SettingClickListener(this, 1))
            .setTitle(R.string.setting)

        val prefStore = PrefStore.Holder.INSTANCE
        // The read is done while holding the PrefStore instance lock, and a missing key counts as
        // enabled.
        val vibratorEnabled = synchronized(prefStore) {
            PrefStore.getPreferences().getBoolean("painting_vibrator", true)
        }
        binding.toggleVibrator.isChecked = vibratorEnabled
        binding.toggleVibrator.setOnCheckedChangeListener(VibrationSwitchListener())

        // Applies the current login state once, before any AccountEvent arrives.
        updateAccountMenu()
        binding.login.setOnClickListener(SettingClickListener(this, 2))
        binding.usage.setOnClickListener(SettingClickListener(this, 3))
        binding.privacy.setOnClickListener(SettingClickListener(this, 4))
        binding.sdkList.setOnClickListener(SettingClickListener(this, 5))
        binding.infoList.setOnClickListener(SettingClickListener(this, 6))
        binding.copyright.setOnClickListener(SettingClickListener(this, 7))
        binding.feedback.setOnClickListener(SettingClickListener(this, 8))
    }

    /**
     * Runs on the main thread because it changes views, and it only fires after the registration
     * in onCreate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAccountEvent(event: AccountEvent) {
        updateAccountMenu()
    }

    override fun onDestroy() {
        // Unregistering before super stops events from reaching views during teardown.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
