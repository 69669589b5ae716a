/*
 * Gives the feedback screen typed access to its two input fields, its back and commit images and
 * its count text. The static inflate methods inflate R.layout.activity_feedback, and bind wraps a
 * view already inflated from that layout. The overloads without a component fill in
 * DataBindingUtil's default one. A concrete subclass supplies the views, and the protected
 * constructor stores them after passing the component, root and local field count to
 * ViewDataBinding.
 */
package com.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.library.R;

/**
 * Typed view holder for R.layout.activity_feedback. Every field is set once in the constructor and is never null.
 */
public abstract class ActivityFeedbackBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatEditText etFeed;

  @NonNull
  public final AppCompatEditText etPhone;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivCommit;

  @NonNull
  public final AppCompatTextView tvNum;

  /**
   * _localFieldCount is the number of observable fields the subclass watches;
   * ActivityFeedbackBindingImpl passes 0.
   */
  protected ActivityFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatEditText etFeed, AppCompatEditText etPhone, AppCompatImageView ivBack,
      AppCompatImageView ivCommit, AppCompatTextView tvNum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etFeed = etFeed;
    this.etPhone = etPhone;
    this.ivBack = ivBack;
    this.ivCommit = ivCommit;
    this.tvNum = tvNum;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityFeedbackBinding>inflateInternal(inflater, R.layout.activity_feedback, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the root is returned unattached and LayoutInflater
    // applies no layout params from a parent.
    return ViewDataBinding.<ActivityFeedbackBinding>inflateInternal(inflater, R.layout.activity_feedback, null, false, component);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFeedbackBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an activity_feedback layout; the result is cast to this type.
    return (ActivityFeedbackBinding)bind(component, view, R.layout.activity_feedback);
  }
}
