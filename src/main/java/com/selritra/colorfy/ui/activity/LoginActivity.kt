/*
 * Builds the sign-in screen: the protocol text with links, the agreement checkbox and buttons for
 * each account provider. The Huawei button appears only for channels containing "huawei", and on
 * Huawei devices in such a channel the WeChat and QQ buttons are hidden. checkProtocolAccepted
 * tells callers whether the agreement box is ticked. onActivityResult passes the Huawei sign-in
 * result to every pending callback held by the auth helper. performLogin sends the gathered
 * credentials to LoginService and routes the reply to two result handlers.
 */
package com.selritra.colorfy.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import com.gyf.immersionbar.ImmersionBar
import com.huawei.hms.support.account.AccountAuthManager
import com.selritra.colorfy.R
import com.selritra.colorfy.databinding.ActivityLoginBinding
import account.LoginService
import app.common.AccountAuthHelper
import app.common.ConsumerAdapter
import app.common.IoUtil
import app.listeners.LoginBindingFactory
import app.rx.CallbackObserver
import app.listeners.LoginClickListener
import app.listeners.LoginResultHandler
import device.DeviceInfo
import text.ProtocolText
import app.scheduler.AndroidSchedulers

class LoginActivity : BaseActivity() {

    /**
     * binding delegates to this lazy value, so the first read in onCreate creates the layout.
     */
    val bindingLazy = lazy {
        LoginBindingFactory(this, 0).invoke() as ActivityLoginBinding
    }

    val binding by bindingLazy

    @JvmField
    val authHelperLazy = lazy {
        LoginBindingFactory(this, 1).invoke() as AccountAuthHelper
    }

    override fun onCreate(b: Bundle?) {
        super.onCreate(b)
        setContentView(binding.rootLayout)
        // The bottom padding is set to the navigation bar height so the buttons clear the bar,
        // while start, top and end padding are kept.
        if (ImmersionBar.getNavigationBarHeight(this) > 0) {
            binding.bottomLayout.setPaddingRelative(
                binding.bottomLayout.paddingStart,
                binding.bottomLayout.paddingTop,
                binding.bottomLayout.paddingEnd,
                ImmersionBar.getNavigationBarHeight(this)
            )
        }
        binding.logoImage.setOnClickListener(LoginClickListener(this, 0))
        binding.titleText.text = ProtocolText.build(this, R.string.login_protocol, R.string.usage, R.string.privacy)
        binding.titleText.movementMethod = LinkMovementMethod.getInstance()
        binding.titleText.setOnClickListener(LoginClickListener(this, 1))

        // contains is case-sensitive, so a channel spelled with a capital H does not show the
        // Huawei button.
        if (DeviceInfo.channel.contains("huawei")) {
            binding.huawei.visibility = View.VISIBLE
            binding.huawei.setOnClickListener(LoginClickListener(this, 2))

            // The WeChat and QQ listeners below are still attached even when their views are
            // hidden here.
            if (DeviceInfo.isHuawei) {
                binding.wechat.visibility = View.GONE
                binding.qq.visibility = View.GONE
            }
        }

        binding.wechat.setOnClickListener(LoginClickListener(this, 3))
        binding.qq.setOnClickListener(LoginClickListener(this, 4))
    }

    /**
     * Changes no state. When the box is unchecked it shows a toast and returns false.
     */
    fun checkProtocolAccepted(): Boolean {
        if (binding.agreementCheckBox.isChecked) {
            return true
        }

        IoUtil.showToast(this, getString(R.string.login_protocol_message))
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val authHelper = authHelperLazy.value

        // Result of the Huawei account sign-in
        if (requestCode == 1023) {
            if (resultCode == Activity.RESULT_CANCELED) {
                // Each branch pops callbacks until the collection is empty, so each pending
                // callback is told once and none is left for a later result.
                while (authHelper.callbacks.isNotEmpty()) {
                    authHelper.callbacks.pop().onCancel()
                }
            } else if (resultCode != Activity.RESULT_OK) {
                while (authHelper.callbacks.isNotEmpty()) {
                    authHelper.callbacks.pop().onError(RuntimeException("Result code != OK, $resultCode"))
                }
            } else {
                // With RESULT_OK the intent is parsed, and the task's success decides between
                // onError with its exception and onSuccess with the account result.
                val authAccountTask = AccountAuthManager.parseAuthResultFromIntent(data)
                if (!authAccountTask.isSuccessful) {
                    while (authHelper.callbacks.isNotEmpty()) {
                        authHelper.callbacks.pop().onError(authAccountTask.exception)
                    }
                } else {
                    while (authHelper.callbacks.isNotEmpty()) {
                        authHelper.callbacks.pop().onSuccess(authAccountTask.result)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * The login reply is observed on the main thread. The two LoginResultHandler instances with
         * index 0 and 1 receive its outcomes.
         */
        @JvmStatic
        fun performLogin(
            activity: LoginActivity,
            action: String,
            accountId: String,
            token: String,
            push: String,
            userData: String
        ) {
            // The arguments are passed through unchanged, in the order action, accountId, token,
            // push, userData.
            LoginService.login(
                action,
                accountId,
                token,
                push,
                userData
            ).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    CallbackObserver(
                        ConsumerAdapter(6, LoginResultHandler(activity, 0)),
                        ConsumerAdapter(7, LoginResultHandler(activity, 1))
                    )
                )
        }
    }
}
