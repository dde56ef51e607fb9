/*
 * Binds MainActivity's pager, tab buttons and tab bar, and routes clicks on both tab buttons to
 * onTabClick through debounced listeners. The two tab views are also kept here so unbind can
 * detach their listeners after clearing the activity's fields.
 */
package com.selritra.colorfy.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selritra.colorfy.R;

public final class MainActivity_ViewBinding implements Unbinder {
  public MainActivity target;

  public View meTabView;

  public View homeTabView;

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    // One lookup serves both the field and the click listener, and the description names both uses
    // so a missing view reports each of them.
    view = Utils.findRequiredView(source, R.id.tab_home, "field 'mTabHome' and method 'onTabClick'");
    target.mTabHome = Utils.castView(view, R.id.tab_home, "field 'mTabHome'", Button.class);
    homeTabView = view;
    view.setOnClickListener(new HomeTabClickListener(target));
    view = Utils.findRequiredView(source, R.id.tab_me, "field 'mTabMe' and method 'onTabClick'");
    target.mTabMe = Utils.castView(view, R.id.tab_me, "field 'mTabMe'", Button.class);
    meTabView = view;
    view.setOnClickListener(new MeTabClickListener(target));
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", LinearLayout.class);
  }

  @Override
  public final void unbind() {
    MainActivity target = this.target;
    // A repeated unbind throws because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabHome = null;
    target.mTabMe = null;
    target.mTabLayout = null;

    homeTabView.setOnClickListener(null);
    homeTabView = null;
    meTabView.setOnClickListener(null);
    meTabView = null;
  }
}
