/*
 * Combines an optional icon, a right-hand text, a number input and an action button, plus a
 * single-line layout restyled at construction. The text properties write to their views and read
 * back from them, and prepareText applies a batch of them at once. prepareButtonClickListener
 * passes whatever is in the input at click time to the caller.
 */
package com.aldatix.libraries.ui.components.symbols

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.aldatix.libraries.ui.components.inputs.EdfInputWithoutLabel
import com.aldatix.libraries.ui.components.listItems.EdfSingleLineLayout
import databinding.InputActionBinding
import com.aldatix.R.styleable as AppResources
import com.aldatix.R.style as AppTheme
import com.aldatix.R.color as ColorRes
import app.ui.dpToPx

class EdfInputActionLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private var binding: InputActionBinding

    /**
     * A null value hides the icon and clears its drawable; a resource id is resolved through
     * ContextCompat and shown. The getter returns the last id set, not what the view holds.
     */
    var iconResource: Int? = null
        set(value) {
            if (value == null) {
                imgIcon.visibility = GONE
            } else {
                imgIcon.visibility = VISIBLE
            }
            imgIcon.setImageDrawable(value?.let { ContextCompat.getDrawable(context, it) })
            field = value
        }

    var rightText: String = ""
        get() {
            return tvRightText.text.toString()
        }
        set(value) {
            tvRightText.text = value
            field = value
        }

    var actionButtonText: String = ""
        get() {
            return btnAction.text.toString()
        }
        set(value) {
            btnAction.text = value
            field = value
        }

    /**
     * Reads the input's current text through its text property and writes it through setText, so
     * typed input is what the getter returns.
     */
    var numberInputText: String = ""
        get() {
            return edtNumberInput.text
        }
        set(value) {
            edtNumberInput.setText(value)
            field = value
        }

    init {
        binding = InputActionBinding.inflate(LayoutInflater.from(context), this, true)

        val resArray =
            context.theme.obtainStyledAttributes(
                attrs,
                AppResources.EdfInputActionLayout,
                0, 0)
        resArray.recycle()

        // These styling steps happen only when attrs is non-null; a layout built in code keeps the
        // single-line layout's defaults.
        attrs?.let {
            val a = context.theme.obtainStyledAttributes(
                attrs, AppResources.EdfInputActionLayout,0, 0)

            // Sizes the right image to 16 dp square, converted to pixels by dpToPx.
            singleLineLayout.imgRight.layoutParams.width = dpToPx(16f, context)
            singleLineLayout.imgRight.layoutParams.height = dpToPx(16f, context)

            singleLineLayout.tvSubtitle.setTextColor(
                ContextCompat.getColor(context,  ColorRes.singleLineSubtitle))
            // If the applied style defines a text color, it replaces the subtitle color set above,
            // since setTextAppearance runs after it.
            singleLineLayout.tvTitle.setTextAppearance(AppTheme.singleLineText)
            singleLineLayout.tvSubtitle.setTextAppearance(AppTheme.singleLineText)

            a.recycle()
        }

    }

    /**
     * Declared after init but backed only by getters with no stored field, so init can already use
     * them and each call reads through the binding.
     */
    private val imgIcon: AppCompatImageView
        get() {
            return binding.imgIcon
        }

    private val tvRightText: AppCompatTextView
        get() {
            return binding.tvRightText
        }

    val btnAction: Button
        get() {
            return binding.btnAction
        }

    val edtNumberInput: EdfInputWithoutLabel
        get() {
            return binding.edtNumberInput
        }

    val linearLayout: LinearLayout
        get() {
            return binding.linearLayout
        }

    val singleLineLayout: EdfSingleLineLayout
        get() {
            return binding.singleLineLayout
        }

    /**
     * The lambda reads numberInputText when the click happens, so the callback gets the input as
     * typed then. A second call replaces the first listener.
     */
    fun prepareButtonClickListener(actionButtonClickListener: (String) -> Unit) {
        btnAction.setOnClickListener {
            actionButtonClickListener(this.numberInputText)
        }
    }

    /**
     * The three texts change only when non-null, but iconResource is always assigned; for example,
     * prepareText(null, "Send", null, null) sets the button text and hides the icon.
     */
    fun prepareText(
        rightText: String?, buttonText: String?, inputText: String?,
        iconResource: Int?
    ) {
        if (rightText != null) {
            this.rightText = rightText
        }

        if (buttonText != null) {
            actionButtonText = buttonText
        }

        if (inputText != null) {
            numberInputText = inputText
        }

        this.iconResource = iconResource
    }
}
