/*
 * Application subclass that installs a global RxJava error handler and a default
 * SmartRefreshLayout initializer before the base context attaches, publishes itself in a static
 * field, and counts launches in shared preferences.
 */
package com.selritra.colorfy.app;

import android.app.Application;
import android.content.Context;

import app.listeners.RxFunction;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import io.reactivex.plugins.RxJavaPlugins;
import app.common.PrefStore;

/**
 * <p>应用程序类</p>
 */
public class App extends Application
{
    /**
     * 实例对象
     */
    public static App instance;

    @Override
    public final void attachBaseContext(Context base)
    {
        //初始化操作
        RxJavaPlugins.setErrorHandler(new RxFunction(14));
        // Set here rather than in onCreate, so both are in place before content providers and
        // onCreate run.
        SmartRefreshLayout.setDefaultRefreshInitializer(new RxFunction(15));

        super.attachBaseContext(base);
    }

    @Override
    public final void onCreate()
    {
        // Assigned first, since AppDatabase.InstanceHolder uses App.instance as its context.
        instance = this;
        super.onCreate();
        //记录新的启动
        final PrefStore store = PrefStore.Holder.INSTANCE;
        // With no saved value the count reads as 0, so the first launch stores 1.
        synchronized (store)
        {
            final int count = PrefStore.getPreferences().getInt("start_count", 0);
            PrefStore.getPreferences().edit().putInt("start_count", count + 1).apply();
        }
    }
}
