/*
 * Abstract data binding for the activity_cash_history layout, holding its six views with ids as
 * public final fields, including a RecyclerView and a FrameLayout. The inflate and bind overloads
 * without a component fall through to the deprecated ones with DataBindingUtil's default
 * component. Those pass the fixed layout id to ViewDataBinding, which builds the concrete binding.
 */
package com.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.base.widget.StatusView;
import com.library.R;

public abstract class ActivityCashHistoryBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flEmpty;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final RecyclerView rvWithdrawHistory;

  @NonNull
  public final StatusView statusView;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Stores the looked-up views, which the subclass supplies from their slots.
   */
  protected ActivityCashHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flEmpty, AppCompatImageView ivBack, AppCompatImageView ivBg,
      RecyclerView rvWithdrawHistory, StatusView statusView, AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flEmpty = flEmpty;
    this.ivBack = ivBack;
    this.ivBg = ivBg;
    this.rvWithdrawHistory = rvWithdrawHistory;
    this.statusView = statusView;
    this.tvTitle = tvTitle;
  }

  /**
   * Inflates into root and attaches only when attachToRoot is true.
   */
  @NonNull
  public static ActivityCashHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCashHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCashHistoryBinding>inflateInternal(inflater, R.layout.activity_cash_history, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCashHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout is inflated detached and its root layout params are not resolved.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCashHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCashHistoryBinding>inflateInternal(inflater, R.layout.activity_cash_history, null, false, component);
  }

  /**
   * The view must be the root of an activity_cash_history tree.
   */
  @NonNull
  public static ActivityCashHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCashHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id passed here lets ViewDataBinding choose the matching binding.
    return (ActivityCashHistoryBinding)bind(component, view, R.layout.activity_cash_history);
  }
}
