/*
 * Hosts the home screen: a view pager with a home page and a my-work page, plus two tab buttons
 * whose selected state follows the pager. Tab clicks, TabChangedEvent posts and swipes all move
 * the same pager, and onPageScrolled keeps the buttons in step. The activity registers with the
 * default EventBus in onCreate and unregisters in onDestroy, so quit and tab events arrive only in
 * between.
 */
package com.selritra.colorfy.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.selritra.colorfy.R;
import com.selritra.colorfy.adapter.home.MainPagerAdapter;
import com.umeng.analytics.MobclickAgent;

import app.common.AnalyticsLogger;
import common.AppUpdateCheck;
import app.common.PopupLoader;

import device.DeviceInfo;

import event.QuitEvent;
import event.TabChangedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import startup.AppInitializer;

public final class MainActivity extends BaseActivity {

    @BindView (R.id.view_pager) public ViewPager mViewPager;
    @BindView (R.id.tab_home) public Button mTabHome;
    @BindView (R.id.tab_me) public Button mTabMe;
    @BindView (R.id.tab_layout) public LinearLayout mTabLayout;

    @Override
    public final void onApplyInsets(WindowInsetsCompat insets) {
        // Bottom padding equal to the system bottom inset keeps the tab bar above the navigation
        // bar.
        mTabLayout.setPadding(0, 0, 0, insets.getSystemWindowInsetBottom());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        EventBus.getDefault()
                .register(this);

        // Pages up to two positions away from the current one are kept alive instead of being
        // rebuilt on each switch.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(new MainPagerAdapter(this, getSupportFragmentManager()));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public final void onPageScrolled(int position, float offset, int offsetPixels) {
                // Rounding picks the page covering most of the screen: at position 0 with offset
                // 0.6 the sum is 1 and the Me tab is selected, while offset 0.4 keeps it at 0.
                int currentPosition = (Math.round(offset) + position);
                mTabHome.setSelected(currentPosition == 0);
                mTabMe.setSelected(currentPosition == 1);
            }

            @Override
            public final void onPageSelected(int position) {
                // Any position other than 0 is logged as the my-work page.
                AnalyticsLogger.logEvent(MainActivity.this, position == 0 ? "home_page_display" : "my_work_page_display");
            }
        });

        MobclickAgent.onEvent(this, "home_page_display");
        // The update check runs only on Huawei devices, and the check object passes itself as the
        // callback.
        if (DeviceInfo.isHuawei()) {
            AppUpdateCheck updateCheck = new AppUpdateCheck(this);
            updateCheck.client.getValue().checkAppUpdate(updateCheck.context, updateCheck);
        }

        synchronized (AppInitializer.class) {
            AppInitializer.init();
        }
        PopupLoader.load(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        EventBus.getDefault()
                .unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuitEvent(@NonNull QuitEvent event) {
        finishAndRemoveTask();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabChanged(@NonNull TabChangedEvent event) {
        mViewPager.setCurrentItem(event.index);
    }

    /**
     * Moves the pager and sets both tab states directly; a view id other than the two tabs does
     * nothing.
     */
    @OnClick ({ R.id.tab_home, R.id.tab_me }) public void onTabClick(@NonNull View view) {
        switch (view.getId()) {
            case R.id.tab_home:
                mViewPager.setCurrentItem(0);
                mTabHome.setSelected(true);
                mTabMe.setSelected(false);
                break;
            case R.id.tab_me:
                mViewPager.setCurrentItem(1);
                mTabHome.setSelected(false);
                mTabMe.setSelected(true);
                break;
        }
    }
}
