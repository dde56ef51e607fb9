/*
 * Gathers eight views into final fields set by the constructor: a FrameLayout root, a
 * ConstraintLayout, an ImageView, a TextView, an AppCompatCheckBox and three CELinearLayout rows.
 * getRoot returns the FrameLayout, and every other view is reached through its public field.
 */
package com.selritra.colorfy.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.color365.clickeffect.CELinearLayout;

public final class ActivityLoginBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootLayout;
    @NonNull
    public final ConstraintLayout bottomLayout;
    @NonNull
    public final ImageView logoImage;
    @NonNull
    public final CELinearLayout huawei;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final AppCompatCheckBox agreementCheckBox;
    @NonNull
    public final CELinearLayout qq;
    @NonNull
    public final CELinearLayout wechat;

    /**
     * The first argument is the one getRoot later returns. The rest are stored exactly as given,
     * with no lookup by id, so the caller supplies every view.
     */
    public ActivityLoginBinding(@NonNull FrameLayout rootLayout, @NonNull ConstraintLayout bottomLayout, @NonNull ImageView logoImage,
        @NonNull CELinearLayout huawei, @NonNull TextView titleText, @NonNull AppCompatCheckBox agreementCheckBox,
        @NonNull CELinearLayout qq, @NonNull CELinearLayout wechat) {
        this.rootLayout = rootLayout;
        this.bottomLayout = bottomLayout;
        this.logoImage = logoImage;
        this.huawei = huawei;
        this.titleText = titleText;
        this.agreementCheckBox = agreementCheckBox;
        this.qq = qq;
        this.wechat = wechat;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

}
