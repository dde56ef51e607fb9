/*
 * Keeps its own copy of the category names. setData replaces them and notifies the pager, which
 * then reads page count and titles from that copy.
 */
package com.selritra.colorfy.adapter.classify;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.selritra.colorfy.ui.fragment.ClassifyListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of templates for each category name.
 */
public final class ClassifyPagerAdapter extends FragmentPagerAdapter {
    public final Context context;
    public final List<String> titles = new ArrayList<>();

    public ClassifyPagerAdapter(@NonNull Context context, @NonNull FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    public void setData(List<String> categories) {
        titles.clear();
        // Null leaves no pages.
        if (categories != null) titles.addAll(categories);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        // Each page fragment gets only its category name, under the key extra.classify. The pager
        // calls this only for a position that has no fragment yet.
        args.putString("extra.classify", titles.get(position));
        return Fragment.instantiate(context, ClassifyListFragment.class.getName(), args);
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The tab title is the category name itself.
        return titles.get(position);
    }
}
