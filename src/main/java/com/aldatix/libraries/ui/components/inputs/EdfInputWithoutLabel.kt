/*
 * Shows an unlabelled text input from the same inflated row layout, with all restyling routed
 * through updateLayout(). That method picks the default, focused or filled look and the end icon's
 * visibility from the current text, focus and endButtonType. Construction applies attributes,
 * wires the end icon's click action and calls updateLayout() once; it then attaches a text watcher
 * and a focus listener that call it again on every change, the focus listener afterwards
 * forwarding the new focus state to focusChangedListener.
 */
package com.aldatix.libraries.ui.components.inputs

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import app.binding.EditRowBinding
import app.ui.setImageViewTint
import com.aldatix.R.styleable as AppResources
import com.aldatix.R.style as AppTheme
import com.aldatix.R.attr as AttrIds
import com.aldatix.R.color as ColorRes
import com.aldatix.R.drawable as DrawableIds
import kotlin.properties.Delegates

class EdfInputWithoutLabel @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var binding = EditRowBinding.inflate(LayoutInflater.from(context), this, true)

    private val backgroundLayout: RelativeLayout
        get() = binding.container
    val startIcon: AppCompatImageView
        get() = binding.leftIcon
    val endIcon: AppCompatImageView
        get() = binding.rightIcon

    val editText: AppCompatEditText
        get() = binding.editText

    val hint: CharSequence?
        get() = editText.hint

    val text: String
        get() = editText.text.toString()

    private var defaultColorPrimary by Delegates.notNull<Int>()
    /**
     * Read by updateLayout(); stays 0 when no attrs are given.
     */
    private var endButtonType = 0
    var focusChangedListener: ((Boolean) -> Unit)? = null


    init {
        // apply styleable attrs to custom view
        context.theme.obtainStyledAttributes(
            attrs, AppResources.EdfInputWithoutLabel, 0, 0
        ).recycle()

        // Setup and both listeners run only for non-null attrs; without them the field keeps its
        // inflated look and updateLayout() is never called.
        attrs?.let {
            val typedArray = context.theme.obtainStyledAttributes(
                it, AppResources.EdfInputWithoutLabel, 0, 0
            )
            backgroundLayout.background =
                ContextCompat.getDrawable(context, DrawableIds.inputWithoutLabelBackground)
            startIcon.setImageViewTint(ContextCompat.getColor(context, ColorRes.hintColor))
            val typedValue = TypedValue()
            context.theme.resolveAttribute(AttrIds.colorPrimary, typedValue, true)
            defaultColorPrimary = if (typedValue.resourceId != 0) {
                ContextCompat.getColor(context, typedValue.resourceId)
            } else {
                typedValue.data
            }
            editText.hint = typedArray.getString(AppResources.EdfInputWithoutLabel_hint)
            // The let block yields Unit, so the elvis branch runs only when no start drawable is
            // set, hiding the icon.
            typedArray.getDrawable(AppResources.EdfInputWithoutLabel_startIcon)?.let { startDrawable ->
                startIcon.visibility = VISIBLE
                startIcon.setImageDrawable(startDrawable)
            } ?: kotlin.run { startIcon.visibility = GONE }
            typedArray.getDrawable(AppResources.EdfInputWithoutLabel_endIcon)?.let { endDrawable ->
                endIcon.setImageDrawable(endDrawable)
            }
            editText.inputType = typedArray.getInt(AppResources.EdfInputWithoutLabel_inputType, 1)
            editText.imeOptions = typedArray.getInt(AppResources.EdfInputWithoutLabel_imeOptions, 5)
            // The shared appearance is applied first so that a textAppearance attribute, when
            // present, overrides it; -1 marks that attribute as absent.
            editText.setTextAppearance(AppTheme.inputTextAppearance)
            typedArray.getResourceId(AppResources.EdfInputWithoutLabel_textAppearance, -1).let { textStyle ->
                if (textStyle != -1) {
                    editText.setTextAppearance(context, textStyle)
                }
            }

            endButtonType = typedArray.getInt(AppResources.EdfInputWithoutLabel_endButtonType, 0)
            // Value 1 makes the end icon toggle password masking, value 2 makes it clear the text
            // and request focus; other values add no click action.
            when (typedArray.getInt(AppResources.EdfInputWithoutLabel_endButtonType, 0)) {
                1 -> {
                    endIcon.setOnClickListener {
                        // TYPE_CLASS_TEXT is 1 and TYPE_TEXT_VARIATION_PASSWORD is 0x80, so or and
                        // + both give 129: a field at exactly 129 becomes plain text, and any
                        // other input type becomes 129.
                        if (editText.inputType == InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD) {
                            editText.inputType = InputType.TYPE_CLASS_TEXT
                        } else {
                            editText.inputType =
                                InputType.TYPE_CLASS_TEXT + InputType.TYPE_TEXT_VARIATION_PASSWORD
                        }
                    }
                }
                2 -> {
                    endIcon.setOnClickListener {
                        clearText()
                        requestFocus()
                    }
                }
            }

            // Applies the starting look here, because the listeners attached below react only to
            // later changes.
            updateLayout()

            typedArray.recycle()
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    updateLayout()
                }

                override fun afterTextChanged(editable: Editable?) {}
            })
            // Restyles before notifying, so the callback sees the look already matching the new
            // focus.
            editText.setOnFocusChangeListener { _, hasFocus ->
                updateLayout()
                focusChangedListener?.let { it(hasFocus) }
            }
        }
    }

    /**
     * A disabled EditText is left untouched; otherwise setText("") fires the watcher, which hides
     * the end icon unless endButtonType is -1.
     */
    private fun clearText() {
        if (editText.isEnabled) {
            editText.setText("")
        }
    }

    private fun prepareDefaultLayout() {
        backgroundLayout.background = ContextCompat.getDrawable(context, DrawableIds.inputWithoutLabelBackground)
        startIcon.setImageViewTint(ContextCompat.getColor(context, ColorRes.hintColor))
    }

    /**
     * Filled and focused share the active background and differ only in start icon tint; none of
     * these looks touches the end icon.
     */
    private fun prepareFilledLayout() {
        backgroundLayout.background =
            ContextCompat.getDrawable(context, DrawableIds.inputWithoutLabelBackgroundActive)
        startIcon.setImageViewTint(ContextCompat.getColor(context, ColorRes.textColor))
    }

    private fun prepareFocusedLayout() {
        backgroundLayout.background =
            ContextCompat.getDrawable(context, DrawableIds.inputWithoutLabelBackgroundActive)
        startIcon.setImageViewTint(ContextCompat.getColor(context, ColorRes.hintColor))
    }

    /**
     * Update layout based on focus, value and type
     */
    private fun updateLayout() {
        // Example: with endButtonType 2 and an end drawable, empty text hides the end icon and
        // typing "a" shows it; with -1 the icon also shows on empty text if it has a drawable.
        if (text.isEmpty()) {
            if (endButtonType != -1) {
                endIcon.visibility = GONE
            } else {
                if (endIcon.drawable != null) {
                    endIcon.visibility = VISIBLE
                }
            }
            if (editText.isFocused) {
                prepareFocusedLayout()
            } else {
                prepareDefaultLayout()
            }
        } else {
            prepareFilledLayout()
            // With text, visibility depends only on whether a drawable is set, whatever
            // endButtonType is.
            if (endIcon.drawable != null) {
                endIcon.visibility = VISIBLE
            } else {
                endIcon.visibility = GONE
            }
        }
    }

    /** Sets text value to EditText
     * @param value [String]
     * */
    fun setText(value: String) {
        // Fires the text watcher, when one was attached, so the look and end icon update as for
        // typed text.
        editText.setText(value)
    }

    /** Sets a EditText hint value
     * @param value [String]
     * */
    fun setHint(value: CharSequence?) {
        editText.hint = value
    }

    /** Sets a EditText focus change listener
     * @param func to trigger when focus changes
     * */
    fun setFocusChangeListener(func: (Boolean) -> Unit) {
        // Replaces any earlier callback; it is invoked only from the focus listener set up in
        // init.
        focusChangedListener = func
    }

}
