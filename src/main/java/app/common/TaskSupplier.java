/*
 * A single Function0 whose invoke behavior is chosen by an integer kind, with each kind casting
 * source to a different type. Kind 0 builds a Huawei account auth service, kind 1 an app update
 * client, kind 2 inflates and binds the settings screen layout, and kind 3 dismisses a
 * HintPlusDialog and returns null. Any other kind returns source unchanged. A source whose runtime
 * type does not match its kind throws ClassCastException.
 */
package app.common;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBindings;

import com.color365.clickeffect.CEButton;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.selritra.colorfy.R;
import com.selritra.colorfy.databinding.ActivitySettingBinding;
import com.selritra.colorfy.databinding.IncludeAppBarBinding;
import com.selritra.colorfy.ui.activity.SettingActivity;
import com.selritra.colorfy.ui.dialog.HintPlusDialog;
import com.selritra.colorfy.ui.widget.appbar.AppBar;
import com.selritra.colorfy.ui.widget.ripple.RippleLayout;
import kotlin.jvm.functions.Function0;

public final class TaskSupplier implements Function0 {

    /**
     * Picks the invoke branch, and must agree with the runtime type of source.
     */
    public final int kind;
    public final Object source;

    public TaskSupplier(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0: {
                HuaweiAccount holder = (HuaweiAccount) source;
                // The value of authParams is cast to AccountAuthParams, so it must hold that type
                // when invoke runs.
                return AccountAuthManager.getService(holder.context, (AccountAuthParams) holder.authParams.getValue());
            }
            case 1:
                return JosApps.getAppUpdateClient(((HuaweiUpdate) source).context);
            case 2: {
                Activity activity = (SettingActivity) source;
                // Inflated with a null parent, so the root's layout params are not applied here.
                View view = activity.getLayoutInflater()
                        .inflate(R.layout.activity_setting, null, false);//布局填充
                int missingId = R.id.app_bar;
                View appBarView = ViewBindings.findChildViewById(view, R.id.app_bar);
                if (appBarView != null) {
                    AppBar appBar = (AppBar) appBarView;
                    // The app bar is both the binding's root and its own field, so the same view
                    // is passed twice.
                    IncludeAppBarBinding appBarBinding = new IncludeAppBarBinding(appBar, appBar);
                    missingId = R.id.copyright;
                    RippleLayout copyright = (RippleLayout) ViewBindings.findChildViewById(view, R.id.copyright);
                    if (copyright != null) {
                        missingId = R.id.feedback;
                        RippleLayout feedback = (RippleLayout) ViewBindings.findChildViewById(view, R.id.feedback);
                        if (feedback != null) {
                            missingId = R.id.info_list;
                            RippleLayout infoList = (RippleLayout) ViewBindings.findChildViewById(view, R.id.info_list);
                            if (infoList != null) {
                                missingId = R.id.login;
                                CEButton login = (CEButton) ViewBindings.findChildViewById(view, R.id.login);
                                if (login != null) {
                                    missingId = R.id.privacy;
                                    RippleLayout privacy = (RippleLayout) ViewBindings.findChildViewById(view, R.id.privacy);
                                    if (privacy != null) {
                                        missingId = R.id.sdk_list;
                                        RippleLayout sdkList = (RippleLayout) ViewBindings.findChildViewById(view, R.id.sdk_list);
                                        if (sdkList != null) {
                                            missingId = R.id.toggle_vibrator;
                                            SwitchCompat toggleVibrator = (SwitchCompat) ViewBindings.findChildViewById(view,
                                                    R.id.toggle_vibrator);
                                            if (toggleVibrator != null) {
                                                missingId = R.id.usage;
                                                RippleLayout usage = (RippleLayout) ViewBindings.findChildViewById(view, R.id.usage);
                                                if (usage != null) {
                                                    // The root must be a LinearLayout; the children are
                                                    // passed in the order the binding's constructor
                                                    // takes them.
                                                    return new ActivitySettingBinding((LinearLayout) view, appBarBinding,
                                                            copyright, feedback, infoList, login, privacy, sdkList,
                                                            toggleVibrator, usage);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when a lookup returned null; getResourceName gives the full
                // package:type/entry name used in the message.
                String resourceName = view.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            case 3: {
                HintPlusDialog dialog = (HintPlusDialog) source;
                dialog.dismiss();
                return null;
            }
            default:
                // Any kind other than 0 to 3 makes invoke an identity supplier for source.
                return source;
        }
    }

}
