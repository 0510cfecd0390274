/*
 * Shows a Monday-first strip of seven day buttons with a week number, plus a month calendar picker
 * and a link that toggles between weekly and monthly mode. setWeek finds the Monday of a target
 * date's week, fills each button with a day-of-month label and a midnight date, and passes the
 * matching button to activate. activate highlights that button, stores selectedDate and, unless
 * told not to, moves the picker to it. Picking a day in the picker calls setDate with
 * preventFireDateSelection set, so activate does not push the date back into the picker. Mode,
 * date and month changes are reported through three optional lambda listeners.
 */
package com.aldatix.libraries.ui.components.selections.calendar_weekday_selection

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import app.binding.CalendarButtonBinding
import app.binding.CalendarWeekdayBinding
import app.ui.BindingHelper
import app.ui.underlineText

import com.aldatix.libraries.ui.components.selections.calendar_weekday_selection.calendar_card.CalendarView
import com.aldatix.libraries.ui.components.selections.calendar_weekday_selection.calendar_card.CommonUtils
import com.aldatix.libraries.ui.components.selections.calendar_weekday_selection.calendar_card.DateChangedListener
import com.aldatix.libraries.ui.components.selections.calendar_weekday_selection.calendar_card.DateSelection
import com.aldatix.libraries.ui.components.selections.calendar_weekday_selection.calendar_card.DateSelectionListener
import com.aldatix.libraries.ui.components.selections.calendar_weekday_selection.calendar_card.DaySelectionFactory

import com.aldatix.R

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

import kotlin.properties.Delegates

class EdfCalendarWeekdaySelection @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): LinearLayout(context, attrs, defStyleAttr) {
    private var binding: CalendarWeekdayBinding = CalendarWeekdayBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Property initializers run in declaration order, so this array must stay below binding; each
     * getBtn call reads binding and would fail if binding were not yet assigned. Index 0 is the
     * Monday button, matching the order setWeek fills.
     */
    val buttons = arrayOf(
        getBtn1(),
        getBtn2(),
        getBtn3(),
        getBtn4(),
        getBtn5(),
        getBtn6(),
        getBtn7()
    )
    /**
     * Written only by activate: the button's midnight date for clicks and picker picks, or the
     * exact date passed to setDate, time of day included.
     */
    var selectedDate= Date()
    /**
     * Updated only by the picker's month-changed callback; until that fires it holds the
     * construction time.
     */
    var selectedMonth= Date()
    var calendarState: WeekdayMode = WeekdayMode.Weekly
    /**
     * Captured once at construction, so a later device time zone change is not picked up by
     * setWeek or the picker callback.
     */
    private val tz = TimeZone.getDefault()
    /**
     * Holds a color resource id, not a color; ContextCompat.getColor turns it into a color where
     * used. Reading it before init assigns it throws IllegalStateException.
     */
    var colorPrimary by Delegates.notNull<Int>()
    val colorTypedValuePrimary = TypedValue()
    var colorOnPrimary by Delegates.notNull<Int>()
    val colorTypedValueOnPrimary = TypedValue()

    /**
     * All three are invoked synchronously on the calling thread. They are still null while init
     * runs, so the initial selection of today notifies nobody.
     */
    var calendarStateChangedListener: ((WeekdayMode) -> Unit)? = null
    var selectedDateChangedListener: ((Date) -> Unit)? = null
    var selectedMonthChangedListener: ((Date) -> Unit)? = null

    val datePicker: CalendarView get() = binding.calendarView as CalendarView

