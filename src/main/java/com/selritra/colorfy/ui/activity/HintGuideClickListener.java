/*
 * Debounced click handler for the hint guide area that forwards each click to
 * PaintActivity.onGraphicHintGuideClick, which opens the hint dialog.
 */
package com.selritra.colorfy.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class HintGuideClickListener extends DebouncingOnClickListener {
  public final PaintActivity activity;

  public HintGuideClickListener(PaintActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.onGraphicHintGuideClick(view);
  }
}
