/*
 * Builds the profile tab. On its first lazy view creation it embeds a Creation2ListFragment with
 * type 0 and fills the header from the VipManager account. It registers with EventBus in onCreate
 * and unregisters in onDestroy, so any AccountEvent re-renders the header in between. The login
 * and setting clicks open their activities.
 */
package com.selritra.colorfy.ui.fragment;

import vip.VipManager;

import app.common.AnalyticsLogger;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;

import api.client.ApiClient;


import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.selritra.colorfy.R;
import com.selritra.colorfy.ui.activity.LoginActivity;
import com.selritra.colorfy.ui.activity.SettingActivity;

import event.AccountEvent;


import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

public final class MeFragment extends LazyFragment {

  @BindView(R.id.avatar) public ImageView mAvatar;
  @BindView(R.id.nickname) public TextView mNickname;
  @BindView(R.id.vip_label) public TextView mVIPLabel;
  @BindView(R.id.user_id) public TextView mUserId;
  @BindView(R.id.login) public Button mLogin;

  @Override public final int getLayoutId() {
    return R.layout.fragment_me;
  }

  @Override public final void onLazyViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onLazyViewCreated(view, savedInstanceState);
    Bundle args = new Bundle();
    args.putInt("extra.type", 0);
    Fragment fragment = Fragment.instantiate(getContext(),
        Creation2ListFragment.class.getName(), args);
    // commitAllowingStateLoss lets the transaction commit even after state was saved, at the risk
    // of losing it on restore.
    getChildFragmentManager().beginTransaction()
        .replace(R.id.container, fragment)
        .commitAllowingStateLoss();
    refreshUserInfo();
  }

  /**
   * The logged-in branch uses GONE for the login button, so it gives up its space. The logged-out
   * branch uses INVISIBLE for the name, ID and VIP labels, so the header keeps its layout size.
   */
  public final void refreshUserInfo() {
    VipManager vipManager = VipManager.Holder.INSTANCE;
    if (vipManager.isLogin()) {
      Glide.with(this)
          .load(ApiClient.buildImageUrl(vipManager.getAccount().headImageSign))
          .dontAnimate()
          .dontTransform()
          .circleCrop()
          .into(mAvatar);
      mLogin.setVisibility(View.GONE);
      mNickname.setVisibility(View.VISIBLE);
      mUserId.setVisibility(View.VISIBLE);
      mNickname.setText(vipManager.getAccount().nickName);
      // For example, userId 1234 is shown as "ID：1234", with a full-width colon.
      mUserId.setText(String.format("ID：%s", vipManager.getAccount().userId));
      if (vipManager.getAccount().isVip) {
        mVIPLabel.setVisibility(View.VISIBLE);
      } else {
        mVIPLabel.setVisibility(View.INVISIBLE);
      }
    } else {
      mAvatar.setImageResource(R.mipmap.default_avatar);
      mNickname.setVisibility(View.INVISIBLE);
      mVIPLabel.setVisibility(View.INVISIBLE);
      mUserId.setVisibility(View.INVISIBLE);
      mLogin.setVisibility(View.VISIBLE);
    }
  }

  /**
   * MAIN thread mode keeps the view changes on the UI thread whatever thread posts the event.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void onAccountEvent(@NonNull AccountEvent event) {
    refreshUserInfo();
  }

  @Override public final void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    EventBus.getDefault().register(this);
  }

  @Override public final void onDestroy() {
    // Unregistering before super.onDestroy, which unbinds the views, stops any event from reaching
    // fields that are already null.
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  @OnClick(R.id.login) public void onLoginClick(@NonNull View view) {
    startActivity(new Intent(view.getContext(), LoginActivity.class));
  }

  @OnClick(R.id.setting) public void onSettingClick(View view) {
    AnalyticsLogger.logEvent(getContext(), "settings_click");
    Context context = view.getContext();
    // The reveal starts at the view's center, with a clip the size of the view. For example, a
    // 100×40 view starts at (50, 20) with a 100×40 clip.
    context.startActivity(new Intent(context, SettingActivity.class),
        ActivityOptionsCompat.makeClipRevealAnimation(view, view.getWidth() / 2, view.getHeight() / 2,
            view.getWidth(), view.getHeight()).toBundle());
  }
}
