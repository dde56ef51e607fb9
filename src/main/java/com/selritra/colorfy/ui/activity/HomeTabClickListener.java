/*
 * Debounced click handler for the home tab button, passing each click to MainActivity.onTabClick,
 * which switches the pager by view id.
 */
package com.selritra.colorfy.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class HomeTabClickListener extends DebouncingOnClickListener {
  public final MainActivity activity;

  public HomeTabClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.onTabClick(view);
  }
}
