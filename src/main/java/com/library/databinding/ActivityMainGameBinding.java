/*
 * Typed access to the game screen's bottom banner container, start view and debug-mode text.
 * inflate builds R.layout.activity_main_game with DataBindingUtil's default component, and bind
 * wraps an existing view of that layout. There are no overloads that take a component.
 */
package com.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.library.R;
import com.library.widget.StartView;

/**
 * Typed view holder for R.layout.activity_main_game.
 */
public abstract class ActivityMainGameBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flBottomBanner;

  @NonNull
  public final StartView svMainStart;

  @NonNull
  public final TextView tvDebugMode;

  /**
   * A concrete subclass passes the three views it found. The constructor keeps them in final
   * fields after handing the component, root and local field count to ViewDataBinding.
   */
  protected ActivityMainGameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flBottomBanner, StartView svMainStart, TextView tvDebugMode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flBottomBanner = flBottomBanner;
    this.svMainStart = svMainStart;
    this.tvDebugMode = tvDebugMode;
  }

  @NonNull
  public static ActivityMainGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityMainGameBinding>inflateInternal(inflater, R.layout.activity_main_game, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMainGameBinding bind(@NonNull View view) {
    return (ActivityMainGameBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_main_game);
  }
}
