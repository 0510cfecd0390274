package com.aldatix.libraries.ui.components.inputs

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.aldatix.R.drawable as DrawableIds

/**
 * A multi-line text input whose background reflects whether it is empty, focused or filled.
 */
class EdfTextArea : AppCompatEditText {
    /**
     * Each constructor repeats this same setup, so any change to the background rules has to be
     * made in all three. Super has already applied the XML attributes, so the background set here
     * replaces any android:background given in XML. Any XML text was also set by super before the
     * watcher below exists, so it does not trigger an update; the constructors that take attrs pick
     * their first drawable from that text.
     */
    constructor(context: Context) : super(context) {
        // Prepare the user interface depending on the state of the edit-text including any of it's watchers|listeners.
        prepareDefaultLayout()

        // Add a text watcher callback to be notified of observable text changes as defined under the below source code.
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
                /* NO-OP */
            }

            // Picks the background from the new text. Any content gives the filled drawable
            // whether focused or not. Empty text gives the focused drawable only while focused,
            // otherwise the default. This also fires for setText from code, so clearing an
            // unfocused field returns it to the default look.
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // Verify if the text has not been provided because it's suggestive of nothing having being written or typed by the user into the edit-text field.
                if (text.isNullOrEmpty()) {
                    // Verify if the field is in focus by the user.
                    val isInFocus = isFocused

                    // Prepare the user interface depending on the state of the edit-text including any of it's watchers|listeners.
                    if (isInFocus)
                        // A field the user has just emptied keeps the focused look while the
                        // cursor is still in it, rather than dropping to the default.
                        prepareFocusedLayout()
                    else
                        prepareDefaultLayout()

                } else {
                    // Prepare the user interface depending on the state of the edit-text including any of it's watchers|listeners.
                    prepareFilledLayout()

                }
            }

            override fun afterTextChanged(s: Editable?) {
                /* NO-OP */
            }
        })

        // Callback to be invoked when the focus of a view changes.
        onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                // A view holds only one OnFocusChangeListener, so a caller that sets its own later
                // replaces this one and focus changes stop updating the background. Editable is
                // nullable here and null counts as empty. Gaining focus shows the focused drawable
                // on an empty field and the filled one otherwise.
                val txt = text?.toString() ?: ""

                // Verify if the text has not been provided because it's suggestive of nothing having being written or typed by the user into the edit-text field.
                if (txt.isEmpty()) {
                    // Prepare the user interface depending on the state of the edit-text including any of it's watchers|listeners.
                    prepareFocusedLayout()

                } else {
                    // Prepare the user interface depending on the state of the edit-text including any of it's watchers|listeners.
                    prepareFilledLayout()

                }

            } else {
                // Losing focus returns only an empty field to the default drawable; existing text
                // keeps the filled look.
                val txt = text?.toString() ?: ""

                // Verify if the text has not been provided because it's suggestive of nothing having being written or typed by the user into the edit-text field.
                if (txt.isEmpty()) {
                    // Prepare the user interface depending on the state of the edit-text including any of it's watchers|listeners.
                    prepareDefaultLayout()

                } else {
                    // Prepare the user interface depending on the state of the edit-text including any of it's watchers|listeners.
                    prepareFilledLayout()

                }

            }
        }
    }

    /**
     * Same setup as the single-argument constructor; this is the one used when inflating from XML.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // Prepare the user interface depending on the state of the edit-text including any of it's watchers|listeners.
        if (text.isNullOrEmpty()) prepareDefaultLayout() else prepareFilledLayout()

        // Add a text watcher callback to be notified of observable text changes as defined under the below source code.
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
                /* NO-OP */
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // Verify if the text has not been provided because it's suggestive of nothing having being written or typed by the user into the edit-text field.
                if (text.isNullOrEmpty()) {
                    // Verify if the field is in focus by the user.
                    val isInFocus = isFocused

                    // Prepare the user interface depending on the state of the edit-text including any of it's watchers|listeners.
                    if (isInFocus)
                        prepareFocusedLayout()
                    else
                        prepareDefaultLayout()

                } else {
                    // Prepare the user interface depending on the state of the edit-text including any of it's watchers|listeners.
                    prepareFilledLayout()

                }
            }

            override fun afterTextChanged(s: Editable?) {
                /* NO-OP */
            }
        })

        // Callback to be invoked when the focus of a view changes.
        onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                val txt = text?.toString() ?: ""

                // Verify if the text has not been provided because it's suggestive of nothing having being written or typed by the user into the edit-text field.
                if (txt.isEmpty()) {
                    // Prepare the user interface depending on the state of the edit-text including any of it's watchers|listeners.
                    prepareFocusedLayout()

                } else {
                    // Prepare the user interface depending on the state of the edit-text including any of it's watchers|listeners.
                    prepareFilledLayout()

                }

            } else {
                val txt = text?.toString() ?: ""

                // Verify if the text has not been provided because it's suggestive of nothing having being written or typed by the user into the edit-text field.
                if (txt.isEmpty()) {
                    // Prepare the user interface depending on the state of the edit-text including any of it's watchers|listeners.
                    prepareDefaultLayout()

                } else {
                    // Prepare the user interface depending on the state of the edit-text including any of it's watchers|listeners.
                    prepareFilledLayout()

                }

            }
        }
    }

    /**
     * Same setup again, for inflation with a default style attribute.
     */
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        // Prepare the user interface depending on the state of the edit-text including any of it's watchers|listeners.
        if (text.isNullOrEmpty()) prepareDefaultLayout() else prepareFilledLayout()

        // Add a text watcher callback to be notified of observable text changes as defined under the below source code.
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
                /* NO-OP */
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // Verify if the text has not been provided because it's suggestive of nothing having being written or typed by the user into the edit-text field.
                if (text.isNullOrEmpty()) {
                    // Verify if the field is in focus by the user.
                    val isInFocus = isFocused

                    // Prepare the user interface depending on the state of the edit-text including any of it's watchers|listeners.
                    if (isInFocus)
                        prepareFocusedLayout()
                    else
                        prepareDefaultLayout()

                } else {
                    // Prepare the user interface depending on the state of the edit-text including any of it's watchers|listeners.
                    prepareFilledLayout()

                }
            }

            override fun afterTextChanged(s: Editable?) {
                /* NO-OP */
            }
        })

        // Callback to be invoked when the focus of a view changes.
        onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                val txt = text?.toString() ?: ""

                // Verify if the text has not been provided because it's suggestive of nothing having being written or typed by the user into the edit-text field.
                if (txt.isEmpty()) {
                    // Prepare the user interface depending on the state of the edit-text including any of it's watchers|listeners.
                    prepareFocusedLayout()

                } else {
                    // Prepare the user interface depending on the state of the edit-text including any of it's watchers|listeners.
                    prepareFilledLayout()

                }

            } else {
                val txt = text?.toString() ?: ""

                // Verify if the text has not been provided because it's suggestive of nothing having being written or typed by the user into the edit-text field.
                if (txt.isEmpty()) {
                    // Prepare the user interface depending on the state of the edit-text including any of it's watchers|listeners.
                    prepareDefaultLayout()

                } else {
                    // Prepare the user interface depending on the state of the edit-text including any of it's watchers|listeners.
                    prepareFilledLayout()

                }

            }
        }
    }

    /**
     * Helper method to prepare the user interface depending on the state of the edit-text including any of it's watchers|listeners.
     */
    private fun prepareDefaultLayout() {
        // The state for an empty field without focus.
        background = ContextCompat.getDrawable(context, DrawableIds.textAreaDefault)
    }

    /**
     * Helper method to prepare the user interface depending on the state of the edit-text including any of it's watchers|listeners.
     */
    private fun prepareFilledLayout() {
        // Used whenever there is text, focused or not.
        background = ContextCompat.getDrawable(context, DrawableIds.textAreaFilled)
    }

    /**
     * Helper method to prepare the user interface depending on the state of the edit-text including any of it's watchers|listeners.
     */
    private fun prepareFocusedLayout() {
        // Shares its drawable with the filled state, so an empty focused field and a filled one
        // look the same.
        background = ContextCompat.getDrawable(context, DrawableIds.textAreaFilled)
    }

}
