/*
 * Routes one click by a fixed mode. Host and argument are untyped and cast per mode, so each mode
 * needs a matching pair: mode 1 needs a SplashActivity with a Splash, mode 2 a PromotionDialog,
 * and the rest a HomeFragment with a Template. A wrong pairing fails with a ClassCastException at
 * click time.
 */
package app.listeners;

import android.app.Activity;
import android.view.View;

import com.selritra.colorfy.database.entities.Creation;
import com.selritra.colorfy.model.deploy.Splash;
import com.selritra.colorfy.model.material.Template;
import com.selritra.colorfy.ui.activity.PaintActivity;
import com.selritra.colorfy.ui.activity.SplashActivity;
import com.selritra.colorfy.ui.dialog.PromotionDialog;
import com.selritra.colorfy.ui.dialog.UnlockDialog;
import com.selritra.colorfy.ui.fragment.HomeFragment;

import app.listeners.DialogCallback;

/**
 * Mode selects the click: 1 opens the splash image's link, 2 closes the promotion popup, 3 opens
 * a template of the home page, or its unlock dialog when it is locked.
 */
public final class OpenClickListener implements View.OnClickListener {
    public final int mode;
    public final Object host;
    public final Object argument;

    public OpenClickListener(int mode, Object host, Object argument) {
        this.mode = mode;
        this.host = host;
        this.argument = argument;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 1: {
                SplashActivity activity = (SplashActivity) host;
                // Removing the splash's pending delayed task first stops it from also running
                // after this click has already left the screen.
                activity.getBinding().splashImage.removeCallbacks(activity.getDelayedTask());
                activity.startMainAndOpen(((Splash) argument).url);
                break;
            }
            case 2:
                ((PromotionDialog) host).dismiss();
                break;
            // Any mode besides 1 and 2 takes this branch.
            default: {
                Activity activity = ((HomeFragment) host).requireActivity();
                // The template is converted afresh on each click, so availability reflects its
                // state at tap time rather than when the page was built.
                Creation creation = Creation.fromTemplate((Template) argument);
                if (creation.isAvailable()) {
                    PaintActivity.start(activity, creation, view);
                } else {
                    // The tapped view goes to the callback together with the creation.
                    UnlockDialog.show(activity, creation, new DialogCallback(view, creation));
                }
                break;
            }
        }
    }
}
