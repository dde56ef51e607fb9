/*
 * Handles the setting screen's rows, each with its own listener and a fixed mode. Account deletion
 * runs its request off the main thread and receives the result back on it, with
 * SettingActionHandler modes 0, 1 and 2 handling start, success and failure. Login and logout
 * depend on the VIP manager's current login state, and the remaining modes map straight onto
 * PAGES.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.reflect.TypeToken;
import com.selritra.colorfy.R;
import com.selritra.colorfy.model.http.Data;
import com.selritra.colorfy.ui.activity.BrowserActivity;
import com.selritra.colorfy.ui.activity.LoginActivity;
import com.selritra.colorfy.ui.activity.SettingActivity;

import api.client.ApiClient;
import app.common.ConsumerAdapter;
import app.rx.CallbackObserver;
import app.scheduler.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import text.ProtocolText;
import vip.VipManager;

/**
 * Mode selects the row: 0 deletes the account on the backend, 1 goes back, 2 logs in or out, and 3
 * to 8 open the usage, privacy, SDK list, information list, copyright and feedback pages.
 */
public final class SettingClickListener implements View.OnClickListener {
    /**
     * The order matters because mode 3 maps to index 0, so mode 5 opens sdk_list and mode 8 opens
     * feedback. A mode beyond 8 falls outside the array.
     */
    public static final String[] PAGES = {"usage", "privacy", "sdk_list", "info_list", "copyright", "feedback"};

    public final SettingActivity activity;
    public final int mode;

    public SettingClickListener(SettingActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                // doFinally dismisses the loading state after success and failure alike, and also
                // if the subscription is disposed.
                ApiClient.createCommandRequest("User.destroy")
                        .createSingle(new TypeToken<Data<Object>>() {})
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(new ConsumerAdapter(0, new SettingActionHandler(activity, 0)))
                        .doFinally(activity::dismissLoading)
                        .subscribe(new CallbackObserver<>(new ConsumerAdapter(1, new SettingActionHandler(activity, 1)),
                                new ConsumerAdapter(2, new SettingActionHandler(activity, 2))));
                break;
            case 1:
                activity.finish();
                break;
            case 2:
                if (VipManager.Holder.INSTANCE.isLogin()) {
                    // Logout needs a confirmation. The cancel button has no listener, so it only
                    // closes the dialog.
                    new AlertDialog.Builder(activity)
                            .setMessage(R.string.logout)
                            .setPositiveButton(R.string.logout, new SettingLogoutListener(activity))
                            .setNegativeButton(R.string.cancel, null)
                            .show();
                } else {
                    // When not logged in, the row opens the login screen directly, without asking
                    // first.
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                }
                break;
            default:
                BrowserActivity.start(activity, ProtocolText.pageUrl(PAGES[mode - 3]));
                break;
        }
    }
}
