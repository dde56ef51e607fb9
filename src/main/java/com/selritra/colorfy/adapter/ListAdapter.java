/*
 * Stores items in one final list that setItems refills. Subclasses supply only the row layout and
 * bind, while inflation, counting and position lookup all work off that list. The RecyclerView is
 * remembered once the adapter is attached.
 */
package com.selritra.colorfy.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items, each shown in a row of one layout.
 */
public abstract class ListAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    public final List<T> items;
    /**
     * Weak, so the adapter does not keep a detached RecyclerView alive. It is null until the
     * adapter is first attached.
     */
    public Reference<RecyclerView> recyclerViewRef;

    public ListAdapter() {
        // The default storage is a new empty list.
        this(new ArrayList<>());
    }

    public ListAdapter(List<T> items) {
        // The given list becomes the storage directly, so later setItems calls clear and refill
        // that same list.
        this.items = items;
    }

    @LayoutRes
    public abstract int getLayoutId();

    public abstract void bind(@NonNull ViewHolder holder, @NonNull T item);

    public final boolean isPositionValid(int position) {
        return position >= 0 && position < items.size();
    }

    public void setItems(List<T> newItems) {
        items.clear();
        // Null leaves the list empty. Either way every row is redrawn, not just the changed ones.
        if (newItems != null) items.addAll(newItems);
        notifyDataSetChanged();
    }

    public final void updateItem(T item) {
        // indexOf uses equals and finds the first match. An absent item gives -1, which fails the
        // check, so nothing is refreshed.
        int position = items.indexOf(item);
        if (isPositionValid(position)) notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the row layout parameters from the
        // parent. Every row uses the one layout whatever its view type.
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        bind(holder, items.get(position));
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerViewRef = new WeakReference<>(recyclerView);
    }
}
