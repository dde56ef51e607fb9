/*
 * Debounced click handler for the Me tab button; each click goes to MainActivity.onTabClick, which
 * tells the tabs apart by view id.
 */
package com.selritra.colorfy.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class MeTabClickListener extends DebouncingOnClickListener {
  public final MainActivity activity;

  public MeTabClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.onTabClick(view);
  }
}
