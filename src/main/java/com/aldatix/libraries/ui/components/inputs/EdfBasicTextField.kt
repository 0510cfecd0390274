/*
 * A compound text input that inflates a search-bar layout and exposes its edit field, a start icon
 * and an end button. Styled attributes supply the hint, icons, input type, IME action and an
 * end-button mode, either a password toggle or a clear button. The look (background drawable, text
 * colour and end-button visibility) is derived from whether the text is empty and whether the
 * field is focused. It is recomputed on focus changes, on every edit and by enabled(). An optional
 * mask installs a formatter and watcher, and while one is set, text reads the formatter's value
 * instead of the raw content.
 */
package com.aldatix.libraries.ui.components.inputs

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import app.binding.SearchBarBinding
import com.aldatix.R.styleable as AppResources
import com.aldatix.R.style as AppTheme
import com.aldatix.R.attr as AttrIds
import com.aldatix.R.color as ColorIds
import com.aldatix.R.drawable as DrawableIds
import app.ui.AsteriskPasswordTransformation
import app.ui.setImageViewTint
import com.aldatix.libraries.ui.components.buttons.edf_button.EdfButton
import com.aldatix.libraries.ui.components.buttons.edf_button.EdfButtonIconPosition
import com.aldatix.libraries.ui.helpers.mask.TextMaskFormatter
import com.aldatix.libraries.ui.helpers.mask.MaskedWatcher
import kotlin.properties.Delegates

/**
 * JvmOverloads generates the one-, two- and three-argument constructors that XML inflation and
 * code use.
 */
