/*
 * A LinearLayout that inflates one form layout into itself and reuses those same child views for
 * several dialog shapes: plain message, single input, ten-line text area, two inputs, or a
 * caller-supplied view. Each show method writes the title and texts, toggles the close icon,
 * cancel button, button row, header and dividers, and fills inputs with either text or a hint. The
 * show methods only set the views they touch, so a view hidden or changed by one call keeps that
 * state until a later call resets it. The public getters read through the binding so callers can
 * reach buttons and inputs directly.
 */
package app.ui2

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.binding.TextAreaFormBinding
import com.aldatix.libraries.ui.components.inputs.EdfTextArea
import com.google.android.material.progressindicator.CircularProgressIndicator

class MessageDialogView constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

	/**
	 * Inflated with attachToParent true, so the layout's views become children of this
	 * LinearLayout when it is constructed.
	 */
	private var binding: TextAreaFormBinding = TextAreaFormBinding.inflate(LayoutInflater.from(context), this, true)
	private var cancelable = true
	private var dismissible = true

	// View accessors
	val tvTitle: AppCompatTextView get() = binding.titleText
	val tvMessage: AppCompatTextView get() = binding.subtitleText
	val tvMessage1: AppCompatTextView get() = binding.helperText
	val tvMessage2: AppCompatTextView get() = binding.counterText

	/**
	 * The single input shared by the input and text area dialogs; the two-input dialog hides it.
	 */
	val editTextNumbers: EdfTextArea get() = binding.notesArea
	val editText1: EdfTextArea get() = binding.descriptionArea
	val editText2: EdfTextArea get() = binding.commentArea

	val btnCancel: AppCompatImageView get() = binding.closeIcon
	val btnOk: Button get() = binding.confirmButton
	val cancelButton: Button get() = binding.cancelButton
	val cpiOK: CircularProgressIndicator get() = binding.progressIndicator

	val scroll: ScrollView get() = binding.scrollView
	/**
	 * Same view as the binding's top divider, which the show methods also toggle by name.
	 */
	val viewBlank: View get() = binding.dividerTop
	val viewBlank2: View get() = binding.dividerBottom
	val viewBlank3: View get() = binding.dividerMiddle

	/**
	 *  Shows a simple message dialog
	 */
	fun showMessage(title: String, showNegative: Boolean, showFooter: Boolean, showCancelButton: Boolean?, message: String) {
		tvTitle.text = title
		tvMessage.text = message

		btnCancel.visibility = if (showNegative) View.VISIBLE else View.GONE
		// A null showCancelButton counts as hidden, the same as false.
		cancelButton.visibility = if (showCancelButton == true) View.VISIBLE else View.GONE

		// The button row hides only when there is neither a close icon nor a title, e.g.
		// showNegative=false and title="" gives GONE, while title="Hi" gives VISIBLE.
		if (!showNegative && title.isEmpty()) binding.buttonRow.visibility = View.GONE else binding.buttonRow.visibility = View.VISIBLE
		// Header and top divider stay visible if either a footer or a cancel button is asked for;
		// showFooter=false with showCancelButton=null hides both.
		if (!showFooter && showCancelButton != true) {
			binding.headerLayout.visibility = View.GONE
			binding.dividerTop.visibility = View.GONE
		} else {
			binding.headerLayout.visibility = View.VISIBLE
			binding.dividerTop.visibility = View.VISIBLE
		}
	}

	/**
	 * Shows a simple input dialog using a single edit text
	 */
	fun showInputDialog(
		title: String,
		showNegative: Boolean,
		showFooter: Boolean,
		message: String,
		inputHint: String,
		inputText: String,
		extra: String?
	) {
		tvTitle.text = title
		tvMessage.text = message
		tvMessage.gravity = Gravity.START

		btnCancel.visibility = if (showNegative) View.VISIBLE else View.GONE
		// This dialog never shows the separate cancel button.
		cancelButton.visibility = View.GONE

		if (!showNegative && title.isEmpty()) binding.buttonRow.visibility = View.GONE else binding.buttonRow.visibility = View.VISIBLE
		// Unlike showMessage, only showFooter decides the header here.
		if (!showFooter) {
			binding.headerLayout.visibility = View.GONE
			binding.dividerTop.visibility = View.GONE
		} else {
			binding.headerLayout.visibility = View.VISIBLE
			binding.dividerTop.visibility = View.VISIBLE
		}

		// Given text wins over the hint; the hint is applied even when empty.
		if (inputText.isNotEmpty()) {
			editTextNumbers.setText(inputText)
		} else {
			editTextNumbers.hint = inputHint
		}

		editTextNumbers.visibility = View.VISIBLE
		// Focuses the input so it is the active field once shown.
		editTextNumbers.requestFocus()
	}

	/**
	 *  Shows a simple text area dialog
	 */
	fun showTextAreaDialog(
		title: String = "",
		showNegative: Boolean = true,
		showCancelButton: Boolean = false,
		showFooter: Boolean = true,
		inputHint: String = "",
		inputText: String = "",
		extra: String? = null
	) {
		tvTitle.text = title
		// The message is hidden and the text area takes its place.
		tvMessage.visibility = View.GONE
		editTextNumbers.visibility = View.VISIBLE

		tvMessage.gravity = Gravity.START

		//region text area default properties
		editTextNumbers.addTextChangedListener(LineLimitWatcher(editTextNumbers, 10))
		// Height is pinned to ten lines, matching the ten-line limit of the watcher added above;
		// longer content scrolls.
		editTextNumbers.setLines(10)
		editTextNumbers.minLines = 10
		editTextNumbers.maxLines = 10
		editTextNumbers.isVerticalScrollBarEnabled = true
		// Multi-line text input together with isSingleLine=false lets Enter add new lines.
		editTextNumbers.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
		editTextNumbers.isSingleLine = false
		editTextNumbers.imeOptions = EditorInfo.IME_ACTION_DONE
		// Removes the input's own background drawable.
		editTextNumbers.background = null
		// Inside a LinearLayout subclass, LayoutParams means LinearLayout.LayoutParams, so the
		// cast fails if the input's params are of another type.
		val editLayoutParams = editTextNumbers.layoutParams as LayoutParams
		editLayoutParams.topMargin = 0
		// Assigning the params back makes the zero top margin take effect on the next layout.
		editTextNumbers.layoutParams = editLayoutParams
		//endregion

		btnCancel.visibility = if (showNegative) View.VISIBLE else View.GONE
		cancelButton.visibility = if (showCancelButton) View.VISIBLE else View.GONE

		if (!showNegative && title.isEmpty()) binding.buttonRow.visibility = View.GONE else binding.buttonRow.visibility = View.VISIBLE
		if (!showFooter) {
			binding.headerLayout.visibility = View.GONE
			binding.dividerTop.visibility = View.GONE
		} else {
			binding.headerLayout.visibility = View.VISIBLE
			binding.dividerTop.visibility = View.VISIBLE
		}

		// Unlike showInputDialog, an empty hint leaves the current hint untouched.
		if (inputText.isNotEmpty()) {
			editTextNumbers.setText(inputText)
		} else if (inputHint.isNotEmpty()) {
			editTextNumbers.hint = inputHint
		}
	}

	/**
	 *  Limits the text area to a number of lines by removing the last character once the limit is passed
	 */
	class LineLimitWatcher(private val editTextNumbers: EdfTextArea, private val lineLimit: Int) : TextWatcher {
		override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

		override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}

		override fun afterTextChanged(editable: Editable) {
			// The layout is null before the view's first layout pass, so no trimming happens until
			// then.
			if (editTextNumbers.layout != null && editTextNumbers.layout.lineCount > lineLimit) {
				val text = editTextNumbers.text
				if (text != null && editTextNumbers.text != null)
					// Removes the last character of the whole text, not necessarily the one just
					// typed; for example, a paste in the middle that adds an eleventh line trims
					// the end of the text.
					editTextNumbers.text!!.delete(text.length - 1, text.length)
			}
		}
	}

	/**
	 * Shows a simple dialog with 2 editext, 2 messages (1 for each edittext)
	 */
	fun showTwoInputDialog(
		title: String,
		showNegative: Boolean,
		showFooter: Boolean,
		message1: String,
		message2: String,
		input1Hint: String,
		input2Hint: String,
		input1Text: String,
		input2Text: String
	) {
		// Hides the single-input parts and the top divider, since this dialog uses the two
		// labelled fields instead.
		tvMessage.visibility = View.GONE
		editTextNumbers.visibility = View.GONE
		viewBlank.visibility = View.GONE

		tvMessage1.visibility = View.VISIBLE
		editText1.visibility = View.VISIBLE

		tvMessage2.visibility = View.VISIBLE
		editText2.visibility = View.VISIBLE

		// Selecting all on focus lets typing replace a prefilled value at once.
		editText1.setSelectAllOnFocus(true)
		editText2.setSelectAllOnFocus(true)

		tvTitle.text = title
		tvMessage1.text = message1
		tvMessage2.text = message2

		tvMessage1.gravity = Gravity.START
		tvMessage2.gravity = Gravity.START

		btnCancel.visibility = if (showNegative) View.VISIBLE else View.GONE
		cancelButton.visibility = View.GONE

		if (!showNegative && title.isEmpty()) binding.buttonRow.visibility = View.GONE else binding.buttonRow.visibility = View.VISIBLE

		// Only the header is toggled; the top divider stays hidden from above.
		if (!showFooter) {
			binding.headerLayout.visibility = View.GONE
		} else {
			binding.headerLayout.visibility = View.VISIBLE
		}

		// Each field takes its text if given, else a non-empty hint.
		if (input1Text.isNotEmpty()) {
			editText1.setText(input1Text)
		} else if (input1Hint.isNotEmpty()) {
			editText1.hint = input1Hint
		}

		if (input2Text.isNotEmpty()) {
			editText2.setText(input2Text)
		} else if (input2Hint.isNotEmpty()) {
			editText2.hint = input2Hint
		}
	}

	/**
	 * Show a dialog containing a view instead of the message or edit text
	 */
	fun showViewDialog(title: String, showNegative: Boolean, view: View, showFooter: Boolean, okText: String?, showBlanks: Boolean?) {
		tvTitle.text = title

		// These defaults are partly overridden below: showFooter sets the header again.
		binding.headerLayout.visibility = View.GONE
		binding.scrollView.visibility = View.GONE
		binding.footerLayout.visibility = View.VISIBLE

		btnCancel.visibility = if (showNegative) View.VISIBLE else View.GONE
		cancelButton.visibility = View.GONE

		if (!showFooter) {
			binding.headerLayout.visibility = View.GONE
			binding.dividerEnd.visibility = View.GONE
		} else {
			binding.headerLayout.visibility = View.VISIBLE
			binding.dividerEnd.visibility = View.VISIBLE
		}

		// A null okText leaves the button with empty text.
		btnOk.text = okText

		if (!showNegative && title.isEmpty()) binding.buttonRow.visibility = View.GONE else binding.buttonRow.visibility = View.VISIBLE

		// A null showBlanks counts as false and hides both dividers.
		if (showBlanks == true) {
			viewBlank2.visibility = View.VISIBLE
			viewBlank3.visibility = View.VISIBLE
		} else {
			viewBlank2.visibility = View.GONE
			viewBlank3.visibility = View.GONE
		}

		// Each call appends another child to actionLayout, and the view must have no parent yet,
		// since addView throws otherwise.
		binding.actionLayout.addView(view)
	}
}
