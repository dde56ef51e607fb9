package com.selritra.colorfy.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.color365.clickeffect.CEButton;
import com.selritra.colorfy.ui.widget.ripple.RippleLayout;

/**
 * Views of the settings layout. appBar is a nested binding for the included app bar, not a view
 * itself.
 */
public final class ActivitySettingBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final IncludeAppBarBinding appBar;
    @NonNull
    public final RippleLayout firstRipple;
    @NonNull
    public final RippleLayout secondRipple;
    @NonNull
    public final RippleLayout thirdRipple;
    @NonNull
    public final CEButton actionButton;
    @NonNull
    public final RippleLayout fourthRipple;
    @NonNull
    public final RippleLayout fifthRipple;
    @NonNull
    public final SwitchCompat toggleSwitch;
    @NonNull
    public final RippleLayout sixthRipple;

    /**
     * Argument order follows the field order; actionButton comes between thirdRipple and
     * fourthRipple, and toggleSwitch comes before sixthRipple.
     */
    public ActivitySettingBinding(@NonNull LinearLayout rootLayout, @NonNull IncludeAppBarBinding appBar, @NonNull RippleLayout firstRipple,
        @NonNull RippleLayout secondRipple, @NonNull RippleLayout thirdRipple,
        @NonNull CEButton actionButton, @NonNull RippleLayout fourthRipple, @NonNull RippleLayout fifthRipple,
        @NonNull SwitchCompat toggleSwitch, @NonNull RippleLayout sixthRipple) {
        this.rootLayout = rootLayout;
        this.appBar = appBar;
        this.firstRipple = firstRipple;
        this.secondRipple = secondRipple;
        this.thirdRipple = thirdRipple;
        this.actionButton = actionButton;
        this.fourthRipple = fourthRipple;
        this.fifthRipple = fifthRipple;
        this.toggleSwitch = toggleSwitch;
        this.sixthRipple = sixthRipple;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

}
