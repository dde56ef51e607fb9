/*
 * Builds the home screen: a horizontal topic list with side spacing, a tab strip bound to a pager
 * of classify pages, and one home-page request. Views are bound before onViewCreated runs, which
 * creates both adapters. The request starts from onActivityCreated, which Android calls after
 * onViewCreated, so the adapters already exist when results arrive. Three HomeConsumer instances,
 * told apart by their integer, receive the subscribe event and the observer's two callbacks.
 * Tapping the empty view sends the request again. An AppBarOffsetListener watches the app bar
 * offset against a pixel threshold.
 */
package com.selritra.colorfy.ui.fragment;


import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import api.client.ApiClient;

import butterknife.BindView;

import app.ui.callback.HomeConsumer;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.selritra.colorfy.R;
import com.selritra.colorfy.adapter.classify.ClassifyPagerAdapter;
import com.selritra.colorfy.adapter.topic.TopicAdapter;
import com.selritra.colorfy.ui.widget.compat.StatusBarView;

import decoration.GridSpacing;

import com.trello.rxlifecycle3.android.FragmentEvent;


import app.listeners.AppBarOffsetListener;
import app.listeners.ResponseMapper;

import app.rx.CallbackObserver;

import app.scheduler.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class HomeFragment extends BaseFragment {
  @BindView(R.id.topics) public RecyclerView mTopics;
  @BindView(R.id.today_newest) public ImageView mTodayNewest;
  @BindView(R.id.tab_layout) public TabLayout mTabLayout;
  @BindView(R.id.view_pager) public ViewPager mViewPager;
  @BindView(R.id.loading) public ContentLoadingProgressBar mLoading;
  @BindView(R.id.empty_view) public TextView mEmptyView;
  @BindView(R.id.status_bar) public StatusBarView mStatusBar;
  @BindView(R.id.app_bar_layout) public AppBarLayout mAppBarLayout;

  public TopicAdapter topicAdapter;
  public ClassifyPagerAdapter classifyPagerAdapter;

  /**
   * Each call sends a new request; nothing cancels an earlier one. The call runs on the IO
   * scheduler, its response is mapped there, and results are delivered on the main thread.
   * bindUntilEvent disposes the chain at DESTROY_VIEW, so no callback reaches this fragment once
   * its view is gone.
   */
  @SuppressLint("CheckResult") public final void loadHomePage() {
    ApiClient.createCommandRequest("ColorFill.getHomePageV2")
        .createSingle(new HomePageToken())
        .subscribeOn(Schedulers.io())
        .map(new ResponseMapper(13))
        .observeOn(AndroidSchedulers.mainThread())
        .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
        .doOnSubscribe(new HomeConsumer(this, 0))
        // Hide the loading indicator once the request finishes. The method reference holds this
        // bar, so the hide runs on it even if unbind later clears the field.
        .doFinally(mLoading::hide)
        .subscribe(new CallbackObserver<>(new HomeConsumer(this, 1), new HomeConsumer(this, 2)));
  }

  @Override public final int getLayoutId() {
    return R.layout.fragment_home;
  }

  @Override public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    loadHomePage();
  }

  @Override public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Horizontal and not reversed, so topics scroll sideways from the left.
    mTopics.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    GridSpacing spacing = GridSpacing.create();
    // The chained assignment gives both left and right the same pixel value from one dimension
    // resource.
    spacing.rightSpace = spacing.leftSpace = spacing.resources.getDimensionPixelSize(R.dimen.normal_10dp);
    mTopics.addItemDecoration(new GridSpacing.Decoration(spacing));
    topicAdapter = new TopicAdapter();
    mTopics.setAdapter(topicAdapter);
    classifyPagerAdapter = new ClassifyPagerAdapter(getContext(), getChildFragmentManager());
    mViewPager.setAdapter(classifyPagerAdapter);
    // Assumes the TabLayout's first child is the LinearLayout that holds the tabs; any other type
    // fails the cast.
    final LinearLayout tabStrip = (LinearLayout) mTabLayout.getChildAt(0);
    // Transparent divider used as fixed spacing between tabs
    tabStrip.setDividerDrawable(new ColorDrawable(Color.TRANSPARENT) {
      // A plain ColorDrawable reports no intrinsic width, so the divider would take no space; this
      // override gives LinearLayout a real width to reserve. The resource is read on every call,
      // which needs the fragment to be attached.
      @Override public final int getIntrinsicWidth() {
        return getResources().getDimensionPixelSize(R.dimen.normal_20dp);
      }
    });
    // Dividers at the start, the end and between tabs give n tabs n + 1 equal gaps, for example 4
    // gaps for 3 tabs.
    tabStrip.setShowDividers(LinearLayout.SHOW_DIVIDER_BEGINNING | LinearLayout.SHOW_DIVIDER_END |
        LinearLayout.SHOW_DIVIDER_MIDDLE);
    // With autoRefresh true, the tabs are rebuilt whenever the pager adapter's data changes.
    mTabLayout.setupWithViewPager(mViewPager, true);
    mEmptyView.setOnClickListener(e -> loadHomePage());
    int threshold = getContext().getResources().getDimensionPixelSize(R.dimen.normal_101dp);
    mAppBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener(this, threshold, 1));
  }
}
