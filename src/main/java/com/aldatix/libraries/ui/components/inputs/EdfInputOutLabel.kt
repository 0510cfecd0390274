/*
 * Shows a labelled text input built from an inflated row layout, styled as one of five looks:
 * default, focused, filled, error or disabled. The constructor reads styled attributes and theme
 * colors, applies a starting look, then attaches a text watcher and a focus listener that switch
 * between default, focused and filled as text or focus changes. Public enabled() and error() move
 * the field into and out of the disabled and error looks. The listeners check hasError, and the
 * watcher also checks isActive, so typing or focus changes do not override those looks.
 */
package com.aldatix.libraries.ui.components.inputs

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.binding.EditRowBinding
import app.ui.setImageViewTint
import com.aldatix.R.styleable as AppResources
import com.aldatix.R.attr as AttrIds
import com.aldatix.R.color as ColorRes
import com.aldatix.R.drawable as DrawableIds
import kotlin.properties.Delegates

/**
 * Input field with a label, start and end icons and an error text
 */
class EdfInputOutLabel @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * These three are assigned in init, with or without attrs. Reading them earlier throws
     * IllegalStateException, and enabled() and error() both read labelColor.
     */
    private var labelColor by Delegates.notNull<Int>()
    private var defaultColorPrimary by Delegates.notNull<Int>()
    private var defaultColorError by Delegates.notNull<Int>()

    /**
     * Inflating with attachToParent true adds the row layout as a child of this LinearLayout; the
     * private getters below fetch their views from this binding on each read.
     */
    private var binding = EditRowBinding.inflate(LayoutInflater.from(context), this, true)

    private val backgroundLayout: RelativeLayout
        get() = binding.container
    private val startIcon: AppCompatImageView
        get() = binding.leftIcon
    private val endIcon: AppCompatImageView
        get() = binding.rightIcon
    private val label: AppCompatTextView
        get() = binding.titleView
    private val tvError: TextView
        get() = binding.subtitleView

    val editText: AppCompatEditText
        get() = binding.editText
    /**
     * Changed only by enabled(); while it is false, the text watcher skips restyling, so a
     * disabled field keeps its disabled look as text changes.
     */
    var isActive: Boolean = true
        private set
    /**
     * Set by error(): true for a non-empty message, false for an empty one. While true, both
     * listeners leave the look alone. Writing it directly changes only that listener behaviour,
     * not the view.
     */
    var hasError: Boolean = false

    /**
     * Can be non-empty while the message view is hidden, as after init with an error attribute.
     */
    val error: String
        get() = tvError.text.toString()
    val text: String
        get() = editText.text.toString()

    init {

        // apply styleable attrs to custom view
        context.theme.obtainStyledAttributes(
            attrs, AppResources.EdfInputOutLabel, 0, 0
        ).recycle()

        // Without attrs, the attribute defaults are used for styling, colors and listeners.
        attrs.let {
            val typedArray = context.theme.obtainStyledAttributes(
                it, AppResources.EdfInputOutLabel, 0, 0
            )
            backgroundLayout.background =
                ContextCompat.getDrawable(context, DrawableIds.inputBackground)
            startIcon.setImageViewTint(ContextCompat.getColor(context, ColorRes.hintColor))
            val primaryColorValue = TypedValue()
            val errorColorValue = TypedValue()
            context.theme.resolveAttribute(AttrIds.colorPrimary, primaryColorValue, true)
            context.theme.resolveAttribute(AttrIds.colorError, errorColorValue, true)
            // colorPrimary and colorError may resolve to color resources or literal colors. For a
            // literal color value, resourceId is 0 and data holds the color.
            defaultColorPrimary = if (primaryColorValue.resourceId != 0) ContextCompat.getColor(context, primaryColorValue.resourceId) else primaryColorValue.data
            defaultColorError = if (errorColorValue.resourceId != 0) ContextCompat.getColor(context, errorColorValue.resourceId) else errorColorValue.data
            // A null or empty label attribute hides the label so it takes no space; otherwise the
            // attribute is read again to set the text.
            if (typedArray.getString(AppResources.EdfInputOutLabel_label).isNullOrEmpty()) {
                label.visibility = GONE
            } else {
                label.visibility = VISIBLE
                label.text = typedArray.getString(AppResources.EdfInputOutLabel_label)
            }
            editText.hint = typedArray.getString(AppResources.EdfInputOutLabel_hint)
            // Falls back to the colorPrimary resolved above, and must be set before the enabled()
            // call below.
            labelColor = typedArray.getColor(AppResources.EdfInputOutLabel_labelColor, defaultColorPrimary)
            label.setTextColor(labelColor)
            val startScr = typedArray.getDrawable(AppResources.EdfInputOutLabel_startIcon)
            if (startScr != null) {
                startIcon.setImageDrawable(startScr)
            }
            val endScr = typedArray.getDrawable(AppResources.EdfInputOutLabel_endIcon)
            if (endScr != null) {
                endIcon.setImageDrawable(endScr)
            }
            // Defaults to enabled. True picks filled, focused or default from the current text and
            // focus; false clears any error and applies the disabled look.
            enabled(typedArray.getBoolean(AppResources.EdfInputOutLabel_enabled, true))
            // Applies the full error state, which re-enables the field and reads
            // defaultColorError, so it must follow the color resolution above.
            typedArray.getString(AppResources.EdfInputOutLabel_error)?.let {
                error(it)
                // hasError and the error colors stay set, but the message itself starts hidden
                // until error() is called again.
                tvError.visibility = GONE
            }
            if (editText.text.toString().isEmpty()) endIcon.visibility = GONE
            // Only value 2 gives the end icon a click action, clearing the text; any other value
            // leaves it without one.
            when (typedArray.getInt(AppResources.EdfInputOutLabel_endButtonType, 0)) {
                2 -> {
                    endIcon.setOnClickListener {
                        clearText()
                    }
                }
            }
            typedArray.recycle()
            // Attached after the starting look is set, so the setup above does not trigger it;
            // later setText(), clearText() and typing do.
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence?, start: Int, count: Int, after: Int
                ) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence?, start: Int, before: Int, count: Int
                ) {
                    if (charSequence != null) {
                        // Skipped while an error is shown or the field is disabled, which also
                        // leaves the end icon's visibility unchanged then.
                        if (!hasError && isActive) {
                            if (charSequence.isNotEmpty()) {
                                endIcon.visibility = VISIBLE
                                prepareFilledLayout()
                            } else {
                                endIcon.visibility = GONE
                                if (editText.isFocused) {
                                    prepareFocusedLayout()
                                } else {
                                    prepareDefaultLayout()
                                }
                            }
                        }
                    }
                }

                override fun afterTextChanged(editable: Editable?) {}
            })
            // Checks only hasError, not isActive. Empty text gives the focused look on gaining
            // focus and the default look on losing it; any text keeps the filled look either way.
            editText.setOnFocusChangeListener { _, hasFocus ->
                if (!hasError) {
                    if (hasFocus) {
                        if (editText.text.toString().isEmpty()) {
                            prepareFocusedLayout()
                        } else {
                            prepareFilledLayout()
                        }
                    } else {
                        if (editText.text.toString().isEmpty()) {
                            prepareDefaultLayout()
                        } else {
                            prepareFilledLayout()
                        }
                    }
                }
            }
        }
    }

    private fun prepareDefaultLayout() {
        backgroundLayout.background = ContextCompat.getDrawable(
            context, DrawableIds.inputBackground
        )
        startIcon.setImageViewTint(ContextCompat.getColor(context, ColorRes.hintColor))
        endIcon.setImageViewTint(ContextCompat.getColor(context, ColorRes.hintColor))
        editText.setHintTextColor(ContextCompat.getColor(context, ColorRes.hintColor))
        editText.setTextColor(ContextCompat.getColor(context, ColorRes.textColor))
    }

    /**
     * Typed text takes hintColor while icons and hint take disabledColor; the label color is set
     * separately by enabled().
     */
    private fun prepareDisabledLayout() {
        backgroundLayout.background = ContextCompat.getDrawable(context, DrawableIds.inputBackgroundDisabled)
        startIcon.setImageViewTint(ContextCompat.getColor(context, ColorRes.disabledColor))
        endIcon.setImageViewTint(ContextCompat.getColor(context, ColorRes.disabledColor))
        editText.setHintTextColor(ContextCompat.getColor(context, ColorRes.disabledColor))
        editText.setTextColor(ContextCompat.getColor(context, ColorRes.hintColor))
    }

    /**
     * Unlike the other looks, this also recolors the label and error text, so leaving it needs
     * error("") or enabled(true) to restore labelColor on the label.
     */
    private fun prepareErrorLayout() {
        backgroundLayout.background =
            ContextCompat.getDrawable(context, DrawableIds.inputBackgroundError)
        startIcon.setImageViewTint(defaultColorError)
        endIcon.setImageViewTint(defaultColorError)
        editText.setHintTextColor(defaultColorError)
        editText.setTextColor(defaultColorError)
        tvError.setTextColor(defaultColorError)
        label.setTextColor(defaultColorError)
    }

    /**
     * Differs from the default look only in tinting the start icon with textColor.
     */
    private fun prepareFilledLayout() {
        backgroundLayout.background =
            ContextCompat.getDrawable(context, DrawableIds.inputBackground)
        startIcon.setImageViewTint(ContextCompat.getColor(context, ColorRes.textColor))
        endIcon.setImageViewTint(ContextCompat.getColor(context, ColorRes.hintColor))
        editText.setHintTextColor(ContextCompat.getColor(context, ColorRes.hintColor))
        editText.setTextColor(ContextCompat.getColor(context, ColorRes.textColor))
    }

    private fun prepareFocusedLayout() {
        backgroundLayout.background =
            ContextCompat.getDrawable(context, DrawableIds.inputBackgroundFocused)
        startIcon.setImageViewTint(ContextCompat.getColor(context, ColorRes.hintColor))
        endIcon.setImageViewTint(ContextCompat.getColor(context, ColorRes.hintColor))
        editText.setHintTextColor(ContextCompat.getColor(context, ColorRes.hintColor))
        editText.setTextColor(ContextCompat.getColor(context, ColorRes.textColor))
    }

    /**
     * Takes error()'s empty-message path, restoring the label color and the look that matches the
     * current text and focus.
     */
    fun clearError() {
        error("")
    }

    /**
     * Clearing fires the text watcher, which hides the end icon and restyles unless an error is
     * shown or the field is disabled.
     */
    fun clearText() {
        editText.text?.clear()
    }

    /**
     * Function to handle enable/disable in the field
     * @param enabled [Boolean]
     */
    fun enabled(enabled: Boolean) {
        isActive = enabled
        editText.isEnabled = enabled
        if (enabled) {
            label.setTextColor(labelColor)
            // Any text gives the filled look; empty text gives focused or default by focus.
            // error() relies on this running first and then paints the error look over it.
            editText.text?.let { currentText ->
                if (currentText.isNotEmpty()) {
                    prepareFilledLayout()
                } else {
                    if (editText.isFocused) {
                        prepareFocusedLayout()
                    } else {
                        prepareDefaultLayout()
                    }
                }
            }
        } else {
            // Clearing the error first matters: error("") restyles the field and label, and the
            // next two lines override that with disabled colors. The empty path of error() never
            // calls enabled(), so there is no loop.
            error("")
            label.setTextColor(ContextCompat.getColor(context, ColorRes.disabledColor))
            prepareDisabledLayout()
        }
    }

    /**
     * Function to handle error in the field
     * @param errorMessage [String]
     */
    fun error(errorMessage: String) {
        tvError.text = errorMessage
        if (errorMessage.isEmpty()) {
            hasError = false
            label.setTextColor(labelColor)
            tvError.visibility = GONE
            // Example: clearing an error with text "abc" shows the end icon and the filled look;
            // with empty focused text it hides the end icon and shows the focused look.
            if (editText.text.toString().isEmpty()) {
                endIcon.visibility = GONE
                if (editText.isFocused) {
                    prepareFocusedLayout()
                } else {
                    prepareDefaultLayout()
                }
            } else {
                endIcon.visibility = VISIBLE
                prepareFilledLayout()
            }
        } else {
            hasError = true
            // Re-enables a disabled field. enabled(true) sets a normal look and label color, then
            // the error look below overrides both; enabled(true) never calls error(), so the two
            // cannot recurse.
            enabled(true)
            tvError.visibility = VISIBLE
            prepareErrorLayout()
        }
    }

    /**
     * Goes through the EditText, so the text watcher restyles the field as for typed input.
     */
    fun setText(value: String) {
        editText.setText(value)
    }
}
