/*
 * A Material input layout that adds its own helper text view as the first child, above the input.
 * That view shows only while topHelperText holds non-empty text.
 */
package com.aldatix.warehouse.Views.Core

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import app.ui.dpToPx
import com.google.android.material.textfield.TextInputLayout
import com.aldatix.R.style as AppTheme
import com.aldatix.R.color as ColorRes

open class EdfTextInputLayout(context: Context, attrs: AttributeSet) : TextInputLayout(context, attrs) {

    private val topHelperView: AppCompatTextView

    var topHelperText: String?
        get() = topHelperView.text.toString()
        set(helperText) {
            topHelperView.text = helperText
            // Null or "" hides the view with GONE, so it takes no space, while any other text
            // shows it.
            if (helperText != null && helperText.isNotEmpty()) {
                topHelperView.visibility = VISIBLE
            } else {
                topHelperView.visibility = GONE
            }
        }

    init {
        topHelperView = AppCompatTextView(context).apply {
            TextViewCompat.setTextAppearance(this, AppTheme.kite_text_style_body_regular)
            setTextColor(ContextCompat.getColor(context, ColorRes.helperTextColor))
            // Zero height with weight 1 lets the parent's linear layout size the view. The 4 dp
            // bottom margin separates it from the input below.
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                0,
            ).apply {
                bottomMargin = dpToPx(4f, context)
                weight = 1f
            }
            // Hidden until topHelperText is set to non-empty text.
            visibility = GONE
            // Index 0 places the view before any children the layout already has.
            addView(this, 0)
        }
    }
}
