/*
 * Screen of category tabs. Once the lazy view is created, it fetches the category list from the
 * "ColorFill.getCategoryList" command and feeds the result to a ViewPager whose pages appear as
 * tabs. Swiping to a page logs an analytics event with that page's title, and tapping the empty
 * view sends the request again. The request runs on the io scheduler, delivers its result on the
 * main thread, and is dropped when the view is destroyed.
 */
package com.selritra.colorfy.ui.fragment;


import app.common.AnalyticsLogger;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import api.client.ApiClient;

import butterknife.BindView;

import app.ui.callback.ClassifyFragmentConsumer;

import com.google.android.material.tabs.TabLayout;
import com.selritra.colorfy.R;
import com.selritra.colorfy.adapter.classify.ClassifyPagerAdapter;

import com.trello.rxlifecycle3.android.FragmentEvent;


import app.listeners.UiRunnable;

import app.rx.CallbackObserver;

import app.scheduler.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class ClassifyFragment extends LazyFragment {
    @BindView(R.id.tab_layout)
    public TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    public ViewPager mViewPager;
    @BindView(R.id.empty_view)
    public TextView mEmptyView;

    public ClassifyPagerAdapter pagerAdapter;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_classify;
    }

    @Override
    public final void onLazyViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onLazyViewCreated(view, savedInstanceState);

        // The child fragment manager keeps the page fragments owned by this fragment rather than
        // by the activity.
        pagerAdapter = new ClassifyPagerAdapter(getContext(), getChildFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        // Passing true for autoRefresh makes the tabs rebuild whenever the adapter reports a data
        // change, so categories that arrive after this call still update them.
        mTabLayout.setupWithViewPager(mViewPager, true);

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // titles must hold an entry for every page position, or get throws.
                AnalyticsLogger.logEvent(getContext(), "material_list_display", pagerAdapter.titles.get(position));
            }
        });

        mEmptyView.setOnClickListener(v -> loadCategories());

        loadCategories();
    }


    @SuppressLint("CheckResult")
    public final void loadCategories() {
        ApiClient.createCommandRequest("ColorFill.getCategoryList")
                .createSingle(new CategoryListToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .doFinally(new UiRunnable(this, 2))
                .doOnSubscribe(new ClassifyFragmentConsumer(this, 0))
                .subscribe(new CallbackObserver<>(new ClassifyFragmentConsumer(this, 1), new ClassifyFragmentConsumer(this, 2)));
    }
}
