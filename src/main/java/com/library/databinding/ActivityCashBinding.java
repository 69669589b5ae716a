/*
 * Abstract data binding for the activity_cash layout. Each view with an id is a public final
 * field, and the three ViewStubs are ViewStubProxy wrappers that inflate on demand. The inflate
 * and bind overloads without a component pass DataBindingUtil's default component to the
 * deprecated overloads, which hand the fixed layout id to ViewDataBinding to build the concrete
 * binding.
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
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import com.base.widget.StatusView;
import com.base.widget.shape.ShapeTextView;
import com.base.widget.shape.ShapeView;
import com.library.R;

public abstract class ActivityCashBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final AppCompatImageView ivCash;

  @NonNull
  public final AppCompatImageView ivTip;

  @NonNull
  public final RecyclerView rvCash;

  @NonNull
  public final StatusView statusView;

  @NonNull
  public final ShapeView svBg;

  @NonNull
  public final AppCompatTextView tvCashKnow;

  @NonNull
  public final AppCompatTextView tvCashTag;

  @NonNull
  public final ShapeTextView tvMoney;

  @NonNull
  public final AppCompatTextView tvRecord;

  @NonNull
  public final AppCompatTextView tvSurplus;

  @NonNull
  public final AppCompatTextView tvSurplusTag;

  @NonNull
  public final AppCompatTextView tvTipBottom;

  @NonNull
  public final AppCompatTextView tvTipTop;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Each proxy's inner binding stays null until its stub is inflated.
   */
  @NonNull
  public final ViewStubProxy vsWithdrawHistory;

  @NonNull
  public final ViewStubProxy vsWithdrawRule;

  @NonNull
  public final ViewStubProxy vsWithdrawSuccess;

  /**
   * Receives views the subclass has already looked up. localFieldCount is the number of observable
   * fields the binding tracks.
   */
  protected ActivityCashBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivBack, AppCompatImageView ivBg, AppCompatImageView ivCash,
      AppCompatImageView ivTip, RecyclerView rvCash, StatusView statusView, ShapeView svBg,
      AppCompatTextView tvCashKnow, AppCompatTextView tvCashTag, ShapeTextView tvMoney,
      AppCompatTextView tvRecord, AppCompatTextView tvSurplus, AppCompatTextView tvSurplusTag,
      AppCompatTextView tvTipBottom, AppCompatTextView tvTipTop, AppCompatTextView tvTitle,
      ViewStubProxy vsWithdrawHistory, ViewStubProxy vsWithdrawRule,
      ViewStubProxy vsWithdrawSuccess) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivBg = ivBg;
    this.ivCash = ivCash;
    this.ivTip = ivTip;
    this.rvCash = rvCash;
    this.statusView = statusView;
    this.svBg = svBg;
    this.tvCashKnow = tvCashKnow;
    this.tvCashTag = tvCashTag;
    this.tvMoney = tvMoney;
    this.tvRecord = tvRecord;
    this.tvSurplus = tvSurplus;
    this.tvSurplusTag = tvSurplusTag;
    this.tvTipBottom = tvTipBottom;
    this.tvTipTop = tvTipTop;
    this.tvTitle = tvTitle;
    this.vsWithdrawHistory = vsWithdrawHistory;
    this.vsWithdrawRule = vsWithdrawRule;
    this.vsWithdrawSuccess = vsWithdrawSuccess;
  }

  /**
   * attachToRoot works as in LayoutInflater: when true, the inflated layout is added to root.
   */
  @NonNull
  public static ActivityCashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here, so this class binds only activity_cash views.
    return ViewDataBinding.<ActivityCashBinding>inflateInternal(inflater, R.layout.activity_cash, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so layout params on the root are not resolved against any container.
   */
  @NonNull
  public static ActivityCashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCashBinding>inflateInternal(inflater, R.layout.activity_cash, null, false, component);
  }

  /**
   * Binds a view that is already inflated; the view must come from activity_cash.
   */
  @NonNull
  public static ActivityCashBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCashBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on ViewDataBinding.bind returning the binding registered for this layout id.
    return (ActivityCashBinding)bind(component, view, R.layout.activity_cash);
  }
}
