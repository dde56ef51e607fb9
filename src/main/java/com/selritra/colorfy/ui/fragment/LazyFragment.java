/*
 * Delays a subclass's data load until its view exists and the user can see it, then loads at most
 * once per instance. The root view is kept across view recreation and reused. Views are bound
 * once, in onLazyViewCreated, and unbound in onDestroy, not with each view cycle. Subclasses set
 * up views in onLazyViewCreated and load data in loadLazyData.
 */
package com.selritra.colorfy.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class LazyFragment extends BaseFragment {

  public View rootView;
  public boolean viewCreated;
  public boolean activityCreated;
  public boolean dataLoaded;

  /**
   * 子类不能覆盖此方法，初始化View需要使用{@link LazyFragment#onLazyViewCreated(View, Bundle)}
   */
  @Override public final void bindViews(View view) {
  }

  /**
   * 子类不能覆盖此方法，救命代码需要使用{@link LazyFragment#onDestroy()}
   */
  @Override public final void unbindViews() {
  }

  /**
   * 子类请覆盖此方法，以做View初始化操作
   */
  public void onLazyViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.bindViews(view);
  }

  @Override public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    if (!activityCreated) {
      activityCreated = true;
    }
    // Handles the case where the visibility hint was already true before the view existed.
    // setUserVisibleHint could not load then, because viewCreated was still false.
    if (getUserVisibleHint() && viewCreated && !dataLoaded) {
      dataLoaded = true;
      loadLazyData();
    }
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    activityCreated = false;
  }

  @Nullable @Override public final View onCreateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // The view from BaseFragment is created only once. Later calls return the cached view, keeping
    // its bound state.
    if (rootView == null) {
      rootView = super.onCreateView(inflater, container, savedInstanceState);
    }
    if (rootView == null) {
      return null;
    }
    // The reused view may still be attached to the old container. Android throws if a view that
    // already has a parent is added again, so it is detached first.
    ViewGroup parent = (ViewGroup) rootView.getParent();
    if (parent != null) {
      parent.removeView(rootView);
    }
    return rootView;
  }

  @Override public void onDestroy() {
    // Unbinding here instead of in onDestroyView keeps the bindings valid while the cached root
    // view outlives each view cycle.
    super.unbindViews();
    super.onDestroy();
  }

  /**
   * 子类不能覆盖此方法，救命代码需要使用{@link LazyFragment#onDestroy()}
   */
  @Override public final void onDestroyView() {
    super.onDestroyView();
  }

  @Override public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // viewCreated is never reset, so when the cached view is handed back again, binding and setup
    // are not repeated.
    if (!viewCreated) {
      viewCreated = true;
      onLazyViewCreated(view, savedInstanceState);
    }
  }

  @Override public final void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // dataLoaded is set first, on both paths, so the data loads at most once.
    if (isVisibleToUser && viewCreated && !dataLoaded) {
      dataLoaded = true;
      loadLazyData();
    }
  }

  /**
   * Default does nothing; a subclass overrides it to fetch its data once the fragment becomes
   * visible.
   */
  public void loadLazyData() {
  }
}
