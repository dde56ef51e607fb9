/*
 * Forwards clicks on the setting view to MeFragment.onSettingClick, dropping clicks that arrive
 * right after an accepted one.
 */
package com.selritra.colorfy.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SettingClickListener extends DebouncingOnClickListener {
  public final MeFragment target;

  public SettingClickListener(MeFragment target) {
    this.target = target;
  }

  @Override public final void doClick(View p0) {
    target.onSettingClick(p0);
  }
}
