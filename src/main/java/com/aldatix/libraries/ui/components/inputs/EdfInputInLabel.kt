/*
 * Builds a labeled text input row: it inflates a row holding a TextInputLayout, its
 * TextInputEditText and a separate end icon, then reads custom XML attributes for the title, start
 * icon, error, enabled state, input type and end icon mode. Each look (error, filled, focused,
 * default or disabled) is applied by one prepare method that sets the start icon tint, end icon
 * tint, hint colors and background together. The text watcher and the focus listener choose among
 * filled, focused and default from the current text, the focus and whether an error is shown.
 * error() and enabled() are the public ways into the error and disabled looks, and they reset the
 * isActive and hasError flags that gate the watcher.
 */
package com.aldatix.libraries.ui.components.inputs

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import app.binding.InputRowBinding
import com.aldatix.R.styleable as AppResources
import com.aldatix.R.attr as AttrIds
import com.aldatix.R.color as ColorRes
import com.aldatix.R.drawable as DrawableIds
import app.ui.setImageViewTint
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.util.Locale
import kotlin.properties.Delegates

class EdfInputInLabel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated with attachToParent true, so the row becomes this LinearLayout's child and every
     * view accessor below reads from this binding.
     */
    private var binding = InputRowBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Holds a color resource id, not a color. Reading it before assignment throws
     * IllegalStateException; it is assigned in init, with or without attrs.
     */
    private var defaultColorPrimary by Delegates.notNull<Int>()
    private var defaultColorError by Delegates.notNull<Int>()

    /**
     * An AppCompatImageView from the inflated row, which this class tints, shows and hides itself;
     * it clears the text on click only when the end icon mode attribute is 2.
     */
    private val endIcon: AppCompatImageView get() = binding.icon

    /**
     * When false, the text watcher applies no look at all. init and error() set it to true, and
     * enabled() sets it to its argument.
     */
    var isActive: Boolean = false
    /**
     * True only after error() is called with a non-empty message; enabled() and error("") reset
     * it. The watcher's second block checks this flag, while its first block checks layout.error.
     */
    var hasError: Boolean = false

    val editText: TextInputEditText get() = binding.editText
    val layout: TextInputLayout get() = binding.inputLayout

    var text: String
        get() = editText.text.toString()
        set(value) = editText.setText(value)

    /**
     * Reads the hint back, so any case change applied to the hint is also returned here.
     */
    var titleText: String
        get() = layout.hint.toString()
        set(value) { layout.hint = value }

    init {
        isActive = true

        context.theme.obtainStyledAttributes(
            attrs,
            AppResources.edfInputInLabel,
            0, 0).recycle()

        val colorPrimary = TypedValue()
        val colorError = TypedValue()
        context.theme.resolveAttribute(AttrIds.colorPrimary, colorPrimary, true)
        context.theme.resolveAttribute(AttrIds.colorError, colorError, true)

        defaultColorPrimary = colorPrimary.resourceId
        defaultColorError = colorError.resourceId

        // The styling, both listeners and the end icon click run only when attrs are given; a view
        // built in code without attrs keeps the plain inflated look and has no listeners.
        if (attrs != null) {
            val typedArray = context.theme.obtainStyledAttributes(
                attrs,
                AppResources.edfInputInLabel,
                0, 0)

            editText.background = ContextCompat.getDrawable(context, DrawableIds.inputBackground)
            endIcon.setImageViewTint(ColorRes.inputNeutral)

            typedArray.getString(AppResources.edfInputInLabel_edfInputInLabelTitle)?.let {
                titleText = it
            }
            // Called before enabled(false) below, error() re-enables the views, so that a disabled
            // attribute then wipes any error set from attributes.
            layout.hint = titleText

            typedArray.getDrawable(AppResources.edfInputInLabel_edfInputInLabelStartIcon)?.let {
                layout.startIconDrawable = it
            }

            typedArray.getString(AppResources.edfInputInLabel_edfInputInLabelError)?.let {
                error(it)
            }

            // This sets the container's enabled flag. When false, enabled() also switches the
            // field itself and its disabled colors.
            isEnabled = typedArray.getBoolean(AppResources.edfInputInLabel_edfInputInLabelEnabled, true)
            if (!isEnabled) enabled(false)

            // The end icon starts hidden for empty text; the watcher toggles it as text appears
            // and disappears.
            if (editText.text.toString().isEmpty())
                endIcon.visibility = View.GONE

            editText.inputType = typedArray.getInt(AppResources.edfInputInLabel_edfInputInLabelInputType, InputType.TYPE_CLASS_TEXT)

            // End icon mode 2 makes the end icon clear the text
            if (typedArray.getInt(AppResources.edfInputInLabel_edfInputInLabelEndIconMode, 0) == 2)
                endIcon.setOnClickListener { onEndIconClick(it) }

            typedArray.recycle()

            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // The first block handles the look when no error is shown. For example, typing
                    // "a" into an empty focused field applies the filled look; deleting it again
                    // while focused applies the focused look.
                    when (layout.error.isNullOrBlank() && isActive) {
                        true ->
                            when (text?.isNotEmpty()) {
                                true -> {
                                    prepareFilledLayout()
                                }
                                else -> {
                                    when (editText.isFocused) {
                                        true -> prepareFocusedLayout()
                                        else -> prepareDefaultLayout()
                                    }
                                }
                            }
                        else -> {}
                    }

                    // The second block also toggles the end icon, keyed on hasError rather than on
                    // the shown error text. With no error, both blocks apply the same look.
                    when (hasError || !isActive) {
                        false ->
                            when (text) {
                                null -> { }
                                else -> when (text!!.length > 0) {
                                    true -> {
                                        endIcon.visibility = View.VISIBLE
                                        prepareFilledLayout()
                                    }
                                    else -> {
                                        endIcon.visibility = View.GONE
                                        when (editText.isFocused) {
                                            true -> prepareFocusedLayout()
                                            else -> prepareDefaultLayout()
                                        }
                                    }
                                }
                            }
                        else -> {}
                    }
                }

                override fun afterTextChanged(s: Editable?) {}
            })

            editText.onFocusChangeListener = View.OnFocusChangeListener { View, hasFocus -> onEditFocusChange(View, hasFocus) }
        }
    }

    private fun onEndIconClick(view: View) {
        clearText()
    }

    /**
     * While an error is shown, focus changes leave the error look untouched; unlike the watcher,
     * this listener does not check isActive.
     */
    private fun onEditFocusChange(view: View, hasFocus: Boolean) {
        when(layout.error.isNullOrBlank()) {
            true -> {
                when (hasFocus) {
                    true -> when (text.isNullOrEmpty()) {
                        true -> prepareFocusedLayout()
                        else -> prepareFilledLayout()
                    }
                    else -> when (text.isNullOrEmpty()) {
                        true -> prepareDefaultLayout()
                        else -> prepareFilledLayout()
                    }
                }
            }
            else -> null
        }
    }

    /**
     * The hint is upper-cased when an error is shown, when text is present, or when the field is
     * focused and enabled; otherwise it is capitalized.
     */
    private fun preparePlaceholder() {
        val text = editText.text.toString()
        when {
            !layout.error.isNullOrEmpty() -> layout.hint = toUpperCase(titleText)
            text.isNotEmpty() -> layout.hint = toUpperCase(titleText)
            else -> when{
                editText.isFocused && editText.isEnabled -> layout.hint = toUpperCase(titleText)
                else -> layout.hint = toCapitalize(titleText)
            }
        }
    }

    /**
     * Lowercases with the root locale and then title-cases only the first character in the default
     * locale, e.g. "eMAIL address" becomes "Email address".
     */
    private fun toCapitalize(s: String): String {
        return s.lowercase(Locale.ROOT).replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
    }

    private fun toUpperCase(s: String): String {
        return s.uppercase(Locale.ROOT)
    }

    /**
     * Uses the theme's colorError resource id for both icons and the hint, plus the error
     * background; defaultHintTextColor is left as it was.
     */
    private fun prepareErrorLayout() {
        layout.setStartIconTintList(ContextCompat.getColorStateList(context, defaultColorError))
        endIcon.setImageViewTint(defaultColorError)
        layout.hintTextColor = ContextCompat.getColorStateList(context, defaultColorError)
        editText.background = ContextCompat.getDrawable(context, DrawableIds.inputBackgroundError)
    }

    /**
     * This look differs from the focused one only in the start icon tint (inputFilledIcon instead
     * of inputNeutral).
     */
    private fun prepareFilledLayout() {
        layout.setStartIconTintList(ContextCompat.getColorStateList(context, ColorRes.inputFilledIcon))
        endIcon.setImageViewTint(ColorRes.inputNeutral)
        layout.hintTextColor = ContextCompat.getColorStateList(context, defaultColorPrimary)
        layout.defaultHintTextColor = ContextCompat.getColorStateList(context, defaultColorPrimary)
        editText.background = ContextCompat.getDrawable(context, DrawableIds.inputBackgroundActive)
    }

    private fun prepareFocusedLayout() {
        layout.setStartIconTintList(ContextCompat.getColorStateList(context, ColorRes.inputNeutral))
        endIcon.setImageViewTint(ColorRes.inputNeutral)
        layout.hintTextColor = ContextCompat.getColorStateList(context, defaultColorPrimary)
        layout.defaultHintTextColor = ContextCompat.getColorStateList(context, defaultColorPrimary)
        editText.background = ContextCompat.getDrawable(context, DrawableIds.inputBackgroundActive)
    }

    /**
     * The resting hint color is neutral here, whereas the filled and focused looks use the primary
     * color for it.
     */
    private fun prepareDefaultLayout() {
        layout.setStartIconTintList(ContextCompat.getColorStateList(context, ColorRes.inputNeutral))
        endIcon.setImageViewTint(ColorRes.inputNeutral)
        layout.hintTextColor = ContextCompat.getColorStateList(context, defaultColorPrimary)
        layout.defaultHintTextColor = ContextCompat.getColorStateList(context, ColorRes.inputNeutral)
        editText.background = ContextCompat.getDrawable(context, DrawableIds.inputBackground)
    }

    private fun prepareDisabledLayout() {
        layout.setStartIconTintList(ContextCompat.getColorStateList(context, ColorRes.inputDisabled))
        endIcon.setImageViewTint(ColorRes.inputDisabled)
        layout.hintTextColor = ContextCompat.getColorStateList(context, ColorRes.inputDisabled)
        layout.defaultHintTextColor = ContextCompat.getColorStateList(context, ColorRes.inputDisabled)
        editText.background = ContextCompat.getDrawable(context, DrawableIds.inputBackgroundDisabled)
    }

    /**
     * Passing an empty message makes error() drop the error look and choose filled, focused or
     * default instead.
     */
    fun clearError() {
        error("")
    }

    fun clearText() {
        // Clearing fires the text watcher, which hides the end icon and applies the focused or
        // default look.
        editText.text?.clear()
    }

    fun enabled(enabled: Boolean) {
        layout.isEnabled = enabled
        editText.isEnabled = enabled

        isActive = enabled
        hasError = false

        // The error is cleared before focus is dropped, so the focus listener that clearFocus may
        // trigger applies a normal look and not the error look. The when below then runs last, so
        // its look is the one that stays.
        layout.error = ""
        editText.clearFocus()
        layout.clearFocus()

        // Focus has just been cleared, so enabling can only give the filled or default look, never
        // the focused one.
        when (enabled) {
            true -> when (editText.text.toString().isNotEmpty()) {
                true -> prepareFilledLayout()
                else -> prepareDefaultLayout()
            }
            else -> prepareDisabledLayout()
        }
    }

    /**
     * This also re-enables both views and sets isActive, so calling it on a disabled field makes
     * the field editable again.
     */
    fun error(error: String) {
        layout.error = error
        layout.isEnabled = true
        editText.isEnabled = true

        isActive = true
        when (error.isNotEmpty()) {
            true -> {
                hasError = true
                prepareErrorLayout()
            }
            else -> {
                hasError = false
                // With an empty message, the look falls back to the one the watcher would choose
                // from the current text and focus.
                when (text.isNotEmpty()) {
                    true -> prepareFilledLayout()
                    else ->
                        when (editText.isFocused) {
                            true -> prepareFocusedLayout()
                            else -> prepareDefaultLayout()
                        }
                }
            }
        }
    }
}
