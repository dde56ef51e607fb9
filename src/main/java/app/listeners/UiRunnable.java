/*
 * An RxJava Action that closes a loading indicator on one of three hosts chosen by mode: 0 a
 * PublishActivity, 1 a SettingActivity, and any other value a ClassifyFragment.
 */
package app.listeners;

import com.selritra.colorfy.ui.activity.PublishActivity;
import com.selritra.colorfy.ui.activity.SettingActivity;
import com.selritra.colorfy.ui.dialog.BaseDialog;
import com.selritra.colorfy.ui.fragment.ClassifyFragment;
import io.reactivex.functions.Action;

public final class UiRunnable implements Action {
    public final Object target;
    public final int mode;

    public UiRunnable(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                ((PublishActivity) this.target).dismissLoading();
                break;
            }
            case 1: {
                final SettingActivity activity = (SettingActivity) this.target;
                activity.dismissLoading();
                break;
            }
            default: {
                final ClassifyFragment fragment = (ClassifyFragment) this.target;
                // The fragment's loadingDialog is read and dismissed while the fragment's lock is
                // held. A null dialog is skipped, so the action does nothing when none is set.
                synchronized (fragment) {
                    final BaseDialog loadingDialog = fragment.loadingDialog;
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }
                break;
            }
        }
    }

}
