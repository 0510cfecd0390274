/*
 * After each edit, the text is run through the mask again. When the result differs, it replaces
 * the text and the cursor moves to its end.
 */
package com.aldatix.libraries.ui.helpers.mask

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/** Keeps the field's text laid into the formatter's mask as the user types. */
class MaskedWatcher(private val formatter: TextMaskFormatter, private val editText: EditText) : TextWatcher {
    private var formatting = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (formatting || s == null) return
        val formatted = formatter.format(s.toString()).text
        if (formatted == s.toString()) return
        // setText fires this watcher again; the flag makes that nested call return at once.
        formatting = true
        editText.setText(formatted)
        editText.setSelection(formatted.length)
        formatting = false
    }
}
