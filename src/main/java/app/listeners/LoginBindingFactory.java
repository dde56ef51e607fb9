/*
 * Builds objects for the login activity by mode: mode 0 inflates the login layout and binds its
 * views, and any other mode creates an AccountAuthHelper for the activity. Binding looks up each
 * required child in a fixed order and updates missingId before every lookup, so the first absent
 * view is the one named in the thrown NullPointerException. The binding is built only when all
 * nine lookups succeed.
 */
package app.listeners;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.common.AccountAuthHelper;

import com.color365.clickeffect.CELinearLayout;
import com.selritra.colorfy.R;
import com.selritra.colorfy.databinding.ActivityLoginBinding;
import com.selritra.colorfy.ui.activity.LoginActivity;

import kotlin.jvm.functions.Function0;

public final class LoginBindingFactory implements Function0 {
    public final LoginActivity activity;
    public final int mode;

    public LoginBindingFactory(LoginActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        Object result;
        switch (mode) {
            case 0: {
                // Inflated without a parent and without attaching; the root is cast to FrameLayout
                // later, so the layout's root must be one.
                View view = activity.getLayoutInflater().inflate(R.layout.activity_login, null, false);
                // Tracks the view being looked up so a missing one can be reported
                int missingId = R.id.bottom_layout;
                ConstraintLayout bottomLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.bottom_layout);
                if (bottomLayout != null) {
                    missingId = R.id.close;
                    ImageView close = (ImageView) ViewBindings.findChildViewById(view, R.id.close);
                    if (close != null) {
                        missingId = R.id.desc;
                        // desc is only checked for presence and is not handed to the binding.
                        if ((TextView) ViewBindings.findChildViewById(view, R.id.desc) != null) {
                            missingId = R.id.huawei;
                            CELinearLayout huawei = (CELinearLayout) ViewBindings.findChildViewById(view, R.id.huawei);
                            if (huawei != null) {
                                missingId = R.id.protocol;
                                TextView protocol = (TextView) ViewBindings.findChildViewById(view, R.id.protocol);
                                if (protocol != null) {
                                    missingId = R.id.protocol_checkbox;
                                    AppCompatCheckBox protocolCheckbox = (AppCompatCheckBox) ViewBindings.findChildViewById(view,
                                            R.id.protocol_checkbox);
                                    if (protocolCheckbox != null) {
                                        missingId = R.id.qq;
                                        CELinearLayout qq = (CELinearLayout) ViewBindings.findChildViewById(view, R.id.qq);
                                        if (qq != null) {
                                            // The title view must exist, though it is not passed
                                            // to the binding.
                                            missingId = R.id.title;
                                            if ((TextView) ViewBindings.findChildViewById(view, R.id.title) != null) {
                                                missingId = R.id.wechat;
                                                CELinearLayout wechat = (CELinearLayout) ViewBindings.findChildViewById(view,
                                                        R.id.wechat);
                                                if (wechat != null) {
                                                    // The argument order follows the binding's
                                                    // constructor: root, bottom layout, close, huawei,
                                                    // protocol, checkbox, qq, wechat.
                                                    result = new ActivityLoginBinding((FrameLayout) view, bottomLayout, close,
                                                            huawei, protocol, protocolCheckbox, qq, wechat);
                                                    // break leaves the switch here, so the throw below
                                                    // runs only when some lookup returned null and the
                                                    // nested ifs fell through.
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // missingId still holds the id whose lookup failed. For example, if bottom_layout
                // and close exist but desc does not, the message names desc.
                String resourceName = view.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            default:
                // Each call makes a fresh helper; this factory keeps no instance.
                result = new AccountAuthHelper(activity);
                break;
        }
        return result;
    }

}
