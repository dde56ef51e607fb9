/*
 * Builds a fixed-height top bar from an inflated layout holding a left icon button, a title and a
 * container of menu views, with chainable setters that each return the bar itself. Construction
 * inflates the layout, binds the child views and reads the bar and status bar heights. When
 * translucent status bars are supported, it also pushes the top padding down by the status bar
 * height. onMeasure then forces an exact height of bar height plus, in that mode, status bar
 * height, so padding and measured height always move together. The right-hand menu is created
 * lazily by setRightMenu and must exist before setRightHidden is used.
 */
package com.selritra.colorfy.ui.widget.appbar;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selritra.colorfy.R;
import com.selritra.colorfy.ui.widget.ripple.RippleLayout;

import app.common.StatusBarUtils;

public final class AppBar extends RelativeLayout {

    @BindView(R.id.left_ripple)
    public RippleLayout mLeftRipple;
    @BindView(R.id.left_icon)
    public ImageView mLeftIcon;
    @BindView(R.id.menu_container)
    public ViewGroup mMenuContainer;
    @BindView(R.id.title)
    public TextView mTitleView;

    /**
     * Kept after construction so menu layouts can be inflated into the container later.
     */
    private LayoutInflater mInflater;

    /**
     * When true, the status bar height is added both to the top padding and to the measured
     * height; it is set in initView and changed only by setSupportTranslucent.
     */
    private boolean mSupportTranslucent;
    private int mAppBarHeight;
    private int mStatusBarHeight;
    /**
     * Top padding as it stood right after inflation, before any status bar offset, so toggling
     * translucency recomputes from this base instead of adding or subtracting repeatedly.
     */
    private int mOriginPaddingTop;
    /**
     * The single right menu view, null until the first setRightMenu call and reused by every later
     * call.
     */
    private View mRightMenu;

    public AppBar(Context context) {
        super(context);
        initView();
    }

    public AppBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AppBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AppBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    public AppBar addIconMenu(@DrawableRes int resId, @Nullable View.OnClickListener listener) {
        return addIconMenu(ContextCompat.getDrawable(getContext(), resId), listener);
    }

    /**
     * Each call inflates and appends a new, untracked icon menu, unlike setRightMenu which reuses
     * one view; a null listener leaves the menu without a click handler.
     */
    public AppBar addIconMenu(@Nullable Drawable drawable, @Nullable View.OnClickListener listener) {
        final View menu = addMenu(R.layout.menu_icon);
        ImageView icon = (ImageView) menu.findViewById(R.id.menu_icon);
        icon.setImageDrawable(drawable);
        menu.setOnClickListener(listener);
        return this;
    }

    public View addMenu(@NonNull View view) {
        // ViewGroup.addView treats index -1 as "append at the end".
        return addMenu(view, -1);
    }

    public View addMenu(@NonNull View view, int index) {
        mMenuContainer.addView(view, index);
        return view;
    }

    public View addMenu(@LayoutRes int layoutRes) {
        // Inflated without attaching so the view gets layout params for the container's type, then
        // added exactly once through addMenu.
        return addMenu(mInflater.inflate(layoutRes, mMenuContainer, false));
    }

    public View addMenu(@LayoutRes int layoutRes, int index) {
        return addMenu(mInflater.inflate(layoutRes, mMenuContainer, false), index);
    }