    /**
     * XML attributes replace these defaults in init; assigning them later only shows once
     * updateCalendarMode runs again, which happens on the next mode toggle.
     */
    var weeklyPlanTranslation:String = "Weekly Plan"
    var monthlyPlanTranslation:String = "Monthly Plan"
    init {
        binding.lifecycleOwner = BindingHelper.findLifecycleOwner(this)

        val attributes = getContext().obtainStyledAttributes(
            attrs,
            R.styleable.EdfCalendarWeekdaySelection,
            0, 0
        )

        attrs?.let {
            val typedValue = context.theme.obtainStyledAttributes(
                it, // attribute set
                R.styleable.EdfCalendarWeekdaySelection, // styleable name
                0, // default style
                0 // default style resource
            )
            //Default hint text
            typedValue.getString(R.styleable.EdfCalendarWeekdaySelection_weekText)?.also {
                binding.hintText.setText(it)
            }
            //Monthly plan translation
            typedValue.getString(R.styleable.EdfCalendarWeekdaySelection_monthlyPlanTranslate)?.also {
                monthlyPlanTranslation=it
            }
            //Weekly plan translation
            typedValue.getString(R.styleable.EdfCalendarWeekdaySelection_weeklyPlanTranslate)?.also {
                weeklyPlanTranslation=it
            }
            typedValue.recycle()
        }

        // release the TypedArray so that it can be reused.
        attributes.recycle()

        //Days of Week names
        val weekDays: ArrayList<String> = CommonUtils.getWeekDaysAbbreviation(Calendar.MONDAY,resources.configuration)
        // The list starts at Monday, so index 0 labels the first button; it must hold at least
        // seven names or this throws.
        val dayNames = DayNames(weekDays[0], weekDays[1], weekDays[2], weekDays[3], weekDays[4], weekDays[5], weekDays[6])
        binding.setWeekdaySelectionListener(dayNames)

        //Define colors for Active items
        context.theme?.resolveAttribute(R.attr.colorPrimary, colorTypedValuePrimary, true)
        colorPrimary = colorTypedValuePrimary.resourceId
        context.theme?.resolveAttribute(R.attr.colorOnPrimary, colorTypedValueOnPrimary, true)
        colorOnPrimary = colorTypedValueOnPrimary.resourceId

        //Add Listener
        setListeners()

        // Order matters here: setWeek(false, null) selects today's button and moves the picker to
        // today, then updateCalendarMode pushes the initial Weekly state to the layout and labels
        // the switch link.
        datePicker.visibility = View.GONE
        setWeek(false,null)
        updateCalendarMode()
    }

    /**
     * Only the matching button ends up selected and gets the primary and on-primary colors; the
     * others are just deselected.
     */
    private fun activate(btn: CalendarButtonBinding, specificDate: Date?, preventFireDateSelection: Boolean = false) {
        for (button in buttons) {
            button.setSelected(false)
            if (button == btn) {
                button.setSelected(true)
                button.setIndex(ContextCompat.getColor(context, colorPrimary))
                button.setState(ContextCompat.getColor(context, colorOnPrimary))
            }
        }
        if(specificDate!=null){
            selectedDate = specificDate
        } else {
            // btn.date is filled by setWeek, which runs in init before any click can arrive; a
            // null here would throw.
            selectedDate = btn.date!!
        }
        // The picker update is skipped when the change came from the picker itself, which keeps a
        // picker pick from re-entering setSelectedDate.
        if (!preventFireDateSelection) {
            val cal: Calendar = Calendar.getInstance()
            cal.time = selectedDate
            cal.firstDayOfWeek = Calendar.MONDAY
            val wrapper = DaySelectionFactory.toDateSelection(cal)
            datePicker.setSelectedDate(wrapper, cal)
        }
        // Fires on every activation, even when the date did not change, such as a second click on
        // the same button.
        selectedDateChangedListener?.invoke(selectedDate)

    }

    private fun getBtn1(): CalendarButtonBinding {
        return binding.dayView1 as CalendarButtonBinding
    }

    private fun getBtn2(): CalendarButtonBinding {
        return binding.dayView2 as CalendarButtonBinding
    }

    private fun getBtn3(): CalendarButtonBinding {
        return binding.dayView3 as CalendarButtonBinding
    }

    private fun getBtn4(): CalendarButtonBinding {
        return binding.dayView4 as CalendarButtonBinding
    }

