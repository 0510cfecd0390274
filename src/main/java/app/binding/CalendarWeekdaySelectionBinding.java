/*
 * Binds the weekday selection view, which embeds seven day-button bindings and switches between a
 * weekly and a monthly layout. Three setters store the mode, the day names and the title label,
 * mark a bit in mDirtyFlags and schedule a rebind. executeBindings then shows or hides panels
 * according to the mode and copies the seven day names into the day buttons' content descriptions.
 * It also sets the title and finally runs each day button's own pending pass. Invalidation,
 * pending-binding checks and the lifecycle owner are all forwarded to the seven children, so the
 * constructor must register those children before it calls invalidateAll.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.aldatix.libraries.ui.components.buttons.edf_button.EdfButton;
import com.aldatix.libraries.ui.components.selections.calendar_weekday_selection.DayNames;
import com.aldatix.libraries.ui.components.selections.calendar_weekday_selection.WeekdayMode;
import com.aldatix.libraries.ui.components.selections.calendar_weekday_selection.calendar_card.CalendarView;

import resources.BR;
import com.aldatix.R;

public class CalendarWeekdaySelectionBinding extends CalendarWeekdayBinding  {

    private static final IncludedLayouts includedLayouts;
    private static final SparseIntArray viewsWithIds;
    static {
        // There are twenty binding slots in all. Slot 5, the third weekday row, hosts the seven
        // included button layouts, which fill slots 7 to 13 in order and become dayView1 through
        // dayView7.
        includedLayouts = new IncludedLayouts(20);
        includedLayouts.setIncludes(5,
                new String[]{"component_calendar_button", "component_calendar_button", "component_calendar_button", "component_calendar_button", "component_calendar_button", "component_calendar_button", "component_calendar_button"},
                new int[]{7, 8, 9, 10, 11, 12, 13},
                new int[]{R.layout.component_calendar_button, R.layout.component_calendar_button, R.layout.component_calendar_button, R.layout.component_calendar_button, R.layout.component_calendar_button, R.layout.component_calendar_button, R.layout.component_calendar_button});
        // Views with these ids are found by id instead of by tag and land in slots 14 to 19. The
        // constructor passes them on as the left panel, the hint and subtitle texts, the previous
        // and next buttons and the month title.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.leftPanel, 14);
        viewsWithIds.put(R.id.hintText, 15);
        viewsWithIds.put(R.id.subtitleText, 16);
        viewsWithIds.put(R.id.previousButton, 17);
        viewsWithIds.put(R.id.nextButton, 18);
        viewsWithIds.put(R.id.monthTitle, 19);
    }
    @NonNull
    private final LinearLayout firstWeekdayRow;
    @NonNull
    private final LinearLayout secondWeekdayRow;
    @NonNull
    private final LinearLayout thirdWeekdayRow;

    public CalendarWeekdaySelectionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, includedLayouts, viewsWithIds));
    }
    private CalendarWeekdaySelectionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The local field count of 7 matches the seven cases in onFieldChange, one for each
        // included day binding.
        super(bindingComponent, root, 7
                , (EdfButton) bindings[17]
                , (android.widget.TextView) bindings[19]
                , (EdfButton) bindings[18]
                , (CalendarView) bindings[6]
                , (app.binding.CalendarButtonBinding) bindings[7]
                , (app.binding.CalendarButtonBinding) bindings[8]
                , (app.binding.CalendarButtonBinding) bindings[9]
                , (app.binding.CalendarButtonBinding) bindings[10]
                , (app.binding.CalendarButtonBinding) bindings[11]
                , (app.binding.CalendarButtonBinding) bindings[12]
                , (app.binding.CalendarButtonBinding) bindings[13]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[15]
                , (android.widget.RelativeLayout) bindings[4]
                , (android.widget.LinearLayout) bindings[14]
                , (android.widget.LinearLayout) bindings[1]
        );
        this.calendarView.setTag(null);
        // Registering each included binding as contained routes its rebind requests through this
        // binding, and its pass runs from executeBindingsOn below.
        setContainedBinding(this.dayView1);
        setContainedBinding(this.dayView2);
        setContainedBinding(this.dayView3);
        setContainedBinding(this.dayView4);
        setContainedBinding(this.dayView5);
        setContainedBinding(this.dayView6);
        setContainedBinding(this.dayView7);
        // Slots 0, 2 and 5 hold this class's own rows; like the inherited views, each has its tag
        // cleared once mapped.
        this.firstWeekdayRow = (android.widget.LinearLayout) bindings[0];
        this.firstWeekdayRow.setTag(null);
        this.secondWeekdayRow = (android.widget.LinearLayout) bindings[2];
        this.secondWeekdayRow.setTag(null);
        this.thirdWeekdayRow = (android.widget.LinearLayout) bindings[5];
        this.thirdWeekdayRow.setTag(null);
        this.titleText.setTag(null);
        this.dayContainer.setTag(null);
        this.rightPanel.setTag(null);
        // setRootTag links the root view to this binding before invalidateAll schedules the first
        // full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x400 alone is enough for this binding because every mask in executeBindings
                // includes it. The children keep their own flags, so each one is invalidated
                // separately.
                mDirtyFlags = 0x400L;
        }
        this.dayView1.invalidateAll();
        this.dayView2.invalidateAll();
        this.dayView3.invalidateAll();
        this.dayView4.invalidateAll();
        this.dayView5.invalidateAll();
        this.dayView6.invalidateAll();
        this.dayView7.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks this binding first and then the day bindings in order, returning at the first one
        // with pending work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (dayView1.hasPendingBindings()) {
            return true;
        }
        if (dayView2.hasPendingBindings()) {
            return true;
        }
        if (dayView3.hasPendingBindings()) {
            return true;
        }
        if (dayView4.hasPendingBindings()) {
            return true;
        }
        if (dayView5.hasPendingBindings()) {
            return true;
        }
        if (dayView6.hasPendingBindings()) {
            return true;
        }
        if (dayView7.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setDateSelectionListener(@Nullable WeekdayMode DateSelectionListener) {
        this.mDateSelectionListener = DateSelectionListener;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.dateSelectionListener);
        super.requestRebind();
    }
    @Override
    public void setLabel(@Nullable java.lang.String Label) {
        this.mLabel = Label;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.label);
        super.requestRebind();
    }
    /**
     * The day names object arrives as weekdaySelectionListener; bit 0x80 makes the next pass
     * re-read all seven names.
     */
    @Override
    public void setWeekdaySelectionListener(@Nullable DayNames WeekdaySelectionListener) {
        this.mWeekdaySelectionListener = WeekdaySelectionListener;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.weekdaySelectionListener);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The owner is set here first and then given to every day binding, so all eight bindings
        // share one owner.
        super.setLifecycleOwner(lifecycleOwner);
        dayView1.setLifecycleOwner(lifecycleOwner);
        dayView2.setLifecycleOwner(lifecycleOwner);
        dayView3.setLifecycleOwner(lifecycleOwner);
        dayView4.setLifecycleOwner(lifecycleOwner);
        dayView5.setLifecycleOwner(lifecycleOwner);
        dayView6.setLifecycleOwner(lifecycleOwner);
        dayView7.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.dateSelectionListener == variableId) {
            setDateSelectionListener((WeekdayMode) variable);
        } else if (BR.label == variableId) {
            setLabel((java.lang.String) variable);
        } else if (BR.weekdaySelectionListener == variableId) {
            setWeekdaySelectionListener((DayNames) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 to 6 selects dayView1 to dayView7; any other id reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeDayView1((CalendarButtonBinding) object, fieldId);
            case 1:
                return onChangeDayView2((CalendarButtonBinding) object, fieldId);
            case 2:
                return onChangeDayView3((CalendarButtonBinding) object, fieldId);
            case 3:
                return onChangeDayView4((CalendarButtonBinding) object, fieldId);
            case 4:
                return onChangeDayView5((CalendarButtonBinding) object, fieldId);
            case 5:
                return onChangeDayView6((CalendarButtonBinding) object, fieldId);
            case 6:
                return onChangeDayView7((CalendarButtonBinding) object, fieldId);
            default:
                return false;
        }
    }
    private boolean onChangeDayView1(CalendarButtonBinding dayView1, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1 and returns true; a change reported
        // for a single property returns false and leaves the flags alone.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    return true;
            }
        }
        return false;
    }
    /**
     * The remaining handlers follow the same rule, each with the next bit: dayView2 uses 0x2,
     * dayView3 uses 0x4, and so on up to dayView7 with 0x40.
     */
    private boolean onChangeDayView2(CalendarButtonBinding dayView2, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
                    return true;
            }
        }
        return false;
    }
    private boolean onChangeDayView3(CalendarButtonBinding dayView3, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
                    return true;
            }
        }
        return false;
    }
    private boolean onChangeDayView4(CalendarButtonBinding dayView4, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
                    return true;
            }
        }
        return false;
    }
    private boolean onChangeDayView5(CalendarButtonBinding dayView5, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
                    return true;
            }
        }
        return false;
    }
    private boolean onChangeDayView6(CalendarButtonBinding dayView6, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
                    return true;
            }
        }
        return false;
    }
    private boolean onChangeDayView7(CalendarButtonBinding dayView7, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
                    return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock before reading fields. Setters write their field
        // before their bit, so a bit set after the snapshot triggers another pass that sees the
        // new value.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DayNames weekdaySelectionListener = mWeekdaySelectionListener;
        WeekdayMode dateSelectionListener = mDateSelectionListener;
        // The day names default to null and are applied under the same 0x480 mask that reloads
        // them, so a stale null is never pushed to the buttons.
        java.lang.String sundayText = null;
        java.lang.String label = mLabel;
        java.lang.String saturdayText = null;
        java.lang.String fridayText = null;
        java.lang.String thursdayText = null;
        java.lang.String wednesdayText = null;
        java.lang.String mondayText = null;
        java.lang.String tuesdayText = null;
        int dateSelectionListenerWeeklyVisibility = 0;
        int dateSelectionListenerMonthlyVisibility = 0;

        boolean dateSelectionListenerEqualsWeekly = false;
        boolean dateSelectionListenerEqualsMonthly = false;

        // Mask 0x480 is weekdaySelectionListener or invalidateAll. With a null names object every
        // name stays null, and the day buttons receive null content descriptions.
        if ((dirtyFlags & 0x480L) != 0) {
                if (weekdaySelectionListener != null) {
                    sundayText = weekdaySelectionListener.getSunday();
                    thursdayText = weekdaySelectionListener.getThursday();
                    wednesdayText = weekdaySelectionListener.getWednesday();
                    mondayText = weekdaySelectionListener.getMonday();
                    tuesdayText = weekdaySelectionListener.getTuesday();
                    fridayText = weekdaySelectionListener.getFriday();
                    saturdayText = weekdaySelectionListener.getSaturday();
                }
        }
        // Mask 0x500 is dateSelectionListener or invalidateAll. The mode is compared by identity,
        // so a null mode matches neither Weekly nor Monthly.
        if ((dirtyFlags & 0x500L) != 0) {

                        dateSelectionListenerEqualsWeekly = dateSelectionListener == WeekdayMode.Weekly;
                        dateSelectionListenerEqualsMonthly = dateSelectionListener == WeekdayMode.Monthly;
                    // These derived bits record which way each test went: 0x4000 or 0x2000 for
                    // Weekly, and 0x1000 or 0x800 for Monthly.
                    if((dirtyFlags & 0x500L) != 0) {
                        if(dateSelectionListenerEqualsWeekly) {
                                dirtyFlags |= 0x4000L;
                        }
                        else {
                                dirtyFlags |= 0x2000L;
                        }
                    }
                    if((dirtyFlags & 0x500L) != 0) {
                        if(dateSelectionListenerEqualsMonthly) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                    }

                // Each visibility is VISIBLE only for its own mode and GONE otherwise, so a null
                // or other mode leaves both GONE.
                if(dateSelectionListenerEqualsWeekly) {
                    dateSelectionListenerWeeklyVisibility = View.VISIBLE;
                }
                else {
                    dateSelectionListenerWeeklyVisibility = View.GONE;
                }

                if(dateSelectionListenerEqualsMonthly) {
                    dateSelectionListenerMonthlyVisibility = View.VISIBLE;
                }
                else {
                    dateSelectionListenerMonthlyVisibility = View.GONE;
                }
        }
        if ((dirtyFlags & 0x500L) != 0) {

            // Example: with Monthly, the calendar view and second weekday row show while the day
            // container and right panel are GONE. Weekly reverses this, and any other value hides
            // all four.
            this.calendarView.setVisibility(dateSelectionListenerMonthlyVisibility);
            this.secondWeekdayRow.setVisibility(dateSelectionListenerMonthlyVisibility);
            this.dayContainer.setVisibility(dateSelectionListenerWeeklyVisibility);
            this.rightPanel.setVisibility(dateSelectionListenerWeeklyVisibility);
        }
        if ((dirtyFlags & 0x480L) != 0) {

            // The buttons run Monday to Sunday, from dayView1 to dayView7. Each call marks that
            // child dirty and schedules its pass.
            this.dayView1.setContentDescription(mondayText);
            this.dayView2.setContentDescription(tuesdayText);
            this.dayView3.setContentDescription(wednesdayText);
            this.dayView4.setContentDescription(thursdayText);
            this.dayView5.setContentDescription(fridayText);
            this.dayView6.setContentDescription(saturdayText);
            this.dayView7.setContentDescription(sundayText);
        }
        // Mask 0x600 is label or invalidateAll; the label becomes the title text.
        if ((dirtyFlags & 0x600L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, label);
        }
        // The children are asked to run their pending work on every pass, whatever the flags above
        // were. Content descriptions set just above therefore reach their views in this same pass.
        executeBindingsOn(dayView1);
        executeBindingsOn(dayView2);
        executeBindingsOn(dayView3);
        executeBindingsOn(dayView4);
        executeBindingsOn(dayView5);
        executeBindingsOn(dayView6);
        executeBindingsOn(dayView7);
    }
    // dirty flags
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): dayView1
        flag 1 (0x2L): dayView2
        flag 2 (0x4L): dayView3
        flag 3 (0x8L): dayView4
        flag 4 (0x10L): dayView5
        flag 5 (0x20L): dayView6
        flag 6 (0x40L): dayView7
        flag 7 (0x80L): weekdaySelectionListener
        flag 8 (0x100L): dateSelectionListener
        flag 9 (0x200L): label
        flag 10 (0x400L): invalidateAll
        flag 11 (0x800L): dateSelectionListener is not WeekdayMode.Monthly
        flag 12 (0x1000L): dateSelectionListener is WeekdayMode.Monthly
        flag 13 (0x2000L): dateSelectionListener is not WeekdayMode.Weekly
        flag 14 (0x4000L): dateSelectionListener is WeekdayMode.Weekly
    flag mapping end*/
}
