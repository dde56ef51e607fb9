/*
 * Shows stored creations of the type given in the "extra.type" argument as a two-column grid, with
 * an empty view when the list has no items. onViewCreated sets up the grid and a WorksAdapter.
 * onActivityCreated, which follows it, subscribes to the creation DAO's stream for that type,
 * reading on the io scheduler and handing each emission to ViewStateConsumer on the main thread
 * until the view is destroyed. An adapter observer toggles the empty view as the item count
 * changes.
 */
package com.selritra.colorfy.ui.fragment;


import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selritra.colorfy.R;
import com.selritra.colorfy.adapter.works.WorksAdapter;
import com.selritra.colorfy.database.AppDatabase;

import decoration.GridSpacing;

import com.trello.rxlifecycle3.android.FragmentEvent;

import app.listeners.ResponseMapper;
import app.listeners.ViewStateConsumer;

import io.reactivex.Flowable;
import app.scheduler.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class CreationListFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.empty_view)
    public TextView mEmptyView;

    public int creationType;
    public WorksAdapter adapter;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_creation_list;
    }

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Flowable creations = AppDatabase.InstanceHolder.INSTANCE
                .getCreationDao()
                .observeByType(creationType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        creations.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new ViewStateConsumer(this, 10), new ResponseMapper(12));
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments, or without the key, creationType is 0.
            creationType = getArguments().getInt("extra.type");
        }
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        GridSpacing spacing = GridSpacing.create();
        spacing.setSpacingRes(R.dimen.normal_15dp);
        mRecyclerView.addItemDecoration(new GridSpacing.Decoration(spacing));
        adapter = new WorksAdapter();
        // Until the first notification arrives, the empty view keeps whatever visibility the
        // layout gives it.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            // Only the callbacks that can change the item count are handled; range changes and
            // moves keep the count the same.
            @Override
            public void onChanged() {
                super.onChanged();
                updateEmptyView(CreationListFragment.this);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                updateEmptyView(CreationListFragment.this);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                super.onItemRangeRemoved(positionStart, itemCount);
                updateEmptyView(CreationListFragment.this);
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Shows the empty view while the adapter holds no items.
     */
    public static void updateEmptyView(CreationListFragment fragment) {
        // Requires adapter and mEmptyView to be set, which is true from onViewCreated until the
        // view is unbound.
        if (fragment.adapter.getItemCount() > 0) {
            fragment.mEmptyView.setVisibility(View.GONE);
        } else {
            fragment.mEmptyView.setVisibility(View.VISIBLE);
        }
    }
}
