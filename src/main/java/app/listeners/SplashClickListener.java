/*
 * Handles splash screen clicks. Mode 0 closes the activity; any other mode records that the first
 * launch is over and starts the permission-granted flow in a coroutine.
 */
package app.listeners;

import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import com.selritra.colorfy.ui.activity.SplashActivity;

import app.common.PrefStore;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class SplashClickListener implements View.OnClickListener {
    public final SplashActivity activity;
    public final int mode;

    public SplashClickListener(SplashActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                activity.finish();
                // The return keeps mode 0 from reaching the first-launch code below.
                return;
        }

        synchronized (PrefStore.Holder.INSTANCE) {
            PrefStore.getPreferences().edit().putBoolean("app_start_first_time", false).apply();
        }
        // The coroutine runs in the activity's lifecycle scope, so it is cancelled when the
        // activity is destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> new PermissionGrantedCoroutine(activity).invoke(continuation));
    }


}
