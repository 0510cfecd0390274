/*
 * Provides a text input view that inflates a search-field layout into a LinearLayout and restyles
 * it as the field moves between default, focused, filled, error and disabled states. The layout
 * holds a TextInputLayout, its TextInputEditText and a separate end icon. Init reads the theme's
 * primary and error colour resource ids once; each prepare method then swaps start-icon tint,
 * end-icon tint, hint colours and background drawable together. A text watcher and a focus
 * listener, both added only when XML attributes are present, choose the state from the current
 * text, focus, the error message and the isActive and hasError flags. Callers change state through
 * enabled(), error() and clearError(), each of which writes both flags before restyling.
 */
package com.aldatix.libraries.ui.components.inputs

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import app.binding.SearchFieldBinding
import com.aldatix.R.styleable as AppResources
import com.aldatix.R.attr as AttrIds
import com.aldatix.R.color as ColorRes
import com.aldatix.R.drawable as DrawableIds
import app.ui.setImageViewTint
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.util.Locale
import kotlin.jvm.JvmOverloads
import kotlin.properties.Delegates

/**
 * JvmOverloads generates the (Context) and (Context, AttributeSet) constructors as well, which
 * layout inflation needs to build this view from XML.
 */
class EdfInputInLabelAlternate @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with attachToParent true makes the layout's views children of this LinearLayout,
     * so the accessors below reach them through the binding.
     */
    private var binding: SearchFieldBinding = SearchFieldBinding.inflate(LayoutInflater.from(context), this, true)

    private val endIcon: AppCompatImageView get() = binding.icon
    val editText: TextInputEditText get() = binding.input
    val layout: TextInputLayout get() = binding.inputLayout

    var titleText: String
        get() = "${layout.hint}"
        set(value) {
            layout.setHint(value)
        }

    var text: String
        get() = "${editText.text}"
        set(value) {
            editText.setText(value)
        }

    /**
     * Gates the text watcher's restyling. enabled(false) sets it false; enabled(true) and error()
     * set it back to true.
     */
    var isActive: Boolean = true

    /**
     * Becomes true only when error() gets a non-empty message. While it is set, the watcher
     * neither restyles nor toggles the end icon, so the error look survives typing.
     */
    var hasError: Boolean = false

    /**
     * Reading this before init assigns it throws IllegalStateException. It is assigned at the
     * start of init.
     */
    private var defaultColorPrimary: Int by Delegates.notNull()

    /**
     * Resource id of the theme's colorError, assigned in init. Only prepareErrorLayout reads it.
     */
    private var defaultColorError: Int by Delegates.notNull()

    init {
        context.theme.obtainStyledAttributes(
            attrs,
            AppResources.inputInLabelAlternate,
            0, 0).recycle()
        val colorPrimaryValue = TypedValue()
        val colorPrimaryErrorValue = TypedValue()
        // With resolveRefs true, theme references are followed. The resource id is kept rather
        // than the colour because the prepare methods look colours up by id through ContextCompat.
        context.theme.resolveAttribute(AttrIds.colorPrimary, colorPrimaryValue, true)
        context.theme.resolveAttribute(AttrIds.colorError, colorPrimaryErrorValue, true)
        defaultColorPrimary = colorPrimaryValue.resourceId
        defaultColorError = colorPrimaryErrorValue.resourceId
        // All styling and listeners are set up only when the view is inflated with attributes.
        if (attrs != null) {
            val attributes = context.theme.obtainStyledAttributes(
                attrs,
                AppResources.inputInLabelAlternate,
                0, 0)
            // Sets the same background and end-icon tint as prepareDefaultLayout. The hint colours
            // stay as the theme gives them until the first state change.
            editText.background = ContextCompat.getDrawable(context, DrawableIds.inputBackground)
            endIcon.setImageViewTint(ColorRes.defaultTint)
            // The hint is replaced only when the title attribute is present.
            attributes.getString(AppResources.inputInLabelAlternate_title)?.let { title ->
                titleText = title
            }
            if (layout.hint != null) layout.hint = titleText
            attributes.getDrawable(AppResources.inputInLabelAlternate_startIcon)?.let { startIcon ->
                layout.startIconDrawable = startIcon
            }
            // error() re-enables the input views. It runs before the enabled attribute below, so a
            // field declared disabled ends disabled.
            attributes.getString(AppResources.inputInLabelAlternate_error)?.let { error ->
                this@EdfInputInLabelAlternate.error(error)
            }
            // This sets the container's enabled flag. When false, enabled() also switches the
            // child input views and their disabled colours.
            this@EdfInputInLabelAlternate.isEnabled = attributes.getBoolean(AppResources.inputInLabelAlternate_enabled, true)
            if (!this@EdfInputInLabelAlternate.isEnabled) enabled(false)
            if (this@EdfInputInLabelAlternate.text.isEmpty()) {
                // The field starts with no text, so the end icon is hidden. The watcher shows it
                // again once text is entered.
                this@EdfInputInLabelAlternate.endIcon.visibility = View.GONE
            }
            // Falls back to 1 when the attribute is absent.
            this@EdfInputInLabelAlternate.editText.inputType = attributes.getInt(AppResources.inputInLabelAlternate_inputType, 1)
            // End icon mode 2 turns the end icon into a clear button
            if (attributes.getInt(AppResources.inputInLabelAlternate_endIconMode, 0) == 2) {
                this@EdfInputInLabelAlternate.endIcon.setOnClickListener { clearText() }
            }
            // All attribute reads are done at this point. The listeners below do not use
            // attributes.
            attributes.recycle()
            editText.addTextChangedListener(
                object: TextWatcher {
                    override fun beforeTextChanged(str: CharSequence?,
                                                   arg1: Int,
                                                   arg2: Int,
                                                   arg3:Int) {
                    }
                    override fun onTextChanged(str:CharSequence?,
                                               arg1: Int,
                                               arg2: Int,
                                               arg3: Int) {
                        // Both blocks restyle from the same rule: filled when there is text,
                        // otherwise focused or default. The second block also shows the end icon
                        // only while the field has text. A non-empty error message or an inactive
                        // field leaves the current style untouched.
                        if (layout.error.isNullOrBlank() && isActive) {
                            if (this@EdfInputInLabelAlternate.text.isNotEmpty()) {
                                prepareFilledLayout()
                            } else if (editText.isFocused) {
                                prepareFocusedLayout()
                            } else {
                                prepareDefaultLayout()
                            }
                        }
                        if (!hasError && isActive) {
                            if (this@EdfInputInLabelAlternate.text.isNotEmpty()) {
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
                    override fun afterTextChanged(arg0: Editable?) {}
                }
            )
            // Unlike the watcher, this listener checks only the error message, not isActive, and
            // it never changes the end icon's visibility.
            editText.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (layout.error.isNullOrBlank()) {
                    if (hasFocus) {
                        if ("${editText.text}".isNotEmpty()) {
                            prepareFilledLayout()
                        } else {
                            prepareFocusedLayout()
                        }
                    } else {
                        if ("${editText.text}".isNotEmpty()) {
                            prepareFilledLayout()
                        } else {
                            prepareDefaultLayout()
                        }
                    }
                }
            }
        }
    }

    /**
     * Picks the hint casing: upper case when there is an error, text, or enabled focus; otherwise
     * toCapitalize.
     */
    private fun preparePlaceholder() {
        when {
            !layout.error.isNullOrEmpty() -> {
                layout.hint = titleText.toUpperCase()
            }

            "${editText.text}".isNotEmpty() -> {
                layout.hint = titleText.toUpperCase()
            }

            editText.isFocused && editText.isEnabled -> {
                layout.hint = titleText.toUpperCase()
            }

            else -> {
                layout.hint = titleText.toCapitalize()
            }
        }
    }

    private fun prepareFocusedLayout() {
        layout.setStartIconTintList(ContextCompat.getColorStateList(context, ColorRes.defaultTint))
        endIcon.setImageViewTint(ColorRes.defaultTint)
        layout.setHintTextColor(ContextCompat.getColorStateList(context, defaultColorPrimary))
        layout.setDefaultHintTextColor(ContextCompat.getColorStateList(context, defaultColorPrimary))
        editText.background = ContextCompat.getDrawable(context, DrawableIds.inputBackgroundActive)
    }

    /**
     * Differs from prepareFocusedLayout only in the start-icon tint, which uses filledTint.
     */
    private fun prepareFilledLayout() {
        layout.setStartIconTintList(ContextCompat.getColorStateList(context, ColorRes.filledTint))
        endIcon.setImageViewTint(ColorRes.defaultTint)
        layout.setHintTextColor(ContextCompat.getColorStateList(context, defaultColorPrimary))
        layout.setDefaultHintTextColor(ContextCompat.getColorStateList(context, defaultColorPrimary))
        editText.background = ContextCompat.getDrawable(context, DrawableIds.inputBackgroundActive)
    }

    /**
     * Unlike the focused and filled styles, the resting hint uses defaultTint and the background
     * is the inactive drawable.
     */
    private fun prepareDefaultLayout() {
        layout.setStartIconTintList(ContextCompat.getColorStateList(context, ColorRes.defaultTint))
        endIcon.setImageViewTint(ColorRes.defaultTint)
        layout.setHintTextColor(ContextCompat.getColorStateList(context, defaultColorPrimary))
        layout.setDefaultHintTextColor(ContextCompat.getColorStateList(context, ColorRes.defaultTint))
        editText.background = ContextCompat.getDrawable(context, DrawableIds.inputBackground)
    }

    private fun prepareDisabledLayout() {
        layout.setStartIconTintList(ContextCompat.getColorStateList(context, ColorRes.disabledTint))
        endIcon.setImageViewTint(ColorRes.disabledTint)
        layout.setHintTextColor(ContextCompat.getColorStateList(context, ColorRes.disabledTint))
        layout.setDefaultHintTextColor(ContextCompat.getColorStateList(context, ColorRes.disabledTint))
        editText.background = ContextCompat.getDrawable(context, DrawableIds.inputBackgroundDisabled)
    }

    /**
     * Does not call setDefaultHintTextColor, so the resting hint colour stays as the previous
     * state left it.
     */
    private fun prepareErrorLayout() {
        layout.setStartIconTintList(ContextCompat.getColorStateList(context, defaultColorError))
        endIcon.setImageViewTint(defaultColorError)
        layout.setHintTextColor(ContextCompat.getColorStateList(context, defaultColorError))
        editText.background = ContextCompat.getDrawable(context, DrawableIds.inputBackgroundError)
    }

    /**
     * Also wipes any error message and hasError, so disabling and then re-enabling a field drops
     * its error.
     */
    fun enabled(enabled: Boolean) {
        layout.isEnabled = enabled
        editText.isEnabled = enabled
        isActive = enabled
        hasError = false
        layout.error = ""
        // Clearing focus fires the focus listener, which sees an empty error and applies the
        // filled or default style. The branch below runs afterwards, so its style is the one that
        // stays.
        editText.clearFocus()
        layout.clearFocus()
        if (enabled) {
            if (text.isNotEmpty()) {
                prepareFilledLayout()
            } else {
                prepareDefaultLayout()
            }
        } else {
            prepareDisabledLayout()
        }
    }

    /**
     * Always re-enables the field first, so an error shown on a disabled field makes it editable
     * again.
     */
    fun error(error: String) {
        layout.error = error
        layout.isEnabled = true
        editText.isEnabled = true
        isActive = true
        if (error.isNotEmpty()) {
            hasError = true
            prepareErrorLayout()
        } else {
            hasError = false
            if (text.isNotEmpty()) {
                prepareFilledLayout()
            } else if (editText.isFocused) {
                prepareFocusedLayout()
            } else {
                prepareDefaultLayout()
            }
        }
    }

    fun clearError() {
        // Because this goes through error(), it also re-enables a disabled field.
        error("")
    }

    fun clearText() {
        // Clearing the text fires the watcher, which hides the end icon and restyles when the
        // field is active and has no error.
        editText.text?.clear()
    }

    private fun String.toUpperCase(): String {
        return this.uppercase(Locale.ROOT)
    }

    /**
     * The whole string is upper-cased first, so replaceFirstChar changes the first character only
     * if it is still lower case after that. For example, "email" becomes "EMAIL".
     */
    private fun String.toCapitalize(): String {
        return uppercase(Locale.ROOT).replaceFirstChar {
            if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString()
        }
    }
}
