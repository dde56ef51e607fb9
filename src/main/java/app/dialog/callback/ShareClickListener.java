/*
 * Handles a tap on a hint dialog button by branching on the action fixed at construction. The
 * dialog and button are held only so the share path can pass them on.
 */
package app.dialog.callback;

import android.view.View;

import com.selritra.colorfy.R;
import com.selritra.colorfy.model.socials.Platform;
import com.selritra.colorfy.ui.dialog.HintPlusDialog;
import com.selritra.colorfy.ui.widget.button.LoaderButton;

import app.common.IoUtil;

/**
 * The hint dialog's button: action 1 shares for a free hint; action 0, the rewarded video, says
 * that no video is available.
 */
public final class ShareClickListener implements View.OnClickListener {
    public final HintPlusDialog dialog;
    public final LoaderButton button;
    public final int action;

    public ShareClickListener(HintPlusDialog dialog, LoaderButton button, int action) {
        this.dialog = dialog;
        this.button = button;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        // Any action other than 1 only shows the unavailable toast, so nothing is loaded and the
        // button is left as it was.
        if (action == 1) {
            // The button itself goes to loadShareData along with the default platforms.
            dialog.loadShareData(button, Platform.getDefaultPlatforms());
        } else {
            IoUtil.showToast(view.getContext(), view.getContext().getString(R.string.ad_unavailable));
        }
    }
}
