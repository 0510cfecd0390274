/*
 * Shows a message in a custom-layout toast at the top of the screen for the long duration. The
 * last toast is kept on the application object and cancelled before a new one is shown, so a new
 * message replaces the one on screen instead of queueing behind it.
 */
package com.aldatix.managers

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import com.aldatix.EdafApplication
import com.aldatix.R

abstract class ToastHelper {
    companion object {
        fun showToast(message: String) {
            // Does nothing without an application instance or context.
            val app = EdafApplication.instance ?: return
            val context = app.applicationContext ?: return
            if (app.toast != null) {
                app.toast!!.cancel()
            }
            val inflater = LayoutInflater.from(context)
            val toastView = inflater.inflate(R.layout.custom_toast, null, false)
            val toastTxt = toastView.findViewById<AppCompatTextView>(R.id.toast_message)
            toastTxt.text = message
            app.toast = Toast(context).apply {
                view = toastView
                setMargin(0F, 0F)
                duration = Toast.LENGTH_LONG
                setGravity(Gravity.TOP, 0, 0)
            }
            app.toast!!.show()
        }
    }
}
