/*
 * Shows short Snackbars on an activity's content view, either from a string resource or built from
 * an error. When the argument is not an Activity, nothing is shown.
 */
package app.common;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.google.android.material.snackbar.Snackbar;
import com.selritra.colorfy.R;
import com.selritra.colorfy.app.App;
import com.selritra.colorfy.model.http.Resp;
import com.selritra.colorfy.ui.activity.BaseActivity;

import api.client.ApiException;

/**
 * 底部快速通知
 */
public final class SnackbarUtil {

    public static void showMessage(@Nullable BaseActivity activity, @StringRes int resId) {
        // instanceof is false for null, so a null activity returns without showing anything.
        if (!(activity instanceof Activity)) {
            return;
        }
        Activity a = (Activity) activity;
        View view = a.findViewById(android.R.id.content);
        Snackbar.make(view, resId, Snackbar.LENGTH_SHORT)
                .show();
    }

    public static void showError(@Nullable Context context, @NonNull Throwable throwable) {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        View root = activity.findViewById(android.R.id.content);
        String message = null;
        // The stack trace is printed for every error that reaches this point, including the ones
        // shown to the user as plain text.
        throwable.printStackTrace();
        if (throwable instanceof ApiException) {
            ApiException ae = (ApiException) throwable;
            Resp resp = ae.resp;
            // An ApiException that carries a response shows the server's user message, one without
            // a response shows its localized message, and any other throwable shows the generic
            // network error string.
            message = null != resp ? resp.errUserMsg : ae.getLocalizedMessage();
        } else {
            message = App.instance.getString(R.string.network_error);
        }
        Snackbar.make(root, message, Snackbar.LENGTH_SHORT)
                .show();
    }

}
