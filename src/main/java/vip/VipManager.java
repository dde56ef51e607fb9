/*
 * Stores the signed-in account as Gson JSON under one key of a named preferences file. Signed-in
 * means only that the key exists. Every change, and every failed or cancelled login, posts an
 * AccountEvent so screens can read the state again.
 */
package vip;

import android.content.SharedPreferences;

import com.selritra.colorfy.model.account.Account;

import app.common.JsonHolder;
import app.common.PrefStore;
import event.AccountEvent;
import org.greenrobot.eventbus.EventBus;

/**
 * The signed-in account, kept in preferences. VIP comes only from the account the server returned
 * at login.
 */
public final class VipManager {
    public static final class Holder {
        public static final VipManager INSTANCE = new VipManager();
    }

    private static SharedPreferences prefs() {
        return PrefStore.getPrefs("com.selritra.colorfy.accounts");
    }

    public synchronized boolean isLogin() {
        return prefs().contains("account");
    }

    /**
     * The stored account, or an empty one (no VIP) when nobody is signed in.
     */
    public synchronized Account getAccount() {
        // Gson gives null for a null string, and the next line turns that into an empty Account.
        Account account = JsonHolder.gson.fromJson(prefs().getString("account", null), Account.class);
        return account != null ? account : new Account();
    }

    /**
     * Only a signed-in user is checked against the server again.
     */
    public boolean isEnabled() {
        return isLogin();
    }

    public synchronized void setAccount(Account account) {
        // apply updates the in-memory preferences at once and writes to disk later, so isLogin
        // sees the change immediately.
        prefs().edit().putString("account", JsonHolder.gson.toJson(account)).apply();
        EventBus.getDefault().post(new AccountEvent());
    }

    public synchronized void clear() {
        prefs().edit().remove("account").apply();
        EventBus.getDefault().post(new AccountEvent());
    }

    public void onLoginFailed() {
        // Storage is left unchanged; the event only prompts listeners to refresh.
        EventBus.getDefault().post(new AccountEvent());
    }

    public void onLoginCancelled() {
        EventBus.getDefault().post(new AccountEvent());
    }
}
