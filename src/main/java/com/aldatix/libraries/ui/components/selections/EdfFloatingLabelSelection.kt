package com.aldatix.libraries.ui.components.selections

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.binding.ImageTextsBinding
import com.aldatix.R.styleable as AppResources
import com.aldatix.R.style as AppTheme
import com.aldatix.R.color as ColorRes

/**
 * Class which showcases a non-editable selection field with a floating hint label.
 */
class EdfFloatingLabelSelection @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated and attached before init runs, so the view accessors below already work there.
     */
    private val binding: ImageTextsBinding = ImageTextsBinding.inflate(LayoutInflater.from(context), this, true)

    val endIcon: LinearLayout
        get() = binding.header

    val imgIcon: AppCompatImageView
        get() = binding.icon

    val layout: RelativeLayout
        get() = binding.content

    /**
     * Setting hint to an empty string stores it but leaves both labels showing what they had.
     */
    val tvHint: AppCompatTextView
        get() = binding.subtitleText

    /**
     * Once textValue has been set, the hint appears in only one label: here as a floating title
     * when there is text, or in tvHint when the text is empty.
     */
    val tvHintTitle: AppCompatTextView
        get() = binding.titleText

    val tvText: AppCompatTextView
        get() = binding.detailText

    // a. A property that contains the text value shown on this view.
    var textValue: String = ""
        set(value) {
            // Verify if the value to be set as the text on this view is empty.
            if (value.length == 0) {
                // Setting the background tint colour associated with an empty text value, used to change color of the layout.
                layout.backgroundTintList = ContextCompat.getColorStateList(context, ColorRes.selectionEmptyBackground)

                // Resetting the text to be empty text edittext-view.
                tvText.text = ""

                // Resetting the hint-title text as an empty string now that the text on this edittext-view are empty text.
                tvHintTitle.text = ""

                // Setting the hint title text that has been defined by the caller.
                tvHint.text = hint

            } else {
                // Setting the background tint colour associated with this non-empty text value, used to change color of the layout.
                layout.backgroundTintList = ContextCompat.getColorStateList(context, ColorRes.selectionFilledBackground)

                // Showing the value as the text of this view.
                tvText.text = value

                // Setting the hint title text without any edit.
                tvHintTitle.text = hint

                // Resetting the hint text as an empty string now that the view has some text.
                tvHint.text = ""
            }

            // Define the value that has been set to whatever we wanted this text-view to be.
            field = value
        }

    // a. A property that contains the text which the caller has set as the hint text on this view.
    var hint: String = ""
        set(value) {
            // Verify if the value to used as the hint text on this text-view has greater than zero.
            if (value.isNotEmpty()) {
                // Verify if the text input string value provided is empty.
                if (textValue.isEmpty()) {
                    // Resetting the hint-title text as an empty string now that the text on this edittext-view are empty text.
                    tvHintTitle.text = ""

                    // Setting the hint title text that has been defined by the caller.
                    tvHint.text = value

                } else {
                    // Setting the hint title text that has been defined by the caller.
                    tvHintTitle.text = value

                }

            }

            // Defining the text that has been supplied to this custom view.
            field = value
        }

    /**
     * Property initializers do not call setters, so the starting "" values leave the background
     * tint and labels as inflated. They change only once textValue or hint is assigned, here when
     * attrs is present or later by a caller.
     */
    init {
        // a. Preparing to retrieve all attribute resources|attributes bounded to the reference of this view.
        context.theme.obtainStyledAttributes(attrs, AppResources.EdfFloatingLabelSelection, 0, 0).recycle()

        // b. Verify if any attributes have been provided|bounded to the reference of this view.
        if (attrs != null) {
            // b.1) Retrieve a styled attributes array with the theme and style from the given AttributeSet,
            // merged with a set of default attributes specified by defStyleAttr and defStyleRes.
            val a = context.theme.obtainStyledAttributes(attrs, AppResources.EdfFloatingLabelSelection, 0, 0)

            // b.2) Retrieving any attribute that has been associated with the above reference.
            val icon = a.getDrawable(AppResources.EdfFloatingLabelSelection_icon)
            // A missing icon attribute hides the image so it takes no space.
            if (icon == null) {
                imgIcon.visibility = View.GONE
            } else {
                imgIcon.visibility = View.VISIBLE
                imgIcon.setImageDrawable(icon)
            }

            // Defining the text appearance of the hint that associated with this editfield-view.
            tvHint.setTextAppearance(AppTheme.selectionText)

            // Defining the text appearance of the hint-title which is displayed when the text-view has some writings in it instead of hint.
            tvHintTitle.setTextAppearance(AppTheme.selectionHintTitle)

            // Defining the text appearance of the text that is associated with this edittext-view.
            tvText.setTextAppearance(AppTheme.selectionText)

            // b.2.1 Retrieving and defining the hint and the text value of this view.
            hint = a.getString(AppResources.EdfFloatingLabelSelection_hint) ?: ""
            tvHint.text = hint
            // Assigned after hint, so its setter reads the XML hint. With text, the hint moves up
            // into tvHintTitle and tvHint is cleared. Without text, the hint stays in tvHint and
            // the empty background tint is applied.
            textValue = a.getString(AppResources.EdfFloatingLabelSelection_text) ?: ""

            // a. Dispose this typed array so that it may be reused by calling methods.
            a.recycle()
        }
    }

}
