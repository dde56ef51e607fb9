/*
 * Searches the item view's tree on every look-up, caching nothing.
 */
package com.selritra.colorfy.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row, or any view tree, with typed look-ups of its child views by id.
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    public ViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public final Context getContext() {
        return itemView.getContext();
    }

    /**
     * The return type is whatever the caller assigns to, so a wrong type fails with
     * ClassCastException at the call site. An id not in the tree gives null.
     */
    public final <T extends View> T findView(@IdRes int id) {
        return itemView.findViewById(id);
    }

    public final ImageView getImageView(@IdRes int id) {
        return itemView.findViewById(id);
    }

    /**
     * An id missing from the tree makes findView return null, and this call then throws.
     */
    public final void setOnClickListener(@IdRes int id, View.OnClickListener listener) {
        findView(id).setOnClickListener(listener);
    }
}