    private fun getBtn5(): CalendarButtonBinding {
        return binding.dayView5 as CalendarButtonBinding
    }

    private fun getBtn6(): CalendarButtonBinding {
        return binding.dayView6 as CalendarButtonBinding
    }

    private fun getBtn7(): CalendarButtonBinding {
        return binding.dayView7 as CalendarButtonBinding
    }

    private fun getTvWeek(): TextView {
        return binding.subtitleText
    }

    private fun setListeners() {
        with(this@EdfCalendarWeekdaySelection) {
            //Days of week
            with(getBtn1()) { this.root.setOnClickListener { activate(getBtn1(), null) } }
            with(getBtn2()) { this.root.setOnClickListener { activate(getBtn2(), null) } }
            with(getBtn3()) { this.root.setOnClickListener { activate(getBtn3(), null) } }
            with(getBtn4()) { this.root.setOnClickListener { activate(getBtn4(), null) } }
            with(getBtn5()) { this.root.setOnClickListener { activate(getBtn5(), null) } }
            with(getBtn6()) { this.root.setOnClickListener { activate(getBtn6(), null) } }
            with(getBtn7()) { this.root.setOnClickListener { activate(getBtn7(), null) } }

            //Link to switch Weekly or Monthly Planning
            binding.monthTitle.setOnClickListener {
                // Each tap flips between the two modes; the listener sees the new mode before the
                // layout is updated.
                calendarState = if (calendarState == WeekdayMode.Weekly) {
                    //Monthly Mode
                    WeekdayMode.Monthly
                } else {
                    //Week mode
                    WeekdayMode.Weekly
                }
                calendarStateChangedListener?.invoke(calendarState)
                updateCalendarMode()
            }

            //Calendar Assets
            binding.calendarView.setOnMonthChangedListener(object: DateChangedListener {
                override fun onDateChanged(date: Calendar?) {
                    //Manage month title
                    if (date != null) {
                        // Builds a title such as the month name followed by the four-digit year,
                        // using the device configuration for the month name.
                        binding.setLabel("${CommonUtils.getMonthName(date, resources.configuration)} ${date.get(Calendar.YEAR)}")
                        selectedMonth = date.time
                        selectedMonthChangedListener?.invoke(date.time)
                    }
                }
            })
            binding.previousButton.setOnClickListener {  binding.calendarView.goBack() }
            binding.nextButton.setOnClickListener { binding.calendarView.goNext() }

            //Listeners
            binding.calendarView.setOnDateSelectedListener(object :DateSelectionListener {
                override fun onDateSelected(
                    date: Calendar?,
                    dateSelection: DateSelection,
                    dates: MutableList<Any?>?
                ) {
                    // Uses the system's first locale rather than the app's, and the same
                    // Monday-first, four-day minimum week rules as setWeek.
                    val cal: Calendar = Calendar.getInstance(Resources.getSystem().configuration.locales.get(0))
                    cal.minimalDaysInFirstWeek = 4
                    cal.firstDayOfWeek = Calendar.MONDAY
                    cal.timeZone = tz
                    // Time fields are zeroed here and milliseconds on the next line, so the date
                    // passed on is midnight in tz.
                    cal.set(dateSelection.year,dateSelection.month,dateSelection.day,0,0,0)
                    cal.set(Calendar.MILLISECOND, 0)
                    // Passing true keeps activate from sending this date back to the picker that
                    // produced it.
                    setDate(cal.time,true)

                }
            })
        }
    }

