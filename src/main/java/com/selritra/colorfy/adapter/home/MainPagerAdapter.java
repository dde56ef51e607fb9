/*
 * Supplies the two pages of the main screen to a view pager, creating each page fragment by
 * reflection from the class name stored at its position in a static array.
 */
package com.selritra.colorfy.adapter.home;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.selritra.colorfy.ui.fragment.HomeFragment;
import com.selritra.colorfy.ui.fragment.MeFragment;

/**
 * <p>主页面</p>
 */
public final class MainPagerAdapter extends FragmentPagerAdapter
{
    /**
     * 上下文
     */
    public final Context context;

    /**
     * 构造函数
     */
    public MainPagerAdapter(@NonNull Context context, @NonNull FragmentManager fm)
    {
        super(fm);
        this.context = context;
    }

    @NonNull
    @Override
    public Fragment getItem(int position)
    {
        // Position indexes fragmentClassNames directly, so it must stay below PAGE_SIZE; position
        // 0 yields HomeFragment and 1 yields MeFragment.
        return Fragment.instantiate(context, fragmentClassNames[position]);
    }

    @Override
    public int getCount()
    {
        // Must stay equal to the length of fragmentClassNames, or getItem would index past the
        // array.
        return PAGE_SIZE;
    }

    /**
     * 页数
     */
    public static final int PAGE_SIZE = 2;

    /**
     * fragment的name
     */
    public static final String[] fragmentClassNames = {
            HomeFragment.class.getName(),
            MeFragment.class.getName()
    };
}
