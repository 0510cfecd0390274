package com.aldatix.libraries.ui.components.listItems

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import app.binding.SwitchRowBinding
import app.ui.setImageViewTint
import com.aldatix.R.styleable as AppResources
import com.aldatix.R.color as ColorRes

/**
 * A list row widget extended out from [RelativeLayout] with a title, a sub-title, optional icons at both ends and a switch.
 */
class EdfSingleLineLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated and attached to this layout while the property initializer runs, which is before
     * the init block, so the view accessors already work there.
     */
    private val binding: SwitchRowBinding = SwitchRowBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Each accessor reads through the binding and hands out the inner view itself, so callers can
     * change it beyond what this class tracks.
     */
    val imgLeft: AppCompatImageView
        get() = binding.iconView

    val imgRight: AppCompatImageView
        get() = binding.badgeView

    val switch: SwitchCompat
        get() = binding.toggle

    val tvSubtitle: AppCompatTextView
        get() = binding.subtitleView

    val tvTitle: AppCompatTextView
        get() = binding.titleView

    // a. Retrieves the color that is being applied to the title-text.
    val contentColor: Int
        get() = binding.titleView.currentTextColor

    /**
     * Does work only when attrs is non-null. A row built from code keeps the visibility and text
     * of the inflated layout until title, subTitle or setContent is used.
     */
    init {
        // a. Retrieve all attribute resources|attributes bounded to the reference of this view.
        context.theme.obtainStyledAttributes(
            attrs,
            AppResources.EdfSingleLineLayout,
            0, 0
        ).recycle()

        // b. Verify if any attributes have been provided|bounded to the reference of this view.
        if (attrs != null) {
            // b.1) Retrieve a styled attributes array with the theme and style from the given AttributeSet,
            // merged with a set of default attributes specified by defStyleAttr and defStyleRes.
            val a = context.theme.obtainStyledAttributes(
                attrs,
                AppResources.EdfSingleLineLayout,
                0, 0
            )

            // b.2) Retrieving any attribute that has been associated with the above reference.
            val title = a.getString(AppResources.EdfSingleLineLayout_title)
            // An empty title attribute hides the view just like a missing one, so no blank line is
            // left in the row.
            if (title.isNullOrEmpty()) {
                tvTitle.visibility = View.GONE

            } else {
                tvTitle.visibility = View.VISIBLE
                tvTitle.text = title
            }

            val subTitle = a.getString(AppResources.EdfSingleLineLayout_subTitle)
            if (subTitle.isNullOrEmpty()) {
                tvSubtitle.visibility = View.GONE

            } else {
                tvSubtitle.visibility = View.VISIBLE
                tvSubtitle.text = subTitle
            }

            // An icon slot without a drawable is GONE, so it takes no space in the row.
            val right = a.getDrawable(AppResources.EdfSingleLineLayout_rightImage)
            if (right == null) {
                imgRight.visibility = View.GONE

            } else {
                imgRight.visibility = View.VISIBLE
                imgRight.setImageDrawable(right)
            }

            val left = a.getDrawable(AppResources.EdfSingleLineLayout_leftImage)
            if (left == null) {
                imgLeft.visibility = View.GONE

            } else {
                imgLeft.visibility = View.VISIBLE
                imgLeft.setImageDrawable(left)
            }

            // The switch stays hidden unless the attribute is explicitly true.
            val switchState = a.getBoolean(AppResources.EdfSingleLineLayout_isSwitchVisible, false)
            if (switchState) switch.visibility = View.VISIBLE
            else switch.visibility = View.GONE

            // A color of zero means that no tint has been provided.
            var color = a.getColor(AppResources.EdfSingleLineLayout_leftImageTint, 0)
            // Colour 0 (fully transparent) doubles as "not set", so a transparent tint cannot be
            // requested here and the image keeps its own colours.
            if (color != 0) imgLeft.setImageViewTint(color)

            color = a.getColor(AppResources.EdfSingleLineLayout_rightImageTint, 0)
            if (color != 0) imgRight.setImageViewTint(color)

            // The title colour is always applied, falling back to ColorRes.defaultTitleText;
            // contentColor reads back whichever value ends up set.
            color = a.getColor(
                AppResources.EdfSingleLineLayout_titleColor, ContextCompat.getColor(context, ColorRes.defaultTitleText)
            )
            tvTitle.setTextColor(color)

            // Changing this view's subtitle-text color.
            color = a.getColor(AppResources.EdfSingleLineLayout_subTitleColor, 0)
            // With no subtitle colour, the subtitle keeps the colour from the inflated layout.
            if (color != 0) tvSubtitle.setTextColor(color)

            // Dispose this typed array so that it may be reused by calling methods.
            a.recycle()
        }
    }

    /**
     * A null or empty value only hides the view. The previous text stays in tvTitle, so after
     * clearing, the getter still returns the old title.
     */
    var title: CharSequence?
        get() = tvTitle.text

        set(value) {
            // Verify if the variable storing the reference to the value to be defined as the title text has not been provided.
            if (value.isNullOrEmpty()) {
                // Changing visibility state of the title-text to gone so that it is invisible|hidden on the widget.
                tvTitle.visibility = View.GONE

            } else {
                // Changing visibility state of the title-text to be visible on the widget so that it is visible on the widget.
                tvTitle.visibility = View.VISIBLE

                // Define the value that has been provided by the caller to be the title-text of the view.
                tvTitle.text = value

            }
        }

    /**
     * Same rule as title: clearing hides tvSubtitle, but the getter keeps returning the last
     * non-empty text.
     */
    var subTitle: CharSequence?
        get() = tvSubtitle.text

        set(value) {
            // Verify if the variable storing the reference to the value to be defined as the sub-title text has not been provided.
            if (value.isNullOrEmpty()) {
                // Changing visibility state of the sub-title-text to gone so that it is invisible|hidden on the widget.
                tvSubtitle.visibility = View.GONE

            } else {
                // Changing visibility state of the sub-title-text to visible so that it is visible on the widget.
                tvSubtitle.visibility = View.VISIBLE

                // Define the value that has been provided by the caller to be the sub-title-text of the view.
                tvSubtitle.text = value

            }
        }

    /**
     * @param leftImageTint The color used to tint the first icon of this widget.
     * @param rightImageTint The color used to tint the last icon of this widget.
     */
    fun setTextColors(titleColor: Int, subtitleColor: Int) {
        tvTitle.setTextColor(titleColor)
        tvSubtitle.setTextColor(subtitleColor)
    }

    fun setIconTints(leftImageTint: Int?, rightImageTint: Int?) {
        // Verify if the input value which represents the tint for the first icon on this widget has been provided.
        if (leftImageTint != null) {
            // Changing the image tint color so that it is displayed if it's visibility is changed to be visible.
            imgLeft.setImageViewTint(leftImageTint)
        }

        // Verify if the input value which represents the tint for the last icon on this widget has been provided.
        if (rightImageTint != null) {
            // Changing the image tint color so that it is displayed if it's visibility is changed to be visible.
            imgRight.setImageViewTint(rightImageTint)
        }

    }

    /**
     * @param titleText The text which represents the title of the list widget.
     * @param subTitleText The text which represents the sub-title of the list widget.
     */
    fun setContent(
        titleText: String,
        subTitleText: String,
        leftDrawable: Drawable?,
        rightDrawable: Drawable?,
        isSwitchVisible: Boolean
    ) {
        // Changing the values as required.
        this.title = titleText
        // Goes through the property setters, so empty strings hide the title and subtitle instead
        // of showing blank lines.
        subTitle = subTitleText

        // Verify if a icon is to be displayed at start.
        if (leftDrawable == null) {
            // Hiding icon from being interactive on the widget.
            imgLeft.visibility = View.GONE

        } else {
            // Setting the drawable the caller has specified as the leading icon.
            imgLeft.setImageDrawable(leftDrawable)

            // Setting visibility state of the icon so it may be seen.
            imgLeft.visibility = View.VISIBLE
        }

        // Verify if a icon is to be displayed at end.
        if (rightDrawable == null) {
            // Hiding icon from being interactive on the widget.
            imgRight.visibility = View.GONE

        } else {
            // Setting the drawable the caller has specified as the trailling icon.
            imgRight.setImageDrawable(rightDrawable)

            // Setting visibility state of the icon so it may be seen.
            imgRight.visibility = View.VISIBLE
        }

        // Verify if a switch is to be displayed at end.
        if (isSwitchVisible) {
            // Setting visibility state of the trailling switch so it may be seen.
            switch.visibility = View.VISIBLE

        } else {
            // Setting visibility state of the trailling switch so it may be invisible|hidden from being interactive on the widget.
            switch.visibility = View.GONE

        }

    }

}
