/*
 * A full-screen scanner screen that runs the camera, passes frames to an ML Kit barcode processor
 * and returns the first accepted barcode to the caller as the "barcode" extra with RESULT_OK.
 * onCreate binds the views and reads the intent extras for flash, snack bar, title and message,
 * then asks for camera permission. Once permission is granted, startCamera builds the CameraSource
 * with a frame delegate and the processor, and startCameraPreview attaches it to the preview. On
 * each frame the delegate updates the processor's crop area and reapplies the flash settings. The
 * result listener filters the detection, beeps and finishes; errors finish with RESULT_CANCELED.
 */
package com.aldatix.shared.activities

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.hardware.Camera
import android.media.MediaPlayer
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.aldatix.libraries.core.barcode.camera.common.CameraSource
import com.aldatix.libraries.core.barcode.camera.common.CameraSourcePreview
import com.aldatix.libraries.core.barcode.camera.common.FrameBounds
import com.aldatix.libraries.core.barcode.camera.common.FrameDelegate
import com.aldatix.libraries.core.barcode.camera.common.GraphicOverlay
import com.aldatix.libraries.core.permissions.PermissionsHelper
import com.aldatix.libraries.ui.managers.DialogManager
import com.aldatix.main.activity.MainActivity
import com.aldatix.managers.TranslationManager
import com.aldatix.shared.views.OverlayTintView
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import app.barcode.BarcodeScanningProcessor
import app.init.LibraryGlobals

import java.io.IOException

import com.aldatix.R
import com.aldatix.R as LibraryR
import com.aldatix.R as ThemeR

class BarcodeScannerActivity : AppCompatActivity(), CameraSourcePreview.Callbacks {
    /**
     * State (mutable variables)
     */
    private var scanning = true
    /**
     * Current torch choice. It is flipped by the flash button, saved to sharedConfig on each
     * toggle, and restored in onCreate only when the caller asks for it.
     */
    private var flashOn = false
    private var titleText = ""
    private var messageText = ""

    /**
     * Dependencies (objects)
     */
    private val TAG = "BarcodeScannerActivity"
    /**
     * Assigned in onCreate before any call that uses it: the snack bar, the permission dialog and
     * the error dialog.
     */
    private lateinit var _dialogManager: DialogManager
    private var infoLayout: RelativeLayout? = null
    /**
     * Created in startCamera. It receives the crop rectangle on every frame and reports detections
     * through createResultListener.
     */
    private var barcodeProcessor: BarcodeScanningProcessor? = null
    /**
     * Stays null until permission is granted and startCamera runs. It is set back to null when
     * starting the preview throws an IOException.
     */
    private var cameraSource: CameraSource? = null
    /**
     * Created empty in onCreate, replaced inside playBeep when it is still playing, and released
     * in onDestroy.
     */
    private var beepPlayer: MediaPlayer? = null

    /**
     * Views
     */
    private var graphicOverlay: GraphicOverlay? = null
    private var cameraPreview: CameraSourcePreview? = null
    private var flashButton: AppCompatImageView? = null
    private var closeButton: AppCompatImageView? = null
    private var titleView: AppCompatTextView? = null
    private var messageView: AppCompatTextView? = null
    private var overlayTint: OverlayTintView? = null

    /**
     * Maps flashOn to the string handed to CameraSource.setFlashMode. "torch" and "off" are the
     * values of Camera.Parameters.FLASH_MODE_TORCH and FLASH_MODE_OFF.
     */
    enum class FlashMode(private val value: String) {
        On("torch"),
        Off("off");

        fun getValue(): String {
            return value
        }
    }

    /**
     * If the permission is already granted, the camera starts at once. Otherwise the answer
     * arrives in onRequestPermissionsResult. The OK button of the denial dialog calls this again.
     */
    private fun requestCameraPermission() {
        if (PermissionsHelper.isPermissionGranted(this, Manifest.permission.CAMERA)) {
            startCamera()
            return
        }

        PermissionsHelper.askPermissionsFor(this, Manifest.permission.CAMERA)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // enable fullscreen
        if (window != null) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        } else {
            Log.e(TAG, "Barcode scanner could not go into fullscreen mode!")
        }

