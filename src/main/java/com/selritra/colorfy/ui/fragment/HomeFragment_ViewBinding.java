/*
 * Looks up each layout view of HomeFragment by id and assigns it to the matching public field.
 * unbind then sets those fields back to null. Binding runs on the UI thread through ButterKnife's
 * Utils.
 */
package com.selritra.colorfy.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.selritra.colorfy.R;
import com.selritra.colorfy.ui.widget.compat.StatusBarView;

public final class HomeFragment_ViewBinding implements Unbinder {
  public HomeFragment target;

  @UiThread public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type. The
    // quoted field name goes into that error message.
    target.mTopics = Utils.findRequiredViewAsType(source, R.id.topics, "field 'mTopics'", RecyclerView.class);
    target.mTodayNewest = Utils.findRequiredViewAsType(source, R.id.today_newest, "field 'mTodayNewest'", ImageView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", ContentLoadingProgressBar.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", TextView.class);
    target.mStatusBar = Utils.findRequiredViewAsType(source, R.id.status_bar, "field 'mStatusBar'", StatusBarView.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
  }

  @Override public final void unbind() {
    HomeFragment target = this.target;
    // target is set to null before the fields are cleared, so a second unbind throws here instead
    // of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopics = null;
    target.mTodayNewest = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mLoading = null;
    target.mEmptyView = null;
    target.mStatusBar = null;
    target.mAppBarLayout = null;
  }
}
