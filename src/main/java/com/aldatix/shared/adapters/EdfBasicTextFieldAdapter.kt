/*
 * Binding adapters that let data binding write and read the text of an EdfBasicTextField's inner
 * editText through the android:text attribute.
 */
package com.aldatix.shared.adapters

import android.text.Editable
import android.text.TextWatcher
import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingAdapter
import androidx.databinding.InverseBindingListener
import com.aldatix.libraries.ui.components.inputs.EdfBasicTextField

@BindingAdapter("android:text")
fun EdfBasicTextField.setText(value: String?) {
    // Writes only when the text differs, so the field's own value coming back does not reset the
    // text and cursor.
    if(editText.text.toString() != value) {
        editText.setText(value)
    }
}

@InverseBindingAdapter(attribute = "android:text")
fun EdfBasicTextField.getText() : String {
     return editText.text.toString()
}

@BindingAdapter("android:textAttrChanged")
fun EdfBasicTextField.setListeners(attrChange : InverseBindingListener) {

    val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(editable: Editable) { throw NullPointerException()}
    }

    editText.addTextChangedListener(textWatcher)
}
