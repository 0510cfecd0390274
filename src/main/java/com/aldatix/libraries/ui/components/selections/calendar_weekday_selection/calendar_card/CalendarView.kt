/*
 * Draws a month calendar as a custom Android View: a header row of weekday abbreviations, the days
 * of the month, the trailing days of the previous month and the leading days of the next month,
 * with a filled circle behind the selected day. A CalendarMonthPager built in init() holds the
 * months at relative indexes -1, 0 and 1, the selected date and the events. drawMonth turns each
 * 1-based grid index into pixels through calculateCrdForIndex, using spacing fields that onMeasure
 * must set before the first draw or tap. Taps go through a GestureDetectorCompat, which maps the
 * touch point back to a day number, stores it in the pager and notifies the DateSelectionListener.
 * goBack, goNext and setSelectedDate move the pager, report the month change and animate the
 * height when the new month needs a different number of rows.
 */
package com.aldatix.libraries.ui.components.selections.calendar_weekday_selection.calendar_card

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.GestureDetectorCompat
import androidx.core.view.ViewCompat
import app.result.EventHandler
import app.ui.dpToPx
import com.aldatix.R.attr as AttrRes
import com.aldatix.R.color as ColorRes
import com.aldatix.R.font as FontRes
import java.util.Calendar
import java.util.Date
import kotlin.math.roundToInt
import kotlin.properties.Delegates

/**
 * The context parameter is nullable in the signature, but the init block dereferences it with !!,
 * so a null context ends construction with a NullPointerException.
 */
class CalendarView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    companion object {
        /**
         * Lives in the companion, so every instance shares it and each construction overwrites it
         * with that context's value; reading it before any view is constructed throws
         * IllegalStateException from Delegates.notNull.
         */
        private var PADDING_FOR_HEADER: Float by Delegates.notNull()
        private const val VELOCITY_THRESHOLD = 2000

        private const val DEFAULT_DAYS_IN_WEEK = 7

