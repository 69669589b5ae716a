/*
 * Maps Android data-binding layout resource ids and root-view tags to the binding classes for six
 * activity layouts. A layout id is first turned into a small internal code through a sparse lookup
 * table. The root view's tag string is then checked before the matching binding is constructed.
 * The class also answers reverse lookups from tag to layout id and from BR id to name, and lists
 * two further mappers consulted alongside this one. All tables are filled once when the class
 * loads and are only read afterwards.
 */
package com.library;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.library.databinding.ActivityCashBindingImpl;
import com.library.databinding.ActivityCashHistoryBindingImpl;
import com.library.databinding.ActivityFeedbackBindingImpl;
import com.library.databinding.ActivityMainGameBindingImpl;
import com.library.databinding.ActivityMineBindingImpl;
import com.library.databinding.ActivitySettingBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {

  /**
   * Internal codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can
   * only mean the layout is not handled here.
   */
  private static final int LAYOUT_ACTIVITYCASH = 1;

  private static final int LAYOUT_ACTIVITYCASHHISTORY = 2;

  private static final int LAYOUT_ACTIVITYFEEDBACK = 3;

  private static final int LAYOUT_ACTIVITYMAINGAME = 4;

  private static final int LAYOUT_ACTIVITYMINE = 5;

  private static final int LAYOUT_ACTIVITYSETTING = 6;

  /**
   * Keys are R.layout ids and values are the internal codes above; the capacity of 6 matches the
   * six put calls.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cash, LAYOUT_ACTIVITYCASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cash_history, LAYOUT_ACTIVITYCASHHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feedback, LAYOUT_ACTIVITYFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main_game, LAYOUT_ACTIVITYMAINGAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mine, LAYOUT_ACTIVITYMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id outside the six gives 0, skips the whole block and returns null, leaving the
    // caller free to try other mappers.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only layouts handled here require a tag: a null tag throws RuntimeException, and a tag not
      // equal to the expected "layout/..._0" string throws IllegalArgumentException naming the
      // layout.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCASH: {
          // Calling equals on the literal means a tag that is not a String simply fails the
          // comparison instead of throwing ClassCastException.
          if ("layout/activity_cash_0".equals(tag)) {
            return new ActivityCashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_cash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCASHHISTORY: {
          if ("layout/activity_cash_history_0".equals(tag)) {
            return new ActivityCashHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_cash_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFEEDBACK: {
          if ("layout/activity_feedback_0".equals(tag)) {
            return new ActivityFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAINGAME: {
          if ("layout/activity_main_game_0".equals(tag)) {
            return new ActivityMainGameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main_game is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMINE: {
          if ("layout/activity_mine_0".equals(tag)) {
            return new ActivityMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTING: {
          if ("layout/activity_setting_0".equals(tag)) {
            return new ActivitySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty view array returns null before any table lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // This switch has no cases, so for any of the six layouts the method reads the first view's
      // tag, throws if it is null, and otherwise returns null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The inverse of the tag checks in getDataBinder: a known tag yields its R.layout id, while an
    // unknown tag yields 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, mapped to "_all"; SparseArray.get returns null for any other id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Each call builds a fresh two-element list: one mapper from the data-binding base adapters
    // library and one from the com.base package.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.base.DataBinderMapperImpl());
    return result;
  }

  /**
   * Java initialises a nested holder class on first use, so this table is built only when
   * convertBrIdToString is first called.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * The keys must match the tag literals checked in getDataBinder exactly, or getLayoutId returns
   * 0 for a tag that getDataBinder would accept.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/activity_cash_0", R.layout.activity_cash);
      sKeys.put("layout/activity_cash_history_0", R.layout.activity_cash_history);
      sKeys.put("layout/activity_feedback_0", R.layout.activity_feedback);
      sKeys.put("layout/activity_main_game_0", R.layout.activity_main_game);
      sKeys.put("layout/activity_mine_0", R.layout.activity_mine);
      sKeys.put("layout/activity_setting_0", R.layout.activity_setting);
    }
  }
}
