/*
 * Shows a short message either as a top-anchored custom toast or as a full-width dialog banner
 * with one action button, both inflated from the same banner layout. Only one dialog is tracked,
 * in the dialog field, and each new one first dismisses the previous. Button taps report back
 * through the optional ButtonCallback.
 */
package com.aldatix.libraries.ui.managers

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import com.aldatix.R.style as AppTheme
import com.aldatix.R.layout as ButtonLayouts
import com.aldatix.R.color as ColorRes
import com.aldatix.R.id as ViewIds

class MessageDialog(private val context: Context) {

    interface ButtonCallback {
        fun onConfirm()
        fun onCancel()
    }

    /**
     * Holds the latest dialog even after it closes, so dismissDialog checks isShowing before
     * acting.
     */
    private var dialog: DialogManager.BackKeyAlertDialog? = null

    private fun showDialog(
        dialogView: View,
        cancelable: Boolean,
        canceledOnTouchOutside: Boolean
    ) {
        // The field is overwritten next, so any banner still showing is closed first.
        dismissDialog()

        dialog = DialogManager.BackKeyAlertDialog(context, AppTheme.dialog)
        dialog?.run {
            setView(
                dialogView
            )
            this.window?.attributes?.windowAnimations = AppTheme.dialogAnimation
        }

        // Full-width banner pinned to the top of the screen
        val wmlp = WindowManager.LayoutParams()
        // Copying the dialog's own attributes keeps the theme settings and the animation set
        // above; only size and gravity change.
        wmlp.copyFrom(dialog?.window?.attributes)
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT
        wmlp.gravity = Gravity.TOP
        dialog?.window?.attributes = wmlp
        // A transparent window background lets the banner layout show its own shape instead of the
        // dialog frame.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        dialog?.setCancelable(cancelable)
        dialog?.setCanceledOnTouchOutside(canceledOnTouchOutside)
        dialog?.window?.statusBarColor =
            context.getColor(ColorRes.statusBar)
        dialog?.show()
    }

    fun dismissDialog() {
        dialog?.run {
            if (this.isShowing) {
                val inputMethodManager =
                    context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(
                    this.window!!.decorView.windowToken,
                    InputMethodManager.HIDE_IMPLICIT_ONLY
                )
                // cancel is called ahead of dismiss, so a cancel listener on the dialog is
                // notified too.
                this.cancel()
                this.dismiss()
            }
        }
    }

    fun showToast(message: String) {
        val toastView =
            LayoutInflater.from(context)
                .inflate(
                    ButtonLayouts.messageBanner,
                    null,
                    false
                )

        val messageView = toastView.findViewById<AppCompatTextView>(
            ViewIds.messageText
        )

        // The toast shows only text, so the shared layout's action button is removed.
        toastView.findViewById<AppCompatTextView>(
            ViewIds.actionButton
        ).visibility = View.GONE

        messageView.text = message

        val toast = Toast(context)
        toast.setView(toastView)
        toast.setMargin(0f, 0f)
        toast.duration = Toast.LENGTH_SHORT
        toast.setGravity(Gravity.TOP, 0, 0)
        toast.show()
    }

    fun showMessageDialog(
        message: String,
        buttonTitle: String,
        cancelable: Boolean,
        canceledOnTouchOutside: Boolean,
        callback: ButtonCallback?
    ) {
        val dialogView = LayoutInflater.from(context).inflate(
            ButtonLayouts.messageBanner,
            null,
            true
        )

        val messageView = dialogView.findViewById<AppCompatTextView>(
            ViewIds.messageText
        )

        val closeButton = dialogView.findViewById<AppCompatTextView>(
            ViewIds.actionButton
        )

        messageView.text = message
        closeButton.text = buttonTitle

        // Tapping the message reports onCancel but leaves the dialog open; only the action button
        // dismisses it.
        messageView.setOnClickListener {
            callback?.onCancel()
        }

        // Dismissing before onConfirm means a callback that opens another banner does not have it
        // closed by this dismissal.
        closeButton.setOnClickListener {
            dismissDialog()
            callback?.onConfirm()
        }

        showDialog(
            dialogView,
            cancelable,
            canceledOnTouchOutside
        )
    }
}
