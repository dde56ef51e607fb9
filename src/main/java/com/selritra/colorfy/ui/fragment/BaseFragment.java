/*
 * Base for the app's fragments: it inflates the layout a subclass names, binds the view fields
 * with ButterKnife once the view exists, and releases them when the view is destroyed. It also
 * reports each page's start and end to Umeng analytics under the concrete class's simple name. A
 * subclass supplies only the layout id, and getContext never returns null.
 */
package com.selritra.colorfy.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selritra.colorfy.app.App;
import com.selritra.colorfy.ui.dialog.LoadingDialog;
import com.trello.rxlifecycle3.components.support.RxFragment;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends RxFragment {
    /**
     * Set by bindViews and cleared by unbindViews; it is null while no view is bound.
     */
    public Unbinder unbinder;
    public LoadingDialog loadingDialog;

    public abstract @LayoutRes int getLayoutId();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super, so the bound view fields are cleared only once the view has been torn
        // down.
        unbindViews();
    }

    public void unbindViews() {
        if (unbinder != null) {
            unbinder.unbind();
            // Dropping the reference turns a second call into a no-op, because the binding classes
            // throw if unbind runs twice.
            unbinder = null;
        }
    }

    public void bindViews(@NonNull View view) {
        unbinder = ButterKnife.bind(BaseFragment.this, view);
    }

    // Falls back to the host activity, then to the application, when detached.
    @Override
    public final @NonNull Context getContext() {
        Context context = super.getContext();
        if (context != null) {
            return context;
        }

        FragmentActivity activity = getActivity();
        if (activity != null) {
            return activity;
        }

        return App.instance;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    @Override
    public final void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }
}
