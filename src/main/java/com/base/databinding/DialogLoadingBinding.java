/*
 * Typed base for dialog_loading's binding, exposing its image and text views as final fields.
 * inflate and bind both use DataBindingUtil's default component, and the mapper then builds
 * DialogLoadingBindingImpl, which fills these fields through this constructor.
 */
package com.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.base.R;

/**
 * Typed view holder for R.layout.dialog_loading.
 */
public abstract class DialogLoadingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final TextView tvLoading;

  protected DialogLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivLoading, TextView tvLoading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLoading = ivLoading;
    this.tvLoading = tvLoading;
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // inflateInternal inflates the layout and has the mapper create the binding; root and
    // attachToRoot act as in LayoutInflater.
    return ViewDataBinding.<DialogLoadingBinding>inflateInternal(inflater, R.layout.dialog_loading, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogLoadingBinding bind(@NonNull View view) {
    // A view that is not dialog_loading's tagged root fails in the mapper's tag check instead of
    // here.
    return (DialogLoadingBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_loading);
  }
}
