package app.listeners;

import android.content.DialogInterface;

import com.huawei.hms.support.account.service.AccountAuthService;
import com.selritra.colorfy.ui.activity.SettingActivity;

import java.util.Objects;

import app.common.AccountAuthHelper;
import app.common.PrefStore;

import kotlin.jvm.internal.Intrinsics;

import social.WeChatManager;

import vip.VipManager;

/**
 * Signs out of the third-party account first, then always clears the local VIP account.
 */
public final class SettingLogoutListener implements DialogInterface.OnClickListener {
    public final SettingActivity activity;

    public SettingLogoutListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SettingActivity activity = this.activity;
        VipManager vipManager = VipManager.Holder.INSTANCE;
        // Only HUAWEI and WEIXIN accounts get a provider-side step; any other type is only cleared
        // locally.
        if (Intrinsics.areEqual("HUAWEI", vipManager.getAccount().thirdType)) {
            ((AccountAuthService) new AccountAuthHelper(Objects.requireNonNull(activity)).serviceLazy.getValue()).logout();
        } else if (Intrinsics.areEqual("WEIXIN", vipManager.getAccount().thirdType)) {
            WeChatManager.Holder.INSTANCE.getClass();
            // The stored WeChat oauth entry is removed while holding the PrefStore lock.
            synchronized (PrefStore.Holder.INSTANCE) {
                PrefStore.getPrefs("com.selritra.colorfy.wechats").edit().remove("oauth").apply();
            }
        }
        vipManager.clear();
    }

}