        private const val RESIZE_ANIMATION_DURATION = 300
        private const val RATIO_DURATION_DISTANCE = 0.75f
        private const val RATIO_WIDTH_CIRCLE_RADIUS = 25f
    }

    /**
     * Horizontal distance between the centres of adjacent columns, set in onMeasure as (width - 2
     * * mPaddingX) / 6; for a 360 px width and 40 px padding this is 46.67 px.
     */
    private var mBetweenX = 0f
    private var mBetweenY = 0f
    private var mBackgroundPaint: Paint? = null
    private var mCircleRadius = 0f
    private var mCurrentDayCirclePaint: Paint? = null
    private var mDetector: GestureDetectorCompat? = null
    private var mEventCirclePaint: Paint? = null
    private var mEventCircleRadius = 0f
    private var mIsResize = false
    private var mMonthPager: CalendarMonthPager? = null
    /**
     * Pixel shift added to every x in calculateCrdForIndex; onDraw also draws the previous month
     * when it is positive and the next month when it is negative.
     */
    private var mOffset = 0
    private var mOnDateSelectedListener: DateSelectionListener? = null
    private var mOnMonthChangedListener: DateChangedListener? = null
    private var mPaddingX = 0f
    private var mPaddingY = 0f
    private var mPlaceForPointsWidth = 0f
    /**
     * Row count, header row included, that the current height was laid out for; resizeView scales
     * the height by the ratio of the new count to this one.
     */
    private var mRowsCount = 0
    private var mSelectedDayCirclePaint: Paint? = null
    private var mTextHeight = 0f
    private var mTextInsideCirclePaint: Paint? = null
    private var mTextNotCurrentMonthPaint: Paint? = null
    private var mTextPaint: Paint? = null
    private var mVelocityTracker: VelocityTracker? = null
    /**
     * Height set on each frame of the resize animation; onMeasure reports it unchanged while
     * mIsResize is true.
     */
    private var mViewHeight = 0
    private lateinit var mWeekDayNames: ArrayList<String>
    private var mWeekDaysNamesTextPaint: Paint? = null
    private val mTextRect = Rect()
    private var mFirstDayOfWeek = Calendar.MONDAY
    /**
     * Last list passed to setEvents, kept so that navigation can hand it to the months the pager
     * has just loaded.
     */
    private var _events: List<Any> = ArrayList()

    private var mBackgroundColor: Int
    private var mTextColor: Int
    private val mTextNotCurrentMonthColor: Int
    private var mTextInsideCircleColor: Int
    private var mWeekDaysNamesColor: Int
    private var mCurrentDayCircleColor: Int
    private var mSelectedDayCircleColor: Int

    init {
        var colorPrimary: Int by Delegates.notNull()
        val primaryValue = TypedValue()
        context?.theme?.resolveAttribute(AttrRes.colorPrimary, primaryValue, true)
        // Only resourceId is read, so the theme attributes must reference color resources rather
        // than literal color values for ContextCompat.getColor to resolve them.
        colorPrimary = primaryValue.resourceId
        var colorOnPrimary: Int by Delegates.notNull()
        val onPrimaryValue = TypedValue()
        context?.theme?.resolveAttribute(AttrRes.colorOnPrimary, onPrimaryValue, true)
        colorOnPrimary = onPrimaryValue.resourceId
        context!!
        mBackgroundColor = ContextCompat.getColor(context, ColorRes.calendarBackground)
        mTextColor = ContextCompat.getColor(context, ColorRes.calendarText)
        mTextNotCurrentMonthColor = ContextCompat.getColor(context, ColorRes.textNotCurrentMonth)
        mTextInsideCircleColor = ContextCompat.getColor(context, colorOnPrimary)
        mWeekDaysNamesColor = ContextCompat.getColor(context, ColorRes.calendarText)
        mCurrentDayCircleColor = ContextCompat.getColor(context, colorPrimary)
        mSelectedDayCircleColor = ContextCompat.getColor(context, colorPrimary)
        PADDING_FOR_HEADER = dpToPx(16f, context).toFloat()
        // Must run after the colour fields are assigned, because init() copies them into the
        // paints.
        init()
    }

    fun getBackgroundColor(): Int = mBackgroundColor

    /**
     * Overrides View's method without calling super, so it only recolours the rectangle onDraw
     * paints; the View background drawable is left as it was.
     */
    override fun setBackgroundColor(@ColorInt color: Int) {
        mBackgroundColor = color
        mBackgroundPaint!!.color = mBackgroundColor
        invalidate()
    }

    fun getCurrentDayCircleColor(): Int = mCurrentDayCircleColor

    fun setCurrentDayCircleColor(color: Int) {
        mCurrentDayCircleColor = color
        mCurrentDayCirclePaint!!.color = mCurrentDayCircleColor
        invalidate()
    }

    fun getSelectedDayCircleColor(): Int = mSelectedDayCircleColor

    fun setSelectedDayCircleColor(color: Int) {
        mSelectedDayCircleColor = color
        mSelectedDayCirclePaint!!.color = mSelectedDayCircleColor
        invalidate()
    }

    fun getTextColor(): Int = mTextColor

    fun setTextColor(color: Int) {
        mTextColor = color
        mTextPaint!!.color = mTextColor
        invalidate()
    }

    fun getTextInsideCircleColor(): Int = mTextInsideCircleColor

    fun setTextInsideCircleColor(color: Int) {
        mTextInsideCircleColor = color
        mTextInsideCirclePaint!!.color = mTextInsideCircleColor
        invalidate()
    }

    fun getWeekDaysNamesColor(): Int = mWeekDaysNamesColor

    fun setWeekDaysNamesColor(color: Int) {
        mWeekDaysNamesColor = color
        mWeekDaysNamesTextPaint!!.color = mWeekDaysNamesColor
        invalidate()
    }

    /**
     * The grid index is 1-based: column = (index - 1) % 7 and row = (index - 1) / 7, with row 0
     * holding the weekday names. Index 10 gives column 2 and row 1. Adding width * monthIndex puts
     * month -1 one full view width to the left. Given text, the point is moved by the centre of
     * the text bounds so the text is centred on the cell; null text returns the bare centre, which
     * is used for the circle.
     */
    private fun calculateCrdForIndex(index: Int, text: String?, monthIndex: Int, fromPrevious: Boolean): FloatArray {
        val columnIndex = (index - 1) % 7
        var rowIndex = (index - 1) / 7

        //fix position for not current month
        if (fromPrevious) {
            // Previous-month days are only ever shown in the first week, so they sit on row 1,
            // just under the header.
            rowIndex = 1
        }
        var x = mPaddingX + mBetweenX * columnIndex + width * monthIndex + mOffset
        var y = mPaddingY + mBetweenY * rowIndex
        if (text != null) {
            mTextPaint!!.getTextBounds(text, 0, text.length, mTextRect)
            x -= mTextRect.centerX().toFloat()
            y -= mTextRect.centerY().toFloat()
        }
        return floatArrayOf(x, y)
    }

    private fun canGoBack(): Boolean = mOffset >= 0

    private fun canGoForward(): Boolean = mOffset <= 0

    /**
     * Does nothing when no listener is set; the same holds for dispatchOnMonthChanged.
     */
    private fun dispatchOnDateSelected(calendar: Calendar?, daySelection: DateSelection, events: List<Any>?) {
        if (mOnDateSelectedListener != null) mOnDateSelectedListener!!.onDateSelected(calendar, daySelection, events)
    }

    private fun dispatchOnMonthChanged(calendar: Calendar?) {
        if (mOnMonthChangedListener != null) mOnMonthChangedListener!!.onDateChanged(calendar)
    }

    private fun drawEventsOfDay(canvas: Canvas, events: List<Any>, crd: FloatArray, day: Int) {
        val text = day.toString()
        mTextPaint!!.getTextBounds(text, 0, text.length, mTextRect)
        val amountEvents = events.size
        if (amountEvents > 0) {
            mEventCirclePaint!!
            EventHandler.handle(events[0])
            throw NullPointerException()
        }
    }

    private fun drawMonth(canvas: Canvas, monthIndex: Int) {
        val month = mMonthPager!!.monthAt(monthIndex)

        //draw circle for selected day if selected day in this month
        if (monthIndex == 0 && month!!.month == mMonthPager!!.selectedDate.month && month.year == mMonthPager!!.selectedDate.year) {
            val dayIndex = month.getDayIndex(mMonthPager!!.selectedDate.day)
            val crd = calculateCrdForIndex(dayIndex, null, monthIndex, false)
            canvas.drawCircle(crd[0], crd[1], mCircleRadius, mSelectedDayCirclePaint!!)
        }
        // draw week days names on top
        for (i in 1..DEFAULT_DAYS_IN_WEEK) {
            val text = mWeekDayNames[i - 1]
            val crd = calculateCrdForIndex(i, text, monthIndex, false)
            canvas.drawText(text, crd[0], crd[1] + PADDING_FOR_HEADER, mWeekDaysNamesTextPaint!!)
        }
        // draw last days of prev month
        val firstWeekDay = month!!.getDayIndex(0) - 7
        val amountDaysForPrevMonth = firstWeekDay
        val prevMonth = mMonthPager!!.monthAt(-1)
        // The last two terms are both firstWeekDay, so this equals the previous month's length.
        val amountDaysOfSelectedWeek = prevMonth!!.amountOfDays - firstWeekDay + amountDaysForPrevMonth
        for (i in amountDaysForPrevMonth downTo 1) {
            // Counts up to the previous month's last day: with 31 days and 2 cells, i = 1 gives 30
            // and i = 2 gives 31.
            val text = (mMonthPager!!.monthAt(-1)!!.amountOfDays - amountDaysForPrevMonth + i).toString()
            val crd = calculateCrdForIndex(i, text, monthIndex, true)
            // A previous-month cell is highlighted when the selected day, held as zero or negative
            // relative to this month, plus the previous month's length equals the shown number;
            // with 31 days, a selected day of -1 marks 30.
            val paint = if (amountDaysOfSelectedWeek + mMonthPager!!.selectedDate.day == text.toInt() && month.month == mMonthPager!!.selectedDate.month) {
                mTextInsideCirclePaint
            } else {
                mTextNotCurrentMonthPaint
            }
            canvas.drawText(text, crd[0], crd[1], paint!!)
        }

        // draw first days of next month
        val nextMonthFirstWeekDay = mMonthPager!!.monthAt(1)!!.getDayIndex(0) - 7
        // Cells left in the row where the next month starts. If its day 1 falls in column 3, three
        // cells lead it and 7 - 3 = 4 days are drawn; if it starts in column 0, a full extra row
        // of 7 is drawn.
        val nextMonthDaysNeedFill = DEFAULT_DAYS_IN_WEEK - nextMonthFirstWeekDay
        for (i in 1..nextMonthDaysNeedFill) {
            val text = i.toString()
            // Continues right after the cell of this month's last day.
            val index = month.getDayIndex(month.amountOfDays) + i
            val crd = calculateCrdForIndex(index, text, monthIndex, false)
            // A selected day beyond this month's length marks the next-month cell it overruns:
            // with 30 days, a selected day of 32 marks 2.
            val isSelected = monthIndex == 0 && i == mMonthPager!!.selectedDate.day - month.amountOfDays && month.month == mMonthPager!!.selectedDate.month && month.year == mMonthPager!!.selectedDate.year
            val paint = if (isSelected) mTextInsideCirclePaint else mTextNotCurrentMonthPaint
            canvas.drawText(text, crd[0], crd[1], paint!!)
        }

        // draw days of the month and their events
        for (i in 1 - amountDaysForPrevMonth..month.amountOfDays + nextMonthDaysNeedFill) {
            val cal = Calendar.getInstance()
            cal[month.year, month.month] = 1
            cal.add(Calendar.DATE, i - 1)
            val date = cal.time
            val currentDay = i > month.amountOfDays || i < 1
            writeEvents(month, monthIndex, canvas, i, date, currentDay)
        }
    }

    /**
     * Inverts the layout used for drawing. Since mBetweenX is (width - 2p) / 6, pageWidth works
     * out to (6b + b) / 7 = mBetweenX, and a tap on the first column's centre rounds to column 1.
     * mTextRect.top is negative, so distanceBeforeDaysOfWeek is mBetweenY minus the header text
     * height. The result is relative to the month: row 1, column 3 with firstWeekDay 2 gives 7 + 3
     * - 2 = 8.
     */
    private fun getDayNumberOfCrd(mX: Float, mY: Float, firstWeekDay: Int): Int {
        mWeekDaysNamesTextPaint!!.getTextBounds(mWeekDayNames[0], 0, mWeekDayNames[0].length, mTextRect)
        // расстояние до первой недели, с учётом отступа после дней недели
        val distanceBeforeDaysOfWeek = mTextRect.top + mBetweenY
        val pageWidth = (width - 2 * mPaddingX + mBetweenX) / DEFAULT_DAYS_IN_WEEK
        // все места под дни недели
        val mysleHeight = height - 2 * mPaddingY - distanceBeforeDaysOfWeek + mBetweenY
        val pageHeight = mysleHeight / (mRowsCount - 1)
        val column = ((mX - mPaddingX + mBetweenX) / pageWidth).roundToInt()
        val row = ((mY - mPaddingY + mBetweenY - distanceBeforeDaysOfWeek) / pageHeight).roundToInt() - 1
        return row * DEFAULT_DAYS_IN_WEEK + column - firstWeekDay
    }

    /**
     * The extra row is the weekday header. With 31 days and firstWeekDay 2, ceil(33 / 7) = 5 week
     * rows, so the count is 6.
     */
    private fun getMonthRowsCount(calendarMonth: CalendarMonth): Int {
        // round next week
        return Math.ceil(((calendarMonth.amountOfDays + calendarMonth.firstWeekDay).toFloat() / DEFAULT_DAYS_IN_WEEK).toDouble()).toInt() + 1
    }

    private fun init() {
        mMonthPager = CalendarMonthPager(mFirstDayOfWeek)
        mDetector = GestureDetectorCompat(context, object : GestureDetector.SimpleOnGestureListener() {
            // Returning true on down makes the detector keep receiving the gesture, which
            // onSingleTapUp needs.
            override fun onDown(e: MotionEvent): Boolean {
                return true
            }

            override fun onSingleTapUp(motionEvent: MotionEvent): Boolean {
                val firstMonth = mMonthPager!!.monthAt(0)!!
                val dayNumber = getDayNumberOfCrd(motionEvent.x, motionEvent.y, firstMonth.firstWeekDay)

                // taps on the header do not select a day
                if (motionEvent.y < dpToPx(50f, getContext())) {
                    return true
                }
                // dayNumber is not clamped, so taps on neighbouring-month cells store values below
                // 1 or above the month length, which drawMonth highlights in those cells.
                mMonthPager!!.setSelectedDate(DateSelection(firstMonth.year, firstMonth.month, dayNumber))
                invalidate()
                dispatchOnDateSelected(firstMonth.calendar, DateSelection(firstMonth.year, firstMonth.month, dayNumber), firstMonth.getEventOfDay(dayNumber))
                return true
            }

            override fun onLongPress(e: MotionEvent) {

            }

            // Returns false so flings are not consumed here.
            override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
                return false
            }
        })
        mRowsCount = getMonthRowsCount(mMonthPager!!.monthAt(0)!!)
        mWeekDayNames = CommonUtils.getWeekDaysAbbreviation(mFirstDayOfWeek, resources.configuration)

        mTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mTextPaint!!.color = mTextColor
        mTextPaint!!.typeface = ResourcesCompat.getFont(context, FontRes.calendar)

        mTextNotCurrentMonthPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mTextNotCurrentMonthPaint!!.color = mTextNotCurrentMonthColor
        mTextNotCurrentMonthPaint!!.typeface = ResourcesCompat.getFont(context, FontRes.calendar)

        mTextInsideCirclePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mTextInsideCirclePaint!!.color = mTextInsideCircleColor
        mTextInsideCirclePaint!!.typeface = ResourcesCompat.getFont(context, FontRes.calendar)

        mSelectedDayCirclePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mSelectedDayCirclePaint!!.style = Paint.Style.FILL
        mSelectedDayCirclePaint!!.color = mSelectedDayCircleColor
        // Shape shadows need software rendering, so the whole view is switched to a software layer
        // for the shadow under the selected-day circle to show.
        mSelectedDayCirclePaint!!.setShadowLayer(10f, 0f, 5f, ContextCompat.getColor(context, ColorRes.shadow))
        this.setLayerType(LAYER_TYPE_SOFTWARE, mSelectedDayCirclePaint)

        mCurrentDayCirclePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mCurrentDayCirclePaint!!.style = Paint.Style.FILL
        mCurrentDayCirclePaint!!.color = mCurrentDayCircleColor

        mEventCirclePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mEventCirclePaint!!.style = Paint.Style.FILL

        mWeekDaysNamesTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mWeekDaysNamesTextPaint!!.color = mWeekDaysNamesColor
        mWeekDaysNamesTextPaint!!.typeface = ResourcesCompat.getFont(context, FontRes.calendar)

        mBackgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mBackgroundPaint!!.style = Paint.Style.FILL
        mBackgroundPaint!!.color = mBackgroundColor
    }

    /**
     * The new height keeps the height per row: 240 px laid out for 6 rows becomes 240 * 5 / 6 =
     * 200 px for 5 rows. Each frame writes layoutParams.height and mViewHeight, and onMeasure
     * reports mViewHeight while mIsResize is set. mIsResize is cleared on the final frame, when
     * interpolatedTime reaches 1.
     */
    private fun resizeView(countRows: Int) {
        if (mRowsCount == countRows) {
            return
        }
        class ResizeAnimation(private val view: View, private val startHeight: Int, private val endHeight: Int) : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                mViewHeight = (startHeight + (endHeight - startHeight) * interpolatedTime).toInt()
                view.layoutParams.height = mViewHeight
                view.requestLayout()
                if (interpolatedTime == 1f) {
                    mIsResize = false
                }
            }

        }
        val animation = ResizeAnimation(this, height, endHeight = height * countRows / mRowsCount)
        animation.duration = RESIZE_ANIMATION_DURATION.toLong()
        // The animation runs either way; only the alpha depends on visibility, which is 1 when
        // visible and 0 otherwise.
        if (visibility == VISIBLE) {
            startAnimation(animation)
            alpha = 1f
        } else {
            startAnimation(animation)
            alpha = 0f
        }
        mIsResize = true
        // Updated only after endHeight has been computed from the old count.
        mRowsCount = countRows
    }

    /**
     * withoutDay suppresses the number only; events are still looked up by date. A selected day
     * shows its circle and no event marks.
     */
    private fun writeEvents(calendarMonth: CalendarMonth, monthIndex: Int, canvas: Canvas, day: Int, date: Date, withoutDay: Boolean = false) {
        val text = day.toString()
        val index = calendarMonth.getDayIndex(day)
        val crd = calculateCrdForIndex(index, text, monthIndex, false)
        var isSelected = false
        if (monthIndex == 0 && day == mMonthPager!!.selectedDate.day && calendarMonth.month == mMonthPager!!.selectedDate.month && calendarMonth.year == mMonthPager!!.selectedDate.year) {
            isSelected = true
        }
        if (!withoutDay) {
            val paint = if (isSelected) mTextInsideCirclePaint else mTextPaint
            canvas.drawText(text, crd[0], crd[1], paint!!)
        }
        val events = calendarMonth.getEventOfDay(date)
        if (events != null && !isSelected) {
            drawEventsOfDay(canvas, events, crd, day)
        }
    }

    /**
     * Events are reapplied right after the move so that the months the pager has loaded get the
     * stored list before listeners and drawing see them. goNext follows the same order.
     */
    fun goBack() {
        mMonthPager!!.goBack()
        setEvents(_events)
        val month = mMonthPager!!.monthAt(0)
        dispatchOnMonthChanged(month?.calendar)
        resizeView(getMonthRowsCount(mMonthPager!!.monthAt(0)!!))
        ViewCompat.postInvalidateOnAnimation(this)
    }

    fun goNext() {
        mMonthPager!!.goNext()
        setEvents(_events)
        val month = mMonthPager!!.monthAt(0)
        dispatchOnMonthChanged(month?.calendar)
        resizeView(getMonthRowsCount(mMonthPager!!.monthAt(0)!!))
        ViewCompat.postInvalidateOnAnimation(this)
    }

    /**
     * With mOffset at 0 only the month at index 0 is drawn; the neighbours are drawn only while
     * the offset shifts the grid.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), mBackgroundPaint!!)

        //center
        drawMonth(canvas, 0)
        //previous month
        if (mOffset > 0) {
            drawMonth(canvas, -1)
        }
        //next month
        if (mOffset < 0) {
            drawMonth(canvas, 1)
        }
    }

    /**
     * Width comes from the measure spec. Height is either the animated value or 40 dp per row of
     * the current month. The layout fields are computed only on the non-animating branch.
     * mBetweenY uses integer height / mRowsCount: at 600 px and 6 rows with 40 px padding, (100 *
     * 6 - 80) / 5 = 104 px.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val w = View.resolveSizeAndState(paddingLeft + paddingRight + suggestedMinimumWidth, widthMeasureSpec, 1)
        val h = if (mIsResize) mViewHeight else {
            val minHeight: Int = dpToPx(40f, context)
            val height = minHeight * getMonthRowsCount(mMonthPager!!.monthAt(0)!!)
            mPaddingX = dpToPx(16f, context).toFloat()
            mPaddingY = dpToPx(16f, context).toFloat()
            mBetweenX = (w - 2 * mPaddingX) / (DEFAULT_DAYS_IN_WEEK - 1)
            mBetweenY = (height / mRowsCount * (DEFAULT_DAYS_IN_WEEK - 1) - 2 * mPaddingY) / 5
            mTextHeight = dpToPx(12f, context).toFloat()
            mCircleRadius = dpToPx(16f, context).toFloat()
            mEventCircleRadius = mCircleRadius / 7
            mPlaceForPointsWidth = mBetweenX / 2
            mTextPaint!!.textSize = mTextHeight
            mTextNotCurrentMonthPaint!!.textSize = mTextHeight
            mTextInsideCirclePaint!!.textSize = mTextHeight
            mWeekDaysNamesTextPaint!!.textSize = mTextHeight
            alpha = 1f
            height
        }
        setMeasuredDimension(w, h)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(motionEvent: MotionEvent): Boolean {
        when (motionEvent.action) {
            // A tracker is obtained on the first down and reused, after clearing, on later downs.
            MotionEvent.ACTION_DOWN -> if (mVelocityTracker == null) {
                mVelocityTracker = VelocityTracker.obtain()
            } else {
                mVelocityTracker!!.clear()
            }
            MotionEvent.ACTION_UP -> {
                // Lets the parent intercept touches again once the finger lifts.
                parent.requestDisallowInterceptTouchEvent(false)
                mVelocityTracker!!.computeCurrentVelocity(1000)
                mVelocityTracker!!.recycle()
                mVelocityTracker!!.clear()
                mVelocityTracker = null
            }
        }
        // The detector normally consumes the event, because onDown returns true.
        return mDetector!!.onTouchEvent(motionEvent) || super.onTouchEvent(motionEvent)
    }

    /**
     * Only the three months the pager currently holds receive the list; nothing is redrawn here.
     */
    fun setEvents(events: List<Any>) {
        mMonthPager!!.monthAt(-1)?.setEvents(events)
        mMonthPager!!.monthAt(0)?.setEvents(events)
        mMonthPager!!.monthAt(1)?.setEvents(events)
        this._events = events
    }

    fun setFirstDayOfWeek(dayOfWeek: Int) {
        // Accepts Calendar.SUNDAY (1) to Calendar.SATURDAY (7); any other value throws before any
        // state changes.
        if (dayOfWeek < Calendar.SUNDAY || dayOfWeek > Calendar.SATURDAY) throw IllegalArgumentException("Day must be from Java Calendar class")
        mFirstDayOfWeek = dayOfWeek
        mWeekDayNames = CommonUtils.getWeekDaysAbbreviation(dayOfWeek, resources.configuration)
        mMonthPager!!.setFirstDayOfWeek(dayOfWeek)
        invalidate()
    }

    fun setMaximumDate(timeInMillis: Long) {
        mMonthPager!!.setMaximumDate(timeInMillis)
        val month = mMonthPager!!.monthAt(0)
        dispatchOnMonthChanged(month?.calendar)
        invalidate()
    }

    fun setMinimumDate(timeInMillis: Long) {
        mMonthPager!!.setMinDate(timeInMillis)
        val month = mMonthPager!!.monthAt(0)
        dispatchOnMonthChanged(month?.calendar)
        invalidate()
    }

    /**
     * Registering fires the listener at once with the current selection and its events, so the
     * caller gets the initial state.
     */
    fun setOnDateSelectedListener(onDateSelectedListener: DateSelectionListener?) {
        mOnDateSelectedListener = onDateSelectedListener
        val firstMonth = mMonthPager!!.monthAt(0)!!
        dispatchOnDateSelected(firstMonth.calendar, mMonthPager!!.selectedDate, firstMonth.getEventOfDay(mMonthPager!!.selectedDate.day))
    }

    /**
     * Also fires the date listener with the current selection and that day's events, after the
     * pager has the new loader.
     */
    fun setOnLoadEventsListener(onLoadEventsListener: CalendarCardMarker?) {
        mMonthPager!!.setOnLoadEventsListener(onLoadEventsListener)
        val firstMonth = mMonthPager!!.monthAt(0)!!
        dispatchOnDateSelected(firstMonth.calendar, mMonthPager!!.selectedDate, firstMonth.getEventOfDay(mMonthPager!!.selectedDate.day))
    }

    fun setOnMonthChangedListener(onMonthChangedListener: DateChangedListener?) {
        mOnMonthChangedListener = onMonthChangedListener
        val firstMonth = mMonthPager!!.monthAt(0)
        dispatchOnMonthChanged(firstMonth?.calendar)
    }

    /**
     * Compared with ==, that is equals; an equal selection returns early without notifying,
     * resizing or redrawing.
     */
    fun setSelectedDate(daySelection: DateSelection, calendar: Calendar) {
        if (mMonthPager!!.selectedDate == daySelection) {
            return
        }
        mMonthPager!!.setSelectedDate(daySelection, calendar)
        val firstMonth = mMonthPager!!.monthAt(0)
        dispatchOnMonthChanged(firstMonth?.calendar)
        resizeView(getMonthRowsCount(mMonthPager!!.monthAt(0)!!))
        ViewCompat.postInvalidateOnAnimation(this)
    }

    /**
     * Delegates to the pager and does not invalidate, so redrawing is left to the next draw pass.
     */
    fun updateEvents() {
        mMonthPager!!.updateEvents()
    }
}
