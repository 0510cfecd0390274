/*
 * A text field that requests and then clears focus when attached, so it starts unfocused. It also
 * drops focus when back, enter, numpad enter or search is released before the keyboard handles the
 * key.
 */
package com.aldatix.warehouse.Views.Core

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import com.google.android.material.textfield.TextInputEditText

open class EdfTextInputEditText(context: Context, attrs: AttributeSet) :
    TextInputEditText(context, attrs) {
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        this.requestFocus()
        clearFocus()
    }

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent?): Boolean {
        if ((event?.keyCode == KeyEvent.KEYCODE_BACK
                    || event?.keyCode == KeyEvent.KEYCODE_ENTER
                    || event?.keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER
                    || event?.keyCode == KeyEvent.KEYCODE_SEARCH)
            && event.action == KeyEvent.ACTION_UP
        ) {
            this.isFocusable = false
            this.isFocusableInTouchMode = true
            clearFocus()
        }
        // The event is always passed on to the superclass, so the keyboard still reacts to the
        // key.
        return super.onKeyPreIme(keyCode, event)
    }
}
