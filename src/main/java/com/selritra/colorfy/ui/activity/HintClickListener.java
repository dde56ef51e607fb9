/*
 * Debounced click handler for the paint screen's hint button that forwards each click to
 * PaintActivity.onGraphicHintClick.
 */
package com.selritra.colorfy.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class HintClickListener extends DebouncingOnClickListener {
  public final PaintActivity activity;

  public HintClickListener(PaintActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.onGraphicHintClick(view);
  }
}
