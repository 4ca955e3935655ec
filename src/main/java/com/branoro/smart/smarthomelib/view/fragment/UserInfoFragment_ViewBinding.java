/*
 * Looks up views under a source view and stores them in a UserInfoFragment's fields, then attaches
 * click listeners to the avatar and setting views. Both views are kept here so that unbind can
 * detach their listeners and clear every bound field. Build one binding per view hierarchy, and
 * call unbind on it only once.
 */
package com.branoro.smart.smarthomelib.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import app.resources2.AppResources;
import smarthome.view.listener.UserInfoClickListener;
import smarthome.view.listener.SettingClickListener;

public class UserInfoFragment_ViewBinding implements Unbinder {
  public UserInfoFragment target;

  public View avatarView;

  public View settingView;

  @UiThread
  public UserInfoFragment_ViewBinding(final UserInfoFragment target, View source) {
    this.target = target;

    target.mUserHeaderArea = Utils.findRequiredView(source, AppResources.id.user_header_area, "field 'mUserHeaderArea'");
    // The avatar view is looked up once as a plain View, so the same instance is cast into the
    // field and kept for removing its listener.
    View view = Utils.findRequiredView(source, AppResources.id.iv_avatar, "field 'mAvatarIv' and method 'onClick'");
    target.mAvatarIv = Utils.castView(view, AppResources.id.iv_avatar, "field 'mAvatarIv'", ImageView.class);
    avatarView = view;
    view.setOnClickListener(new UserInfoClickListener(this,target));
    target.mUserNameTv = Utils.findRequiredViewAsType(source, AppResources.id.tv_user_name, "field 'mUserNameTv'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, AppResources.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // The setting view gets no field on target; only this binding keeps it.
    view = Utils.findRequiredView(source, AppResources.id.iv_setting, "method 'onClick'");
    settingView = view;
    view.setOnClickListener(new SettingClickListener(this,target));
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoFragment target = this.target;
    // Target is set to null before the fields are cleared, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserHeaderArea = null;
    target.mAvatarIv = null;
    target.mUserNameTv = null;
    target.mRecyclerView = null;

    // Clearing the listeners stops the views from holding this binding and target.
    avatarView.setOnClickListener(null);
    avatarView = null;
    settingView.setOnClickListener(null);
    settingView = null;
  }
}