    /**
     * customDate false means the week of the current day. With customDate true, toDate must be
     * non-null, and its year, month and day choose the week.
     */
    private fun setWeek(customDate: Boolean, toDate: Date?, preventFireDateSelection: Boolean = false) {
        val df: DateFormat = SimpleDateFormat("d")
        df.timeZone = tz
        val labelFormat: DateFormat = SimpleDateFormat("ddMMyyyy")
        labelFormat.timeZone = tz
        val locales = Resources.getSystem().configuration.locales

        val cal: Calendar = Calendar.getInstance(locales.get(0))
        cal.minimalDaysInFirstWeek = 4
        cal.firstDayOfWeek = Calendar.MONDAY

        cal.timeZone = tz
        val today: Calendar = Calendar.getInstance()
        if (customDate) {
            val dateFromSource = Calendar.getInstance()
            // Throws when customDate is true but toDate is null; both public setDate overloads
            // always pass a date.
            dateFromSource.time = toDate!!
            cal.set(Calendar.YEAR, dateFromSource.get(Calendar.YEAR))
            cal.set(Calendar.MONTH, dateFromSource.get(Calendar.MONTH))
            cal.set(Calendar.DAY_OF_MONTH, dateFromSource.get(Calendar.DAY_OF_MONTH))
            today.set(Calendar.YEAR, dateFromSource.get(Calendar.YEAR))
            today.set(Calendar.MONTH, dateFromSource.get(Calendar.MONTH))
            today.set(Calendar.DAY_OF_MONTH, dateFromSource.get(Calendar.DAY_OF_MONTH))
        }
        // tag is the target's day of month, for example "15". Within one seven-day run no
        // day-of-month repeats, so exactly one button can match it.
        val tag: String = df.format(today.time)
        today.firstDayOfWeek = Calendar.MONDAY
        // With Monday as first day of week this moves back to the Monday of the target's week; for
        // a Wednesday the 15th it lands on Monday the 13th, giving labels 13 to 19.
        today.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
        for (i in buttons.indices) {
            buttons[i].label = df.format(today.time)
            // Formatting to day, month and year and parsing back drops the time of day, so each
            // button's date is midnight in tz.
            buttons[i].date = labelFormat.parse(labelFormat.format(today.time).toString())
            // tag holds only digits and no format specifiers, so String.format returns it
            // unchanged and this compares day-of-month strings. In the example above, the third
            // button ("15") is activated.
            if (String.format(tag, today.time) == buttons[i].label) {
                activate(buttons[i],toDate,preventFireDateSelection)
            }
            today.add(Calendar.DAY_OF_MONTH, 1)
        }
        // With minimalDaysInFirstWeek 4 and Monday first, a week belongs to the year holding at
        // least four of its days, so early January days can carry the previous year's last week
        // number.
        getTvWeek().text = " ${cal.get(Calendar.WEEK_OF_YEAR)}"
    }

    /**
     * Moves the picker to the date too, since preventFireDateSelection defaults to false.
     */
    fun setDate(customDate: Date) {
        setWeek(customDate = true,toDate = customDate)
    }

    //With preventFireDateSelection set, the date picker is not moved to the new date
    fun setDate(customDate: Date,preventFireDateSelection: Boolean) {
        setWeek(customDate = true,toDate = customDate,preventFireDateSelection)
    }

    /**
     * Pushes the current calendar state to the layout and sets the mode switch link
     * to the name of the other mode.
     */
    private fun updateCalendarMode() {
        // Passes the current mode to the layout binding, which is the only place this method hands
        // the mode on.
        binding.setDateSelectionListener(calendarState)
        when(calendarState) {
            WeekdayMode.Weekly -> {
                binding.monthTitle.text = monthlyPlanTranslation
            }
            WeekdayMode.Monthly -> {
                binding.monthTitle.text = weeklyPlanTranslation
            }
        }
        // Rebuilds the text underlined from the plain string set above, and the next line colors
        // it with the primary color.
        binding.monthTitle.text=underlineText(binding.monthTitle.text.toString())
        binding.monthTitle.setTextColor( ContextCompat.getColor(context,colorPrimary))
    }

    /**
     * Sets the same hint text as the weekText XML attribute, replacing whatever that attribute
     * set.
     */
    fun setWeekTranslation(translation: String) {
        binding.hintText.setText(translation)
    }
}
