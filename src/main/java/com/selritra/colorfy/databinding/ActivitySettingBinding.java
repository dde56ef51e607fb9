/*
 * Gathers the views of a settings layout into final fields set by the constructor. They are a
 * LinearLayout root, the nested binding of an included app bar, six RippleLayout rows, a CEButton
 * and a SwitchCompat. getRoot returns the LinearLayout.
 */
package com.selritra.colorfy.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.color365.clickeffect.CEButton;
import com.selritra.colorfy.ui.widget.ripple.RippleLayout;

public final class ActivitySettingBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootLayout;
    /**
     * This field is a binding, not a view. The bar itself is reached as appBar.getRoot() or
     * appBar.appBar.
     */
    @NonNull
    public final IncludeAppBarBinding appBar;
    @NonNull
    public final RippleLayout copyright;
    @NonNull
    public final RippleLayout feedback;
    @NonNull
    public final RippleLayout infoList;
    @NonNull
    public final CEButton login;
    @NonNull
    public final RippleLayout privacy;
    @NonNull
    public final RippleLayout sdkList;
    @NonNull
    public final SwitchCompat toggleVibrator;
    @NonNull
    public final RippleLayout usage;

    /**
     * Argument order follows the field order, which is the order of the view ids.
     */
    public ActivitySettingBinding(@NonNull LinearLayout rootLayout, @NonNull IncludeAppBarBinding appBar, @NonNull RippleLayout copyright,
        @NonNull RippleLayout feedback, @NonNull RippleLayout infoList,
        @NonNull CEButton login, @NonNull RippleLayout privacy, @NonNull RippleLayout sdkList,
        @NonNull SwitchCompat toggleVibrator, @NonNull RippleLayout usage) {
        // Each argument goes straight into its field unchanged; the LinearLayout stored here is
        // what getRoot hands back.
        this.rootLayout = rootLayout;
        this.appBar = appBar;
        this.copyright = copyright;
        this.feedback = feedback;
        this.infoList = infoList;
        this.login = login;
        this.privacy = privacy;
        this.sdkList = sdkList;
        this.toggleVibrator = toggleVibrator;
        this.usage = usage;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

}
