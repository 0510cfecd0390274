package com.aldatix.base

import android.content.Intent
import android.view.KeyCharacterMap
import android.view.KeyEvent
import androidx.activity.result.contract.ActivityResultContracts
import com.aldatix.shared.activities.BarcodeScannerActivity
import com.aldatix.shared.dialogs.BarcodeScannerDialog
import com.aldatix.shared.utils.Barcode

/**
 * A screen that takes barcodes: from the camera (readBarcode opens BarcodeScannerActivity), from
 * a keyboard-wedge scanner, whose keys are gathered into barCode until ENTER and then reach
 * onBarcodeResult, and from the showroom scanner dialog.
 */
abstract class BaseBarcodeActivity : BaseActivity(), BarcodeScannerDialog.BarcodeCallback {

    /** The keys of the barcode being typed by a keyboard-wedge scanner, or the last barcode. */
    abstract var barCode: String

    abstract fun onBarcodeResult(barcodeStr: String?, fromCamera: Boolean)

    /** Whether barCode holds a barcode from the camera rather than wedge keys being typed. */
    private var barCodeFromCamera = false

    /**
     * A barcode from the camera opens its item; when none is opened (not found, not active, or
     * added to the basket at once) the scanner opens again and shows the message.
     */
    private val cameraScan = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        val barcode = it.data?.getStringExtra("barcode")
        if (it.resultCode == RESULT_OK && barcode != null) {
            barCode = barcode
            barCodeFromCamera = true
            val result = Barcode.showItemFromBarcode(this, barcode, true, null, get_dialogManager())
            if (result.completion) {
                readBarcode(result.message)
            }
        }
    }

    /** Opens the camera scanner; a non-empty message is shown in it. */
    fun readBarcode(message: String?) {
        val intent = Intent(this, BarcodeScannerActivity::class.java)
        intent.putExtra("keepLatestFlashStatus", true)
        intent.putExtra("ShowBarcodeResultMessage", message)
        cameraScan.launch(intent)
    }

    fun presentBarcodeScannerForShowroom() {
        BarcodeScannerDialog().also { it.callback = this }.show(supportFragmentManager, "BarcodeScannerDialog")
    }

    /** An empty barcode is the dialog being cancelled. */
    override fun didReadBarcodeFromDialog(barcode: String) {
        if (barcode.isNotEmpty()) {
            onBarcodeResult(barcode, true)
            barCodeFromCamera = true
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Keys of the on-screen keyboard, and keys that are neither a character nor ENTER, are
        // handled as usual.
        if (event.deviceId == KeyCharacterMap.VIRTUAL_KEYBOARD ||
            (event.keyCode != KeyEvent.KEYCODE_ENTER && event.unicodeChar == 0)) {
            return super.dispatchKeyEvent(event)
        }
        if (event.action == KeyEvent.ACTION_UP) {
            if (barCodeFromCamera) {
                barCode = ""
                barCodeFromCamera = false
            }
            if (event.keyCode == KeyEvent.KEYCODE_ENTER) {
                if (barCode.isNotEmpty()) {
                    onBarcodeResult(barCode, false)
                }
                barCode = ""
            } else {
                barCode += event.unicodeChar.toChar()
            }
        }
        return true
    }
}
