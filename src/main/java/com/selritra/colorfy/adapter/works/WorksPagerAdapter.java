/*
 * Extends FragmentPagerAdapter with a protected constructor that passes the superclass a null
 * FragmentManager, while getItem, getPageTitle and getCount each end in throw null, which raises
 * NullPointerException instead of returning.
 */
package com.selritra.colorfy.adapter.works;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

public final class WorksPagerAdapter extends FragmentPagerAdapter
{

    protected WorksPagerAdapter()
    {
        super(null);
    }

    @NonNull
    @Override
    public Fragment getItem(int position)
    {
        new Bundle();

        throw null;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position)
    {
        throw null;
    }

    @Override
    public int getCount()
    {
        throw null;
    }
}
