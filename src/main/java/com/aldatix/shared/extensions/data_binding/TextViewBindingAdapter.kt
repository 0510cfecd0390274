/*
 * Data-binding adapters that colour a TextView. highlightText shows fullText and colours the first
 * occurrence of highlightText. setTextTintColorWithAttr turns a theme attribute into a text colour
 * through getThemeColor.
 */
package com.aldatix.shared.extensions.data_binding

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.databinding.BindingAdapter
import app.ui.ContextExtensionsKt.getThemeColor

@BindingAdapter("highlight_text", "highlight_to", "highlight_color")
fun TextView.highlightText(fullText: String, highlightText: String, color: Int) {
    // A transparent colour (0) skips the whole adapter, so the text is not set either.
    if (color != Color.TRANSPARENT) {
        this.setText(fullText, TextView.BufferType.SPANNABLE)
        val i = fullText.indexOf(highlightText)
        // nothing to highlight when the text is not contained
        if (i >= 0) {
            SpannableString.valueOf(this.text).setSpan(ForegroundColorSpan(color), i, i + highlightText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}

@BindingAdapter("textTintColorWithAttr")
fun TextView.setTextTintColorWithAttr(color: Int) {
    if (color != Color.TRANSPARENT) {
        // color holds a theme attribute, not a colour value. An attribute of 0 equals
        // Color.TRANSPARENT and is ignored.
        this.setTextColor(getThemeColor(color, context))
    }
}
