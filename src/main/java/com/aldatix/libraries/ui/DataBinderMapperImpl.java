/*
 * Maps layout resource ids and view tags to binding classes for three layouts. getLayoutId turns a
 * tag such as "layout/component_calendar_0" into its layout id. getDataBinder turns that id into a
 * local constant through viewTypes and builds the binding after checking the root view's tag.
 * convertBrIdToString names bindable property ids, and collectDependencies lists the base adapters
 * mapper as a dependency.
 */
package com.aldatix.libraries.ui;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.CalendarButtonBindingImpl;
import app.binding.CalendarWeekdaySelectionBinding;
import app.binding.IconButtonBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.aldatix.R;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, which
   * getDataBinder reads as an unknown layout.
   */
  private static final int LAYOUT_COMPONENTCALENDAR = 1;

  private static final int LAYOUT_COMPONENTEDFBUTTON = 3;

  private static final int LAYOUT_COMPONENTCALENDARBUTTON = 2;

  private static final SparseIntArray viewTypes = new SparseIntArray(3);

  static {
    viewTypes.put(R.layout.component_calendar, LAYOUT_COMPONENTCALENDAR);
    viewTypes.put(R.layout.component_calendar_button, LAYOUT_COMPONENTCALENDARBUTTON);
    viewTypes.put(R.layout.component_edfbutton, LAYOUT_COMPONENTEDFBUTTON);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // An id outside 0 to 10 returns null from the SparseArray.
    return (String) BrIdMap.brIds.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Example: R.layout.component_calendar_button maps to 2, so only a view tagged
    // "layout/component_calendar_button_0" yields CalendarButtonBindingImpl; any other tag throws,
    // and a layout absent from viewTypes gives 0 and returns null.
    int localizedLayoutId = viewTypes.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Each known layout needs its root tag to pick the binding, so a missing tag throws before
      // the switch.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_COMPONENTCALENDAR: {
          if ("layout/component_calendar_0".equals(tag)) {
            return new CalendarWeekdaySelectionBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for component_calendar is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPONENTCALENDARBUTTON: {
          if ("layout/component_calendar_button_0".equals(tag)) {
            return new CalendarButtonBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for component_calendar_button is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPONENTEDFBUTTON: {
          if ("layout/component_edfbutton_0".equals(tag)) {
            return new IconButtonBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for component_edfbutton is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null or unrecognised tag maps to 0, meaning no layout.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdMap.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = viewTypes.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  private abstract static class BrIdMap {
    static final SparseArray<String> brIds;
    static {
      // Capacity 11 matches the entries 0 through 10; index 0 is "_all".
      SparseArray<String> sKeys = new SparseArray<String>(11);
      brIds = sKeys;
      brIds.put(0, "_all");
      brIds.put(1, "backgroundColor");
      brIds.put(2, "calendarState");
      brIds.put(3, "currentMonth");
      brIds.put(4, "date");
      brIds.put(5, "day");
      brIds.put(6, "dayName");
      brIds.put(7, "dayNames");
      brIds.put(8, "model");
      brIds.put(9, "selected");
      brIds.put(10, "textColor");
    }
  }

  private abstract static class LayoutIdMap {
    /**
     * Keys are the tag strings getDataBinder compares against, so the two tables must name the
     * same layouts.
     */
    static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(3);
    static {
      layoutIds.put("layout/component_calendar_0", R.layout.component_calendar);
      layoutIds.put("layout/component_calendar_button_0", R.layout.component_calendar_button);
      layoutIds.put("layout/component_edfbutton_0", R.layout.component_edfbutton);
    }
  }
}