        // The theme is set before super.onCreate and setContentView so that the inflated layout
        // picks up its attributes.
        setTheme(ThemeR.style.BarcodeScannerTheme)
        super.onCreate(savedInstanceState)
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        setContentView(R.layout.activity_barcode_scanner)

        _dialogManager = DialogManager(this@BarcodeScannerActivity)

        graphicOverlay = findViewById(R.id.graphic_overlay)

        val cameraPreviewId = R.id.camera_preview
        // Registering the activity as callbacks routes preview errors to onError.
        cameraPreview =
            findViewById<CameraSourcePreview>(cameraPreviewId).apply {
                callbacks = this@BarcodeScannerActivity
            }

        flashButton = findViewById<AppCompatImageView>(R.id.flash_button)

        overlayTint = findViewById(R.id.overlay_tint)

        // These four views are looked up inside overlayTint. If overlayTint is missing they all
        // stay null, and the safe calls in setTitleText and setMessageText then do nothing.
        messageView = overlayTint?.findViewById<AppCompatTextView>(R.id.message_text)
        titleView = overlayTint?.findViewById<AppCompatTextView>(R.id.title_text)
        closeButton = overlayTint?.findViewById<AppCompatImageView>(R.id.close_button)
        infoLayout = overlayTint?.findViewById<RelativeLayout>(R.id.info_layout)

        // restore flash status of the last barcode scan
        if (intent.getBooleanExtra("keepLatestFlashStatus", false)) {
            // The saved flag is read only when the caller passes keepLatestFlashStatus=true, and a
            // missing sharedConfig gives false. Otherwise the stored flag is reset to false, so
            // the next scan that keeps the status starts with the flash off.
            flashOn = LibraryGlobals.sharedConfig?.getBoolean("_kBarcodeScannerFlashStatus",
                false) ?: false
        } else {
            // reset flash status of the barcode scanner
            LibraryGlobals.sharedConfig?.putBoolean("_kBarcodeScannerFlashStatus", false)
        }

        // show a snack bar with a message if necessary.
        val messageText = intent.getStringExtra("ShowBarcodeResultMessage")
        // This local shadows the messageText field. A null or empty extra shows no snack bar.
        if (messageText != null && messageText.isNotEmpty()) {
            _dialogManager.showSnackBar(messageText)
        }

        // A missing extra becomes an empty string, which the setters turn into hidden views.
        setTitleText(if (intent.hasExtra("Page_Title")) intent.getStringExtra("Page_Title").toString() else "")
        setMessageText(if (intent.hasExtra("Page_Message")) intent.getStringExtra("Page_Message").toString() else "")

        closeButton?.setOnClickListener {
            finish()
        }

        // No data source is set here. playBeep loads the sound the first time it runs.
        beepPlayer= MediaPlayer()

