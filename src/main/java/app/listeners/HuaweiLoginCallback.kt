/*
 * Handles the outcome of an account sign-in for LoginActivity. Each callback first hides the
 * loading indicator. Success passes the account to LoginActivity.performLogin, while cancel and
 * error only notify VipManager.
 */
package app.listeners

import android.text.TextUtils
import app.data.HuaweiAuthListener
import vip.VipManager
import com.huawei.hms.support.account.result.AuthAccount
import com.selritra.colorfy.ui.activity.LoginActivity
import okio.ByteString

class HuaweiLoginCallback(
    @JvmField
    val activity: LoginActivity
) : HuaweiAuthListener {
    override fun onSuccess(account: AuthAccount) {
        activity.dismissLoading()
        // The open id is joined into a string, UTF-8 encoded and MD5-hashed to hex before it is
        // passed on. Gender 1 maps to "F" and every other value maps to "M".
        LoginActivity.performLogin(
            activity,
            "HUAWEI",
            (ByteString.encodeUtf8(TextUtils.join("", arrayOf<Any?>(account.openId)))
                .md5()).hex(),
            account.displayName,
            if (1 == account.gender) "F" else "M",
            account.avatarUriString,
        )
    }

    fun showLoading() {
        activity.showLoading()
    }

    override fun onCancel() {
        activity.dismissLoading()
        VipManager.Holder.INSTANCE.onLoginCancelled()
    }

    override fun onError(e: Exception) {
        activity.dismissLoading()
        VipManager.Holder.INSTANCE.onLoginFailed()
    }
}
