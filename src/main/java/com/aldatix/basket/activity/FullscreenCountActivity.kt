/*
 * Full-screen screen that shows four text values passed in through the intent and turns hardware
 * key input into barcode lookups. Key-up events from devices other than id -1 are collected into
 * barCode. Enter either looks up the item or closes the screen, and Back closes it. Scanner or
 * camera results come in through onBarcodeResult and go to the same lookup. The text views are
 * filled in by initializeUIElements and must exist before onCreate sets their text.
 */
package com.aldatix.basket.activity

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.navigation.Navigation
import com.aldatix.R.layout as LayoutIds
import com.aldatix.R.id as ViewIds
import com.aldatix.base.BaseBarcodeActivity
import com.aldatix.shared.utils.Barcode
import com.aldatix.shared.utils.Utils

class FullscreenCountActivity : BaseBarcodeActivity() {

    /**
     * Holds the characters typed so far; it is reset after each Enter or Back.
     */
    override var barCode: String = ""

    private var text1View: TextView? = null
    private var text2View: TextView? = null
    private var text3View: TextView? = null
    private var text4View: TextView? = null

    /**
     * Back always finishes this activity instead of using the default navigation.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.fullscreenCountActivity)
        onBackPressedDispatcher.addCallback(this, backCallback)

        val txt1 = intent.getStringExtra("txt1s")
        val txt2 = intent.getStringExtra("txt2s")
        val txt3 = intent.getStringExtra("txt3s")
        val txt4 = intent.getStringExtra("txt4s")

        // Throws if initializeUIElements has not run before this point; a missing extra leaves
        // that view's text null.
        text1View!!.text = txt1
        text2View!!.text = txt2
        text3View!!.text = txt3
        text4View!!.text = txt4
    }

    override fun clickBack(view: View?) {
        finish()
    }

    override fun initializeUIElements() {
        text1View = findViewById(ViewIds.text1)
        text2View = findViewById(ViewIds.text2)
        text3View = findViewById(ViewIds.text3)
        text4View = findViewById(ViewIds.text4)
    }

    override fun showNotification(notificationMessage: String?) {
        // Stores the message in globals instead of showing it on this screen.
        Utils.saveToGlobals("openAfterNotification", 2)
        Utils.saveToGlobals("notificationMessage", "" + notificationMessage)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Events from device id -1 keep the default handling; all other events are handled here
        // and return false.
        if (event.deviceId.toString().equals("-1", ignoreCase = true)) {
            return super.dispatchKeyEvent(event)
        }
        if (event.action == KeyEvent.ACTION_UP) {
            when (event.keyCode) {
                KeyEvent.KEYCODE_ENTER -> {
                    // For example, "40012345" and then Enter (8 characters) opens the item and
                    // clears barCode, while "123" and then Enter closes the screen.
                    if (barCode.length >= 8) {
                        Barcode.showItemFromBarcode(this,barCode, Navigation.findNavController(this, ViewIds.navHostFragment), get_dialogManager())
                        barCode = ""
                    } else {
                        finish()
                        barCode = ""
                    }
                }

                KeyEvent.KEYCODE_BACK -> {
                    finish()
                    barCode = ""
                }

                else -> {
                    // Only keys that map to a character are added; keys such as Shift give 0 and
                    // are skipped.
                    if (event.unicodeChar != 0) barCode += event.unicodeChar.toChar()
                }
            }
        }
        return false
    }

    /**
     * A null result leaves barCode as it was but is still passed on to the lookup.
     */
    override fun onBarcodeResult(barcodeStr: String?, fromCamera: Boolean) {
        if (barcodeStr != null) {
            barCode = barcodeStr
        }
        Barcode.showItemFromBarcode(this,barcodeStr, Navigation.findNavController(this, ViewIds.navHostFragment), get_dialogManager())
    }
}