        // The camera is not started directly; it starts only through the permission path.
        requestCameraPermission()
    }

    /**
     * The preview itself is stopped in onPause. Here only the camera source and the player are
     * released.
     */
    override fun onDestroy() {
        super.onDestroy()

        cameraSource?.release()
        beepPlayer?.release()
        beepPlayer = null
    }

    /**
     * Stopping the preview here pairs with onResume, which restarts it.
     */
    override fun onPause() {
        super.onPause()
        cameraPreview?.stop()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Only the first grant result is checked. On denial, OK asks again and Cancel closes the
        // screen.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCamera()
        } else {
            _dialogManager.showMessageDialog(
                TranslationManager.translate("Error"),
                TranslationManager.translate("PermissionIsDeniedForCamera"),
                TranslationManager.translate("OK"),
                addCancelButton = true,
                isCancelable = true,
                callbacks = object : DialogManager.DialogHandlers {
                    override fun onCancel() {
                        super.onCancel()
                        finish()
                    }

                    override fun onOk() {
                        super.onOk()
                        requestCameraPermission()
                    }
                }
            )
        }
    }

    /**
     * onResume also runs right after onCreate. While cameraSource is still null, for example while
     * permission is pending, startCameraPreview starts nothing.
     */
    override fun onResume() {
        super.onResume()

        if (cameraPreview != null) {
            startCameraPreview()
        }
    }

    /**
     * Builds a scanner for all barcode formats and a CameraSource drawing into graphicOverlay. It
     * then installs the frame delegate, the facing and the processor, and finally starts the
     * preview. It needs the views found in onCreate.
     */
    private fun startCamera() {
        val options = BarcodeScannerOptions.Builder()
            .setBarcodeFormats(
                Barcode.FORMAT_ALL_FORMATS
            )
            .build()
        val barcodeScanner = BarcodeScanning.getClient(options)

        cameraSource = if (graphicOverlay != null ) CameraSource(this, graphicOverlay!!) else null
        cameraSource!!.setDelegate(
            object: FrameDelegate {
                override fun onFrame() {
                    // On each frame the processor gets the tint view's frame rectangle plus the
                    // preview's size, so the crop area follows the current layout.
                    barcodeProcessor!!.setCropRect(
                        overlayTint!!.frame.x,
                        overlayTint!!.frame.y,
                        overlayTint!!.frame.width,
                        overlayTint!!.frame.height,
                        cameraPreview!!.getWidth(),
                        cameraPreview!!.getHeight(),
                    )
                    // This runs on every frame. It reattaches the button listener and pushes the
                    // current flash mode, so a restored flashOn takes effect once frames arrive.
                    initFlashControls()
                }
            }
        )

        cameraSource!!.setFacing(CameraSource.defaultFacing())
        barcodeProcessor = BarcodeScanningProcessor(barcodeScanner)
        barcodeProcessor!!.setListener(createResultListener())
        cameraSource!!.setMachineLearningFrameProcessor(barcodeProcessor!!)

        startCameraPreview()
    }

    private fun startCameraPreview() {
        // Copying the fields into locals lets the null checks smart-cast them.
        val cameraSource = cameraSource
        val cameraPreview = cameraPreview

        // Without a preview surface the screen cannot work, so it shows a toast and closes.
        if (cameraPreview == null) {
            Toast.makeText(this, "Camera surface could not be created.", Toast.LENGTH_LONG).show()
            finish()
            return
        }

        if (cameraSource != null && graphicOverlay != null) {
            try {
                // Once started, the preview drives the camera and its frames reach
                // barcodeProcessor.
                cameraPreview.start(cameraSource, graphicOverlay!!)
            } catch (e: IOException) {
                // If starting fails, the flash is turned off when the camera supports it, and the
                // source is released and cleared so later calls skip it.
                cameraSource.let {
                    if (it.flashMode != null) {
                        this.cameraSource!!.setFlashMode(Camera.Parameters.FLASH_MODE_OFF)
                    }
                }
                cameraSource.release()
                this.cameraSource = null
            }
        }
    }

    private fun createResultListener(): BarcodeScanningProcessor.ResultListener {
        return object: BarcodeScanningProcessor.ResultListener {
            /**
             * Receives each frame's detections from the processor. Only the first barcode of the
             * list is examined.
             */
            override fun onSuccess(
                originalCameraImage: Bitmap?,
                barcodeList: List<Barcode>,
                frameMetadata: FrameBounds,
                graphicOverlay: GraphicOverlay
            ) {
                // The scanning flag stops a second accepted barcode from overwriting the result
                // while finish() is pending.
                if (barcodeList.isNotEmpty() && scanning) {
                    // Only the first detected barcode is checked. It is accepted when its box lies
                    // in the vertical band from 30% to 70% of the frame width; with a width of
                    // 1000 that means top >= 300 and bottom <= 700. A missing box counts as top 0,
                    // so it is always rejected.
                    var barcode: Barcode? = barcodeList[0]

                    // only accept barcodes that lie within the middle part of the frame
                    if ((barcode?.boundingBox?.top ?: 0) >= frameMetadata.getWidth() * 0.30 &&
                        (barcode?.boundingBox?.bottom ?: 0) <= frameMetadata.getWidth() * 0.70) {

                        // A barcode with a null rawValue is dropped, and scanning stays true.
                        barcode!!.rawValue?.let {
                            // A 12-character UPC-A value gets a leading zero, so
                            // "123456789012" is returned as "0123456789012"; other values pass
                            // through unchanged.
                            val result = if (it.length == 12 && barcode?.format == Barcode.FORMAT_UPC_A) "0$it"
                            else it

                            // The flag is cleared before playBeep and finish so that no later
                            // callback can deliver a result.
                            scanning = false
                            playBeep()
                            val intent = Intent()
                            // The caller reads the value from the "barcode" extra of the returned
                            // Intent.
                            intent.putExtra("barcode", result)
                            setResult(RESULT_OK, intent)
                            finish()
                        }
                    }
                }
                // This runs at the end of every success callback, whether or not a barcode was
                // accepted.
                cameraSource!!.setRunning(false)
            }

            /**
             * A processor error ends the screen with RESULT_CANCELED and puts the exception into
             * the "exception" extra as a Serializable.
             */
            override fun onFailure(e: Exception) {
                // handle failed scan
                val intent = Intent()
                intent.putExtra("exception", e)
                setResult(RESULT_CANCELED, intent)
                finish()
            }
        }
    }

    /**
     * The flash button is hidden when the camera reports no flash mode. Each click toggles
     * flashOn, saves it and applies it.
     */
    private fun initFlashControls() {
        if(cameraSource!!.flashMode==null) {
            flashButton!!.visibility = View.GONE
        }

        flashButton!!.setOnClickListener {
            flashOn = !flashOn

            // save flash status as a preference.
            LibraryGlobals.sharedConfig?.putBoolean(
                "_kBarcodeScannerFlashStatus",
                flashOn
            )

            updateFlashIcon()
        }

        updateFlashIcon()
    }

    /**
     * Sets the icon and sends the matching mode to the camera. This needs cameraSource to be set.
     */
    private fun updateFlashIcon() {
        flashButton!!.setImageResource(if (flashOn) LibraryR.drawable.ic_flash_on else LibraryR.drawable.ic_flash_off)
        val pFlashMode = if (flashOn) FlashMode.On else FlashMode.Off
        cameraSource!!.setFlashMode(pFlashMode.getValue())
    }

    /**
     * An empty title hides the whole info layout, not just the title view.
     */
    private fun setTitleText(value:String) {
        titleView?.text = value
        titleText = value

        infoLayout?.visibility = if(value.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * An empty message hides only the message view, and the title stays visible.
     */
    private fun setMessageText(value:String) {
        messageView?.text = value
        messageText = value

        messageView?.visibility = if(value.isEmpty()) View.GONE else View.VISIBLE
    }

    fun playBeep() {
        // Any failure, such as a missing asset or a player in the wrong state, is caught and
        // printed. The scan result is still returned because setResult follows this call.
        try {
            //stop audio, if it is playing
            if (beepPlayer!!.isPlaying) {
                // A player that is still playing is stopped, released and replaced by a new one
                // before the sound is loaded again.
                beepPlayer!!.stop()
                beepPlayer!!.release()
                beepPlayer = MediaPlayer()
            }

            val descriptor = assets.openFd("beep.mp3")
            beepPlayer!!.setDataSource(descriptor.fileDescriptor, descriptor.startOffset, descriptor.length)

            // Closing the asset descriptor right after setDataSource is allowed, because the
            // player takes its own reference during that call.
            descriptor.close()

            beepPlayer!!.prepare()
            beepPlayer!!.setVolume(1f, 1f)
            beepPlayer!!.isLooping = false
            beepPlayer!!.start()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Handles preview errors from CameraSourcePreview. It shows the throwable's localized message,
     * and both buttons finish with RESULT_CANCELED. When the message is null, no dialog is shown
     * and the screen stays open.
     */
    override fun onError(throwable: Throwable?) {
        throwable!!.localizedMessage?.let {
            _dialogManager.showMessageDialog(
                "Error",
                it,
                "OK",
                addCancelButton = true,
                isCancelable = true,
                callbacks = object : DialogManager.DialogHandlers {
                    override fun onCancel() {
                        super.onCancel()
                        setResult(RESULT_CANCELED)
                        finish()
                    }

                    override fun onOk() {
                        super.onOk()
                        setResult(RESULT_CANCELED)
                        finish()
                    }
                }
            )
        }
    }

    companion object {
        /**
         * Held in the companion, so the reference is shared by all instances. It is only stored
         * and returned here.
         */
        private var mainActivity: MainActivity? = null
        fun getMainActivity() : MainActivity? {
            return mainActivity
        }

        fun setMainActivity(activity: MainActivity?) {
            mainActivity = activity
        }
    }
}