    /**
     * The incoming height spec is ignored. Example: bar height 180px and status bar 72px in
     * translucent mode give an exact 252px, and since initView raised the top padding by 72px, the
     * children still get 180px.
     */
    @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = View.MeasureSpec.EXACTLY;
        int height = mAppBarHeight;
        if (mSupportTranslucent) {
            height += mStatusBarHeight;
        }
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, heightMode);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public AppBar setBackdrop(@Nullable Drawable drawable) {
        setBackground(drawable);
        return this;
    }

    public AppBar setBackdropColor(@ColorInt int color) {
        setBackgroundColor(color);
        return this;
    }

    public AppBar setBackdropResource(int resId) {
        setBackgroundResource(resId);
        return this;
    }

    public AppBar setLeftHidden(boolean hidden) {
        mLeftRipple.setVisibility(hidden ? GONE : VISIBLE);
        return this;
    }

    public AppBar setOnLeftClickListener(@DrawableRes int resId, @Nullable OnClickListener listener) {
        mLeftIcon.setImageResource(resId);
        return setOnLeftClickListener(listener);
    }

    public AppBar setOnLeftClickListener(@Nullable Drawable drawable, @Nullable OnClickListener listener) {
        mLeftIcon.setImageDrawable(drawable);
        return setOnLeftClickListener(listener);
    }

    public AppBar setOnLeftClickListener(@Nullable OnClickListener listener) {
        mLeftRipple.setOnClickListener(listener);
        return this;
    }

    /**
     * Precondition: setRightMenu must have run at least once, otherwise this throws
     * IllegalStateException.
     */
    public AppBar setRightHidden(boolean hidden) {
        if (mRightMenu != null) {
            mRightMenu.setVisibility(hidden ? GONE : VISIBLE);
            return this;
        }
        throw new IllegalStateException("You must call setRightMenu before you can manipulate it.");
    }

    public AppBar setRightMenu(@DrawableRes int resId, @Nullable OnClickListener listener) {
        return setRightMenu(ContextCompat.getDrawable(getContext(), resId), listener);
    }

    /**
     * A null drawable still creates the menu view but hides it; a non-null drawable shows it, so
     * one call both updates and reveals the menu.
     */
    public AppBar setRightMenu(@Nullable Drawable drawable, @Nullable OnClickListener listener) {
        if (mRightMenu == null) {
            mRightMenu = addMenu(R.layout.menu_icon);
        }
        ImageView icon = (ImageView) mRightMenu.findViewById(R.id.menu_icon);
        icon.setImageDrawable(drawable);
        mRightMenu.setOnClickListener(listener);
        return setRightHidden(drawable == null);
    }

    /**
     * Acts only when the flag changes, and always derives padding from mOriginPaddingTop, so
     * repeated calls never stack the status bar offset; the new flag is also read by the next
     * onMeasure.
     */
    public AppBar setSupportTranslucent(boolean supportTranslucent) {
        if (mSupportTranslucent != supportTranslucent) {
            mSupportTranslucent = supportTranslucent;
            if (supportTranslucent) {
                setPadding(getPaddingLeft(), mOriginPaddingTop + mStatusBarHeight, getPaddingRight(), getPaddingBottom());
            } else {
                setPadding(getPaddingLeft(), mOriginPaddingTop, getPaddingRight(), getPaddingBottom());
            }
        }
        return this;
    }

    public AppBar setTitle(@StringRes int resId) {
        mTitleView.setText(resId);
        return setTitleHidden(resId == 0);
    }

    /**
     * Null or empty text hides the title; any other text makes it visible.
     */
    public AppBar setTitle(CharSequence text) {
        mTitleView.setText(text);
        return setTitleHidden(TextUtils.isEmpty(text));
    }

    public AppBar setTitleHidden(boolean hidden) {
        mTitleView.setVisibility(hidden ? GONE : VISIBLE);
        return this;
    }

    public AppBar setTitleTextColor(int color) {
        mTitleView.setTextColor(color);
        return this;
    }

    public AppBar setTitleTextColorResource(@ColorRes int resId) {
        return setTitleTextColor(ContextCompat.getColor(getContext(), resId));
    }

    /**
     * Order matters: binding must precede any setter that touches the bound fields, and the
     * original top padding is captured after inflation but before the status bar offset is added.
     */
    private void initView() {
        mSupportTranslucent = isSupportTranslucent(getContext());
        mAppBarHeight = getResources().getDimensionPixelSize(R.dimen.normal_90dp);
        mStatusBarHeight = StatusBarUtils.getStatusBarHeight(getContext());
        mInflater = LayoutInflater.from(getContext());
        mInflater.inflate(R.layout.layout_app_bar, this);
        try {
            ButterKnife.bind(this);
        } catch (Throwable ignored) {
        }
        mOriginPaddingTop = getPaddingTop();
        if (mSupportTranslucent) {
            setPadding(getPaddingLeft(), mOriginPaddingTop + mStatusBarHeight, getPaddingRight(), getPaddingBottom());
        }
    }

    private boolean isSupportTranslucent(@NonNull Context context) {
        return StatusBarUtils.isTranslucentSupported();
    }
}
