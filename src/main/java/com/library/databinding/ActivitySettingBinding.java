/*
 * Typed access to the settings screen: the back image, the version text, and the viewFeed,
 * viewPrivate, viewUser and viewVersion entries. The inflate overloads create
 * R.layout.activity_setting, and the ones without a component take DataBindingUtil's default. bind
 * wraps a view already inflated from that layout. A concrete subclass finds the six views and
 * passes them to the protected constructor.
 */
package com.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.library.R;
import com.library.widget.PersonInfoItemView;

/**
 * Typed view holder for R.layout.activity_setting. Every field is set once in the constructor and is never null.
 */
public abstract class ActivitySettingBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatTextView tvVersion;

  @NonNull
  public final PersonInfoItemView viewFeed;

  @NonNull
  public final PersonInfoItemView viewPrivate;

  @NonNull
  public final PersonInfoItemView viewUser;

  @NonNull
  public final PersonInfoItemView viewVersion;

  /**
   * Arguments arrive in field order. ActivitySettingBindingImpl builds them from slots 1, 3, 6, 4,
   * 5 and 2, so any change to this list must be matched there.
   */
  protected ActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivBack, AppCompatTextView tvVersion, PersonInfoItemView viewFeed,
      PersonInfoItemView viewPrivate, PersonInfoItemView viewUser, PersonInfoItemView viewVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.tvVersion = tvVersion;
    this.viewFeed = viewFeed;
    this.viewPrivate = viewPrivate;
    this.viewUser = viewUser;
    this.viewVersion = viewVersion;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated four-argument form with the default component, so both build the
    // same layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, R.layout.activity_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false: the view tree is returned unattached, and LayoutInflater applies no
    // parent layout params to the root.
    return ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, R.layout.activity_setting, null, false, component);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View view) {
    // Wraps a view already inflated from activity_setting, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySettingBinding)bind(component, view, R.layout.activity_setting);
  }
}
