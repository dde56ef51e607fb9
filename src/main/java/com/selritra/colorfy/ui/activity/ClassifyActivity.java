/*
 * Category browsing screen: a tab strip over a ViewPager whose pages come from
 * ClassifyPagerAdapter, filled by a background ColorFill.getCategoryList request. Each page change
 * logs an analytics event with that page's title. The request is bound to the activity lifecycle,
 * so it is disposed when the activity goes away.
 */
package com.selritra.colorfy.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import app.listeners.NavigationClickListener;
import com.google.android.material.tabs.TabLayout;
import com.selritra.colorfy.R;
import com.selritra.colorfy.adapter.classify.ClassifyPagerAdapter;

import api.client.ApiClient;

import app.common.AnalyticsLogger;
import app.listeners.ClassifyResultConsumer;
import app.listeners.RxFunction;


import app.rx.CallbackObserver;

import app.scheduler.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class ClassifyActivity extends BaseActivity {
    @BindView(R.id.tab_layout) public TabLayout mTabLayout;
    @BindView(R.id.view_pager) public ViewPager mViewPager;
    @BindView(R.id.loading) public ContentLoadingProgressBar mLoading;

    public String classifyName;
    public ClassifyPagerAdapter pagerAdapter;

    @SuppressLint("CheckResult") @Override public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classify);

        // May be null when the launching intent lacks the extra.
        classifyName = getIntent().getStringExtra("extra.classify");

        findViewById(R.id.title_back).setOnClickListener(new NavigationClickListener(this, 2));

        // The TabLayout's first child holds the tabs. Transparent dividers of width
        // R.dimen.normal_30dp placed before, between and after the tabs act as spacing.
        LinearLayout layout = (LinearLayout) mTabLayout.getChildAt(0);
        layout.setDividerDrawable(new ColorDrawable(Color.TRANSPARENT) {
            // A plain ColorDrawable has no intrinsic width, so this override gives the divider its
            // size.
            @Override public final int getIntrinsicWidth() {
                return getResources().getDimensionPixelSize(R.dimen.normal_30dp);
            }
        });
        layout.setShowDividers(LinearLayout.SHOW_DIVIDER_BEGINNING |
                LinearLayout.SHOW_DIVIDER_MIDDLE |
                LinearLayout.SHOW_DIVIDER_END);
        pagerAdapter = new ClassifyPagerAdapter(this, getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager, true);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override public final void onPageSelected(int position) {
                // pagerAdapter.titles must have an entry for every selectable position, otherwise
                // get throws.
                AnalyticsLogger.logEvent(ClassifyActivity.this, "material_list_display", pagerAdapter.titles.get(position));
            }
        });

        // The request runs on the io scheduler, and the RxFunction(21) mapping also runs there
        // before observeOn switches to the main thread. bindToLifecycle ends the subscription with
        // the activity, and doOnSubscribe and the observer hand the subscription, result and error
        // to ClassifyResultConsumer.
        ApiClient.createCommandRequest("ColorFill.getCategoryList")
                .createSingle(new CategoryListToken())
                .subscribeOn(Schedulers.io())
                .map(new RxFunction(21))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                // Hide the loading indicator once the request finishes
                .doFinally(mLoading::hide)
                .doOnSubscribe(new ClassifyResultConsumer(this, 0))
                .subscribe(new CallbackObserver<>(new ClassifyResultConsumer(this, 1), new ClassifyResultConsumer(this, 2)));
    }

}
