/*
 * Maps this module's Android layout resource ids and root-view tags to generated binding classes,
 * and BR field ids back to their names. A binding lookup goes through two tables: layoutCodes
 * turns a resource id into a small local code, then a switch on that code uses the root view's tag
 * to pick the binding class. LayoutIds goes the other way, from tag string to resource id, and
 * BrIds names the bindable properties. Unknown layouts yield null or 0 here, and
 * collectDependencies lists two further mappers.
 */
package com.aldatix;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


import app.ui.binding.ConstrainedActionProgressBinding;
import app.ui.binding.OfferBindingImpl;
import app.ui.binding.OfferDetailBindingImpl;
import app.ui.binding.NavScreenBindingImpl;
import app.ui.binding.CardScreenBindingImpl;
import app.ui.binding.LinearContentBinding;
import app.ui.binding.AppBarGridBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder reads 0 as an unknown layout.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final int LAYOUT_COMPONENTEMPYLIST = 2;

  private static final int LAYOUT_DIALOGCUSTOMERSELECTION = 3;

  private static final int LAYOUT_DIALOGFRAGMENTSALESLINE = 4;

  private static final int LAYOUT_DIALOGBOXBOTTOMSHEET = 5;

  private static final int LAYOUT_NETWORKSTATEITEM = 6;

  /**
   * Keyed by R.layout id and valued by the local codes above, sized for its six entries.
   */
  private static final SparseIntArray layoutCodes = new SparseIntArray(6);

  static {
    layoutCodes.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    layoutCodes.put(R.layout.component_empy_list, LAYOUT_COMPONENTEMPYLIST);
    layoutCodes.put(R.layout.dialog_customer_selection, LAYOUT_DIALOGCUSTOMERSELECTION);
    layoutCodes.put(R.layout.dialog_fragment_sales_line, LAYOUT_DIALOGFRAGMENTSALESLINE);
    layoutCodes.put(R.layout.dialogbox_bottom_sheet, LAYOUT_DIALOGBOXBOTTOMSHEET);
    layoutCodes.put(R.layout.network_state_item, LAYOUT_NETWORKSTATEITEM);
  }

  /**
   * Returns a new list on each call holding the base-adapters mapper and the mapper from
   * com.aldatix.libraries.ui, in that order.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.aldatix.libraries.ui.DataBinderMapperImpl());
    return result;
  }

  /**
   * Looks the id up in BrIds: ids 0 to 10 give a name, for example 8 gives "model", and any other
   * id gives null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return BrIds.nameById.get(localId);
  }

  /**
   * Resolves the binding in two steps: layoutCodes turns layoutId into a local code, and an
   * unlisted id gives 0 so the method returns null; then the root view's tag chooses the class. A
   * listed layout whose view has no tag throws RuntimeException, and a tag matching no variant
   * throws IllegalArgumentException. Example: R.layout.activity_main with tag
   * "layout-large/activity_main_0" gives code 1 and a CardScreenBindingImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // activity_main has two variants, so the tag rather than the layout id decides between
        // NavScreenBindingImpl and CardScreenBindingImpl.
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new NavScreenBindingImpl(component, view);
          }
          if ("layout-large/activity_main_0".equals(tag)) {
            return new CardScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPONENTEMPYLIST: {
          if ("layout/component_empy_list_0".equals(tag)) {
            return new LinearContentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_empy_list is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCUSTOMERSELECTION: {
          if ("layout/dialog_customer_selection_0".equals(tag)) {
            return new AppBarGridBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_customer_selection is invalid. Received: " + tag);
        }
        // Only the layout-v23 tag is accepted here, so a view tagged
        // "layout/dialog_fragment_sales_line_0" throws.
        case  LAYOUT_DIALOGFRAGMENTSALESLINE: {
          if ("layout-v23/dialog_fragment_sales_line_0".equals(tag)) {
            return new OfferBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_fragment_sales_line is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBOXBOTTOMSHEET: {
          if ("layout/dialogbox_bottom_sheet_0".equals(tag)) {
            return new OfferDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialogbox_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_NETWORKSTATEITEM: {
          if ("layout/network_state_item_0".equals(tag)) {
            return new ConstrainedActionProgressBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for network_state_item is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Turns a root-view tag into its R.layout id through LayoutIds; null or unknown tags give 0, and
   * both activity_main tags give the same id.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIds.layoutIdByName.get(tag);
    return (tmpVal == null) ? 0 : tmpVal;
  }

  /**
   * Returns null for a null or empty array and for every call that does not throw; a listed layout
   * throws only when views[0] has no tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  private abstract static class LayoutIds {
    /**
     * Seven tags map to six layouts, since activity_main is listed under both its default and its
     * large tag.
     */
    private static final HashMap<String, Integer> layoutIdByName = new HashMap<String, Integer>(7);

    static {
      layoutIdByName.put("layout/activity_main_0", R.layout.activity_main);
      layoutIdByName.put("layout-large/activity_main_0", R.layout.activity_main);
      layoutIdByName.put("layout/component_empy_list_0", R.layout.component_empy_list);
      layoutIdByName.put("layout/dialog_customer_selection_0", R.layout.dialog_customer_selection);
      layoutIdByName.put("layout-v23/dialog_fragment_sales_line_0", R.layout.dialog_fragment_sales_line);
      layoutIdByName.put("layout/dialogbox_bottom_sheet_0", R.layout.dialogbox_bottom_sheet);
      layoutIdByName.put("layout/network_state_item_0", R.layout.network_state_item);
    }
  }

  private abstract static class BrIds {
    /**
     * Index i holds the name of BR id i, eleven names from 0 to 10.
     */
    private static final SparseArray<String> nameById = new SparseArray<String>(11);

    static {
      nameById.put(0, "_all");
      nameById.put(1, "backgroundColor");
      nameById.put(2, "calendarState");
      nameById.put(3, "currentMonth");
      nameById.put(4, "date");
      nameById.put(5, "day");
      nameById.put(6, "dayName");
      nameById.put(7, "dayNames");
      nameById.put(8, "model");
      nameById.put(9, "selected");
      nameById.put(10, "textColor");
    }
  }
}
