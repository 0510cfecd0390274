package com.aldatix.shared.utils

import android.app.Activity
import android.content.Context
import android.text.InputType
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText

/**
 * Helpers for the soft keyboard and quantity input types
 */
object KeyboardUtils {

    @JvmStatic
    fun getQuantityInputType(): Int = when (Utils.appSetting?.doubleQuantitiesAllowed == true) {
        true -> InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        else -> InputType.TYPE_CLASS_NUMBER
    }

    /** Longest quantity text an input dialog takes: 9 digits, plus the separator and fraction digits when decimal quantities are allowed. */
    @JvmStatic
    fun getQuantityMaxLength(): Int = if (Utils.appSetting?.doubleQuantitiesAllowed == true) 10 + (Utils.appSetting?.maximumFractionDigit ?: 2) else 9

    @JvmStatic
    fun hideKeyboard(activity: Activity) {
        val imm: InputMethodManager =
            activity.getSystemService(AppCompatActivity.INPUT_METHOD_SERVICE) as InputMethodManager
        //Find the currently focused view, so we can grab the correct window token from it.
        var view: View? = activity.currentFocus
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = View(activity)
        }
        // Cannot be null here, since view was assigned above.
        imm.hideSoftInputFromWindow(view!!.windowToken, 0)


    }

    /**
     * Hide keyboard from single editText view
     * @param context The current context
     * @param editText The editText
     */
    @JvmStatic
    fun hideKeyboardFromField(context: Context, editText: EditText) {
        val imm: InputMethodManager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(editText.windowToken, 0)
    }

    /**
     * Hide keyboard from single editText view
     * @param view The View
     */
    @JvmStatic
    fun hideKeyboardFromView(view: View) {
        val imm: InputMethodManager =
            view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val windowToken = view.windowToken
        // A view that is not attached has no window token, so the hide call is skipped.
        if (windowToken != null) {
            imm.hideSoftInputFromWindow(windowToken, 0)
        }
    }

    /**
     * Check if it's currently opened the keyboard
     * @param activity The current activity
     * @return True if the keyboard is visible
     */
    @JvmStatic
    fun isKeyboardActive(activity: Activity): Boolean {
        val inputManager =
            activity.getSystemService(AppCompatActivity.INPUT_METHOD_SERVICE) as InputMethodManager
        // Reports whether the focused view is the input method's active target, not whether the
        // keyboard is drawn.
        return inputManager.isActive(activity.currentFocus)
    }

    /**
     * Set InputType number for quantity EditText
     * Check AppSettings.DoubleQuantitiesAllowed
     * @param edtBasketCount The EditText
     */
    @JvmStatic
    fun setQuantityInputType(edtBasketCount: AppCompatEditText) {
        when (Utils.appSetting?.doubleQuantitiesAllowed == true) {
            // The sign flag lets the user type negative quantities in both cases.
            true -> edtBasketCount.inputType =
                InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED
            else -> edtBasketCount.inputType =
                InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED
        }
    }

    /**
     * Request the Keyboard from a view
     * @param context The context
     * @param view The view
     */
    @JvmStatic
    fun showKeyboard(context: Context, view: View) {
        // A fixed 100 ms delay before asking for the keyboard.
        showKeyboardDelayed(context, view, 100)
    }

    /**
     * Request the Keyboard from a view
     * @param context The context
     * @param view The view
     * @param delayMillis Delay to start.
     */
    @JvmStatic
    fun showKeyboardDelayed(context: Context, view: View, delayMillis: Long) {
        // The request runs later on the view's message queue, so the view is held until it fires.
        view.postDelayed({ showKeyboardNow(context, view) }, delayMillis)
    }

    @JvmStatic
    private fun showKeyboardNow(context: Context, view: View) {
        val inputManager =
            context.getSystemService(AppCompatActivity.INPUT_METHOD_SERVICE) as InputMethodManager
        // SHOW_IMPLICIT marks the request as not made by the user, so the system may decline it.
        inputManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    @JvmStatic
    fun focusAndShowKeyboard(context: Context, view: EditText) {
        // Focus is taken first so showSoftInput targets this view; unlike showKeyboard there is no
        // delay.
        view.requestFocus()
        val inputManager =
            context.getSystemService(AppCompatActivity.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

}
