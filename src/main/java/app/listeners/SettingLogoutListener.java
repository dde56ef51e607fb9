/*
 * Signs the user out when the logout dialog's button is pressed. A Huawei account is also logged
 * out of the Huawei service, and a WeChat account has its saved OAuth entry removed. In every case
 * VipManager then clears the account.
 */
package app.listeners;

import android.content.DialogInterface;

import com.selritra.colorfy.ui.activity.SettingActivity;

import app.common.AccountAuthHelper;
import app.common.PrefStore;

import social.WeChatManager;

import vip.VipManager;

public final class SettingLogoutListener implements DialogInterface.OnClickListener {
    public final SettingActivity activity;

    public SettingLogoutListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        VipManager vipManager = VipManager.Holder.INSTANCE;
        if ("HUAWEI".equals(vipManager.getAccount().thirdType)) {
            new AccountAuthHelper(activity).serviceLazy.getValue().logout();
        } else if ("WEIXIN".equals(vipManager.getAccount().thirdType)) {
            WeChatManager.Holder.INSTANCE.getClass();
            // The prefs edit is made while holding the PrefStore instance lock.
            synchronized (PrefStore.Holder.INSTANCE) {
                PrefStore.getPrefs("com.selritra.colorfy.wechats").edit().remove("oauth").apply();
            }
        }
        vipManager.clear();
    }

}