class EdfBasicTextField @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated with this view as parent and attached, so the bar's views become its children.
     */
    private val binding = SearchBarBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * The notNull delegate throws if read before its assignment in init.
     */
    private var defaultColorPrimary by Delegates.notNull<Int>()
    /**
     * The mask formatter and watcher are shared by setMask and the text getter, so masking also
     * changes what the emptiness checks below see.
     */
    private var mMaskedWatcher: MaskedWatcher? = null
    private var mMaskedFormatter: TextMaskFormatter? = null

    init {
        context.theme.obtainStyledAttributes(attrs, AppResources.basicTextFieldStyleable, 0, 0).recycle()

        // All setup below, listeners included, runs only when attributes are supplied, as when
        // inflated from XML.
        if (attrs != null) {
            val array = context.theme.obtainStyledAttributes(attrs, AppResources.basicTextFieldStyleable, 0, 0)

            backgroundLayout.setBackground(ContextCompat.getDrawable(context, DrawableIds.backgroundDefault))
            startIcon.setImageViewTint(ContextCompat.getColor(context, ColorIds.textPrimary))

            val typedValue = TypedValue()
            val theme = context.theme
            // This resolves the theme attribute with references followed, and its resource id is
            // then read as a colour.
            theme.resolveAttribute(AttrIds.defaultColorPrimary, typedValue, true)
            defaultColorPrimary = ContextCompat.getColor(context, typedValue.resourceId)

            editText.hint = array.getString(AppResources.basicTextFieldStyleable_hint)

            val startIconDrawable = array.getDrawable(AppResources.basicTextFieldStyleable_startIconDrawable)

            if (startIconDrawable != null) {
                startIcon.visibility = VISIBLE
                startIcon.setImageDrawable(startIconDrawable)
            } else {
                startIcon.visibility = GONE
            }

            val endIconDrawable = array.getDrawable(AppResources.basicTextFieldStyleable_endIconDrawable)
            if (endIconDrawable != null) {
                // Setting the drawable alone does not show the button; checkEndIconVisibility
                // shows it only when a drawable exists and text is non-empty.
                endIcon.setIconImage(EdfButtonIconPosition.IconOnly, endIconDrawable)
            }
            updateLayout()

            editText.inputType = array.getInt(AppResources.basicTextFieldStyleable_inputType, InputType.TYPE_CLASS_TEXT)
            editText.imeOptions = array.getInt(AppResources.basicTextFieldStyleable_imeOptions, EditorInfo.IME_ACTION_NEXT)
            // This runs after updateLayout, so any text colour in this appearance stays until the
            // next text or focus change re-applies a colour.
            editText.setTextAppearance(AppTheme.textFieldAppearance)

            // This is an exact match on TYPE_CLASS_TEXT (1) | TYPE_TEXT_VARIATION_PASSWORD (0x80)
            // = 129, so a password type with extra flags gets no asterisk transformation.
            if (editText.inputType == InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD) {
                editText.transformationMethod = AsteriskPasswordTransformation()
            }

            // Mode 0, the default, adds no end-button behaviour; 1 makes a password toggle; 2
            // makes a clear button.
            when (array.getInt(AppResources.basicTextFieldStyleable_endIconMode, 0)) {
                // Password visibility toggle
                1 -> {
                    // The password type is forced here whatever inputType was set above, so the
                    // toggle always starts hidden.
                    editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                    editText.transformationMethod = AsteriskPasswordTransformation()

                    val passwordHiddenIcon = ContextCompat.getDrawable(context, DrawableIds.passwordHiddenIcon)
                    if (passwordHiddenIcon != null) {
                        endIcon.setIconImage(EdfButtonIconPosition.IconOnly, passwordHiddenIcon)
                    }

                    endIcon.setOnClickListener {
                        // Each tap flips between type 129 with asterisks and plain text with no
                        // transformation, swapping the icon to match.
                        if (editText.inputType == InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD) {
                            editText.inputType = InputType.TYPE_CLASS_TEXT
                            editText.transformationMethod = null

                            val passwordVisibleIcon = ContextCompat.getDrawable(context, DrawableIds.passwordVisibleIcon)
                            if (passwordVisibleIcon != null) {
                                endIcon.setIconImage(EdfButtonIconPosition.IconOnly, passwordVisibleIcon)
                            }
                        } else {
                            editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                            editText.transformationMethod = AsteriskPasswordTransformation()

                            val passwordHiddenIcon = ContextCompat.getDrawable(context, DrawableIds.passwordHiddenIcon)
                            if (passwordHiddenIcon != null) {
                                endIcon.setIconImage(EdfButtonIconPosition.IconOnly, passwordHiddenIcon)
                            }
                        }

                        // Changing the input type can reset the cursor, so it is put back at the
                        // end of text.
                        editText.setSelection(text.length)
                    }
                }

                // Clear text button
                2 -> {
                    endIcon.setOnClickListener {
                        // Clearing fires onTextChanged, which hides the end button because the
                        // text is now empty.
                        clearText()
                        requestFocus()
                    }
                }
            }
            // Recycled only after every attribute read, since the array is invalid afterwards.
            array.recycle()

            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                    // Every edit re-derives the look, which shows or hides the end button as the
                    // text becomes non-empty or empty.
                    updateOnTextChanged()
                }

                override fun afterTextChanged(s: Editable?) {

                }
            })

            // This listener is set on the inner edit field, so a later setOnFocusChangeListener on
            // editText replaces it and focus stops updating the look.
            editText.setOnFocusChangeListener { _, _ ->
                updateLayout()
            }
        }
    }

    private val backgroundLayout: RelativeLayout
        get() {
            return binding.container
        }

    /**
     * The start icon is the binding's clearIcon view.
     */
    private val startIcon: AppCompatImageView
        get() {
            return binding.clearIcon
        }

    val editText: AppCompatEditText
        get() {
            return binding.inputField
        }

    /**
     * The end button is the binding's submitButton view.
     */
    val endIcon: EdfButton
        get() {
            return binding.submitButton
        }

    private fun checkEndIconVisibility() {
        // Example: with a drawable set and text "ab" the button shows, and after clearing to "" it
        // is hidden.
        if (endIcon.getCenterImage().drawable != null && text.isNotEmpty()) {
            endIcon.visibility = VISIBLE
        } else {
            endIcon.visibility = GONE
        }
    }

    private fun clearText() {
        editText.setText("")
    }

    private fun prepareDefaultLayout() {
        backgroundLayout.background = ContextCompat.getDrawable(context, DrawableIds.backgroundDefault)
        editText.setTextColor(ContextCompat.getColor(context, ColorIds.textHint))
        checkEndIconVisibility()
    }

    /**
     * The end button is hidden here no matter what drawable or text is present.
     */
    private fun prepareDisabledLayout() {
        backgroundLayout.background = ContextCompat.getDrawable(context, DrawableIds.backgroundDefault)
        editText.setTextColor(ContextCompat.getColor(context, ColorIds.textHint))
        endIcon.visibility = GONE
    }

    private fun prepareFilledLayout() {
        backgroundLayout.background = ContextCompat.getDrawable(context, DrawableIds.backgroundFilled)
        editText.setTextColor(ContextCompat.getColor(context, ColorIds.textPrimary))
        checkEndIconVisibility()
    }

    /**
     * A focused field always gets the focused background, and hasText only picks the primary or
     * hint text colour.
     */
    private fun prepareFocusedLayout(hasText: Boolean) {
        backgroundLayout.background = ContextCompat.getDrawable(context, DrawableIds.backgroundFocused)
        if (hasText) {
            editText.setTextColor(ContextCompat.getColor(context, ColorIds.textPrimary))
        } else {
            editText.setTextColor(ContextCompat.getColor(context, ColorIds.textHint))
        }
        checkEndIconVisibility()
    }

    /**
     * There are four cases: non-empty and focused gives focused with text; non-empty and unfocused
     * gives filled; empty and focused gives focused without text; empty and unfocused gives
     * default.
     */
    private fun updateLayout() {
        if (text.isNotEmpty()) {
            if (editText.isFocused) {
                prepareFocusedLayout(true)
            } else {
                prepareFilledLayout()
            }
        } else {
            if (editText.isFocused) {
                prepareFocusedLayout(false)
            } else {
                prepareDefaultLayout()
            }
        }
    }

    /**
     * This gives the same four-way mapping as updateLayout, written as chained conditions.
     */
    private fun updateOnTextChanged() {
        if (text.isNotEmpty() && editText.isFocused) {
            prepareFocusedLayout(true)
        } else {
            if (text.isNotEmpty() && !editText.isFocused) {
                prepareFilledLayout()
            } else {
                if (text.isEmpty() && editText.isFocused) {
                    prepareFocusedLayout(false)
                } else {
                    prepareDefaultLayout()
                }
            }
        }
    }

    var hint: CharSequence?
        get() {
            return editText.hint
        }
        set(value) {
            editText.hint = value
        }

    var text: String
        get() {
            // With a mask set, the value without mask characters is returned
            val formattedValue = editText.text?.toString()?.let { mMaskedFormatter?.format(it)?.value }
            // The value is null when no mask is set, or when the formatter yields no result, and
            // then the raw field content is used.
            if (formattedValue != null) {
                return formattedValue
            }
            // A null editable reads as the empty string, so callers never get null.
            return editText.text?.toString() ?: ""
        }
        set(value) {
            // This sets the raw field text, which fires the attached text watchers.
            editText.setText(value)
        }

    fun setMask(mask: String) {
        mMaskedFormatter = TextMaskFormatter(mask)
        // The previous watcher is removed first, so repeated calls never stack mask watchers on
        // the field.
        if (mMaskedWatcher != null) {
            editText.removeTextChangedListener(mMaskedWatcher)
        }
        mMaskedFormatter?.let { mMaskedWatcher = MaskedWatcher(it, editText) }
        editText.addTextChangedListener(mMaskedWatcher)
    }

    fun enabled(enabled: Boolean) {
        editText.isEnabled = enabled
        // Focus is cleared first, so only the unfocused looks (filled, default or disabled) are
        // chosen.
        editText.clearFocus()
        if (enabled) {
            // This checks the raw field content rather than text, so mask characters alone count
            // as non-empty.
            if (editText.text.toString().isNotEmpty()) {
                prepareFilledLayout()
            } else {
                prepareDefaultLayout()
            }
        } else {
            prepareDisabledLayout()
        }
    }
}
