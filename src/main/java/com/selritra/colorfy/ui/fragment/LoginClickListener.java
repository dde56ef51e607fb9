/*
 * Forwards clicks on the login view to MeFragment.onLoginClick, dropping clicks that arrive right
 * after an accepted one.
 */
package com.selritra.colorfy.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class LoginClickListener extends DebouncingOnClickListener {
  public final MeFragment target;

  public LoginClickListener(MeFragment target) {
    this.target = target;
  }

  @Override public final void doClick(View p0) {
    target.onLoginClick(p0);
  }
}
