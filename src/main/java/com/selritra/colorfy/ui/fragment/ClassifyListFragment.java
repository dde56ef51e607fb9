/*
 * Grid of templates for one category, named by the "extra.classify" argument read in onCreate. The
 * list fills through the refresh layout. loadLazyData starts a refresh, and the refresh and
 * load-more listeners are wired in onLazyViewCreated. loadList requests pages of 20 from the
 * "ColorFill.getList" command and hands results and the remove flag to the consumers. The fragment
 * stays registered on EventBus from onCreate to onDestroy, so it can redraw a template when a
 * matching creation changes.
 */
package com.selritra.colorfy.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.client.ApiClient;
import api.client.ApiRequest;

import butterknife.BindView;

import app.ui.callback.ClassifyListConsumer;
import app.ui.callback.ClassifyListListeners;

import com.selritra.colorfy.R;
import com.selritra.colorfy.adapter.classify.ClassifyTemplateAdapter;
import com.selritra.colorfy.database.entities.Creation;
import com.selritra.colorfy.model.material.Template;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import decoration.GridSpacing;

import event.CreationEvent;


import app.listeners.ResponseMapper;

import app.rx.CallbackObserver;

import org.greenrobot.eventbus.ThreadMode;

import app.scheduler.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.trello.rxlifecycle3.android.FragmentEvent;

public final class ClassifyListFragment extends LazyFragment {
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;

    public String classifyName;

    public ClassifyTemplateAdapter templateAdapter;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_classify_list;
    }

    @Override
    public final void onLazyViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onLazyViewCreated(view, savedInstanceState);

        // Two columns, with the gap between cells taken from the normal_10dp dimension resource by
        // the spacing decoration.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        GridSpacing spacing = GridSpacing.create();
        spacing.setSpacingRes(R.dimen.normal_10dp);
        mRecyclerView.addItemDecoration(new GridSpacing.Decoration(spacing));

        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        // Auto load-more asks for the next page as the list nears its end, without waiting for a
        // pull.
        mRefreshLayout.setEnableAutoLoadMore(true);

        mRefreshLayout.setOnRefreshListener(new ClassifyListListeners(this));
        mRefreshLayout.setOnLoadMoreListener(new ClassifyListListeners(this));
        templateAdapter = new ClassifyTemplateAdapter();
        mRecyclerView.setAdapter(templateAdapter);
    }

    @Override
    public final void loadLazyData() {
        // Starts the refresh animation and fires the refresh listener set in onLazyViewCreated, so
        // the first load takes the same path as a user's pull-to-refresh.
        mRefreshLayout.autoRefresh();
    }

    @SuppressLint("CheckResult")
    public final void loadList(int offset, boolean remove) {
        ApiRequest request = ApiClient.createCommandRequest("ColorFill.getList");
        request.putParam("category", classifyName);
        request.putLongParam("offset", offset);
        // Page size is fixed at 20; the caller supplies the offset.
        request.putLongParam("limit", 20L);
        request.createSingle(new TemplateListToken())
                .subscribeOn(Schedulers.io())
                .map(new ResponseMapper(10))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new CallbackObserver<>(new ClassifyListConsumer(this, remove, 0), new ClassifyListConsumer(this, remove, 1)));
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, classifyName stays null.
        if (getArguments() != null) {
            classifyName = getArguments().getString("extra.classify");
        }
        // Registering here rather than with the view means events can arrive before
        // onLazyViewCreated or after the view is gone.
        EventBus.getDefault().register(this);
    }


    // Refreshes the template item whose creation has changed.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreationEvent(@NonNull CreationEvent event) {
        Creation creation = event.creation;
        // Only type 0 creations are matched against templates.
        if (creation.type != 0) {
            return;
        }

        // Null until onLazyViewCreated runs, because registration happens earlier, in onCreate.
        if (templateAdapter == null) {
            return;
        }

        // This probe has only the id set, so indexOf finds a row only if Template.equals matches
        // on id.
        Template template = new Template();
        template.id = creation.creationId;

        int index = templateAdapter.items.indexOf(template);
        // Guards the index before notifying, since indexOf gives -1 when no row matches.
        if (templateAdapter.isPositionValid(index)) {
            templateAdapter.notifyItemChanged(index);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
