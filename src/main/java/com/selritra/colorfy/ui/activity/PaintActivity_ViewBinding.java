/*
 * Binds PaintActivity's app bar, render view, shared image, palette list, hint button, hint tip
 * and toolbar from the source view. It also attaches debounced click listeners to the hint button
 * and the hint guide parent. A required lookup throws, naming the field or method, when the view
 * is missing or has the wrong type. unbind clears the activity's fields, then removes both
 * listeners, and can run only once.
 */
package com.selritra.colorfy.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.selritra.colorfy.R;
import com.selritra.colorfy.ui.widget.appbar.AppBar;
import com.selritra.colorfy.ui.widget.graphic.GraphicHintView;
import com.selritra.colorfy.ui.widget.graphic.GraphicView;
import com.selritra.colorfy.ui.widget.graphic.HintGuideView;

public final class PaintActivity_ViewBinding implements Unbinder {
  public PaintActivity target;

  public View graphicHintView;

  public View hintGuideParentView;

  @UiThread
  public PaintActivity_ViewBinding(final PaintActivity target, View source) {
    this.target = target;

    View view;
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBar'", AppBar.class);
    target.mGraphicRender = Utils.findRequiredViewAsType(source, R.id.graphic_render, "field 'mGraphicRender'", GraphicView.class);
    target.mSharedElement = Utils.findRequiredViewAsType(source, R.id.shared_element, "field 'mSharedElement'", ImageView.class);
    target.mPaintColor = Utils.findRequiredViewAsType(source, R.id.paint_color, "field 'mPaintColor'", RecyclerView.class);
    // The hint button is looked up once and used both as the mGraphicHint field and as the click
    // source for onGraphicHintClick.
    view = Utils.findRequiredView(source, R.id.graphic_hint, "field 'mGraphicHint' and method 'onGraphicHintClick'");
    target.mGraphicHint = Utils.castView(view, R.id.graphic_hint, "field 'mGraphicHint'", GraphicHintView.class);
    // unbind clears the listeners through these fields.
    graphicHintView = view;
    view.setOnClickListener(new HintClickListener(target));
    target.mHintTip = Utils.findRequiredViewAsType(source, R.id.hint_tip, "field 'mHintTip'", ShimmerFrameLayout.class);
    // Only checks that the hint guide exists as a HintGuideView; the returned view is not stored.
    Utils.findRequiredViewAsType(source, R.id.hint_guide, "field 'mHintGuide'", HintGuideView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ViewGroup.class);
    // The guide parent is bound only for its click, so it has no field on the activity.
    view = Utils.findRequiredView(source, R.id.hint_guide_parent, "method 'onGraphicHintGuideClick'");
    hintGuideParentView = view;
    view.setOnClickListener(new HintGuideClickListener(target));
  }

  @Override
  public final void unbind() {
    PaintActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppBar = null;
    target.mGraphicRender = null;
    target.mSharedElement = null;
    target.mPaintColor = null;
    target.mGraphicHint = null;
    target.mHintTip = null;
    target.mToolbar = null;

    // Removing the listeners drops the views' references to the listener objects, which hold the
    // activity.
    graphicHintView.setOnClickListener(null);
    graphicHintView = null;
    hintGuideParentView.setOnClickListener(null);
    hintGuideParentView = null;
  }
}
