/*
 * Butter Knife binding for AppBar: the constructor finds each of the four child views by id in the
 * source view, checks its type and stores it in the matching public field, and unbind clears those
 * fields along with the target reference.
 */
package com.selritra.colorfy.ui.widget.appbar;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selritra.colorfy.R;
import com.selritra.colorfy.ui.widget.ripple.RippleLayout;

public final class AppBar_ViewBinding implements Unbinder {
  public AppBar target;

  @UiThread
  public AppBar_ViewBinding(AppBar target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in its message, when the id is missing or
    // the view has another type.
    target.mLeftRipple = Utils.findRequiredViewAsType(source, R.id.left_ripple, "field 'mLeftRipple'", RippleLayout.class);
    target.mLeftIcon = Utils.findRequiredViewAsType(source, R.id.left_icon, "field 'mLeftIcon'", ImageView.class);
    target.mMenuContainer = Utils.findRequiredViewAsType(source, R.id.menu_container, "field 'mMenuContainer'", ViewGroup.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
  }

  @Override
  public final void unbind() {
    AppBar target = this.target;
    // Unbinding a second time throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeftRipple = null;
    target.mLeftIcon = null;
    target.mMenuContainer = null;
    target.mTitleView = null;
  }
}
