/*
 * Declares the typed view holder for the calendar weekday layout under the data binding library.
 * The constructor receives every child view and nested binding. The abstract setters leave storing
 * the label and the two listener objects to a subclass. Both inflate overloads end in
 * ViewDataBinding.inflateInternal, which returns the binding built for the layout, cast here to
 * this type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aldatix.libraries.ui.components.buttons.edf_button.EdfButton;
import com.aldatix.libraries.ui.components.selections.calendar_weekday_selection.DayNames;
import com.aldatix.libraries.ui.components.selections.calendar_weekday_selection.WeekdayMode;
import com.aldatix.libraries.ui.components.selections.calendar_weekday_selection.calendar_card.CalendarView;

import com.aldatix.R;

public abstract class CalendarWeekdayBinding extends ViewDataBinding {
  /**
   * Protected so that a subclass implementing the abstract setters can store their values; nothing
   * in this class writes this field or the two below.
   */
  protected String mLabel;

  protected DayNames mWeekdaySelectionListener;

  protected WeekdayMode mDateSelectionListener;

  public final EdfButton nextButton;

  public final TextView monthTitle;

  public final EdfButton previousButton;

  public final CalendarView calendarView;

  /**
   * Each of the seven day slots is a nested binding of its own, so its inner views are reached
   * through that binding's fields rather than from this class.
   */
  public final CalendarButtonBinding dayView1;

  public final CalendarButtonBinding dayView2;

  public final CalendarButtonBinding dayView3;

  public final CalendarButtonBinding dayView4;

  public final CalendarButtonBinding dayView5;

  public final CalendarButtonBinding dayView6;

  public final CalendarButtonBinding dayView7;

  public final TextView hintText;

  public final TextView titleText;

  public final TextView subtitleText;

  public final RelativeLayout dayContainer;

  public final LinearLayout leftPanel;

  public final LinearLayout rightPanel;

  /**
   * The binding component, root and local field count go unchanged to ViewDataBinding; the
   * remaining arguments are stored as given, with no null checks here.
   */
  protected CalendarWeekdayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EdfButton nextButton, TextView monthTitle, EdfButton previousButton,
      CalendarView calendarView, CalendarButtonBinding dayView1, CalendarButtonBinding dayView2,
      CalendarButtonBinding dayView3, CalendarButtonBinding dayView4,
      CalendarButtonBinding dayView5, CalendarButtonBinding dayView6,
      CalendarButtonBinding dayView7, TextView hintText, TextView titleText,
      TextView subtitleText, RelativeLayout dayContainer, LinearLayout leftPanel,
      LinearLayout rightPanel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nextButton = nextButton;
    this.monthTitle = monthTitle;
    this.previousButton = previousButton;
    this.calendarView = calendarView;
    this.dayView1 = dayView1;
    this.dayView2 = dayView2;
    this.dayView3 = dayView3;
    this.dayView4 = dayView4;
    this.dayView5 = dayView5;
    this.dayView6 = dayView6;
    this.dayView7 = dayView7;
    this.hintText = hintText;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.dayContainer = dayContainer;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
  }

  /**
   * Abstract, so storing the value and any refresh of bound expressions depend on the subclass;
   * the same holds for the two listener setters below.
   */
  public abstract void setLabel(String label);

  public abstract void setWeekdaySelectionListener(DayNames weekdaySelectionListener);

  public abstract void setDateSelectionListener(WeekdayMode dateSelectionListener);

  /**
   * Passes the default binding component to the overload below.
   */
  public static CalendarWeekdayBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * attachToParent is passed through, so inflateInternal attaches the root itself, unlike the view
   * binding classes here that inflate detached and add the view afterwards.
   */
  public static CalendarWeekdayBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent, Object bindingComponent) {
    // The returned ViewDataBinding is cast to this type, so the binding produced for
    // component_calendar must extend CalendarWeekdayBinding or the call throws ClassCastException.
    return (CalendarWeekdayBinding) ViewDataBinding.inflateInternal(inflater, R.layout.component_calendar, parent, attachToParent, bindingComponent);
  }
}
