/*
 * Handles browser toolbar clicks: mode 0 steps back through the web view history, and any other
 * mode reloads the page.
 */
package app.listeners;

import android.view.View;

import com.selritra.colorfy.ui.activity.BrowserActivity;

public final class BrowserNavListener implements View.OnClickListener {
    public final BrowserActivity activity;
    public final int mode;

    public BrowserNavListener(BrowserActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                if (activity.mWebView.canGoBack()) {
                    activity.mWebView.goBack();
                } else {
                    // With no history left, back falls to the activity's own back handling.
                    activity.onBackPressed();
                }

                break;
            default:
                this.activity.mWebView.reload();
                break;
        }
    }


}
