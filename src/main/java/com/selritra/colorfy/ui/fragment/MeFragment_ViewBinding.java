/*
 * Binds MeFragment's header views to its fields and attaches debounced click listeners to the
 * login and setting views. It keeps both clicked views so unbind can detach their listeners, and
 * the setting view is held only here. unbind clears the fields and listeners so the views no
 * longer reference the fragment.
 */
package com.selritra.colorfy.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selritra.colorfy.R;

public final class MeFragment_ViewBinding implements Unbinder {
  public MeFragment target;

  public View loginView;
  public View settingView;

  @UiThread public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", ImageView.class);
    target.mNickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'mNickname'", TextView.class);
    target.mVIPLabel = Utils.findRequiredViewAsType(source, R.id.vip_label, "field 'mVIPLabel'", TextView.class);
    target.mUserId = Utils.findRequiredViewAsType(source, R.id.user_id, "field 'mUserId'", TextView.class);
    View view;
    // The login view is looked up once and serves as both the mLogin field and the onLoginClick
    // target. The cast fails if the view is not a Button.
    view = Utils.findRequiredView(source, R.id.login, "field 'mLogin' and method 'onLoginClick'");
    target.mLogin = Utils.castView(view, R.id.login, "field 'mLogin'", Button.class);
    loginView = view;
    view.setOnClickListener(new LoginClickListener(target));
    view = Utils.findRequiredView(source, R.id.setting, "method 'onSettingClick'");
    settingView = view;
    view.setOnClickListener(new SettingClickListener(target));
  }

  @Override public final void unbind() {
    MeFragment target = this.target;
    // Clearing target first makes a repeated unbind throw instead of calling setOnClickListener on
    // views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatar = null;
    target.mNickname = null;
    target.mVIPLabel = null;
    target.mUserId = null;
    target.mLogin = null;

    loginView.setOnClickListener(null);
    loginView = null;
    settingView.setOnClickListener(null);
    settingView = null;
  }
}
