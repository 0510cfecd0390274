/*
 * Shows a camera preview, scans barcodes with ML Kit and hands the first decoded value to a
 * BarcodeScannerListener. Setup starts in onViewCreated and goes through the camera permission
 * check to startCamera. startCamera builds the CameraSource, attaches a BarcodeScanningProcessor
 * and starts the preview; onResume and onPause later restart and stop that preview. Each frame
 * callback updates the processor's crop rectangle from the on-screen frame and refreshes the flash
 * toggle. A delivered result turns scanEnabled off and plays a beep, and outside code must set
 * scanEnabled back to true to get another barcode.
 */
package com.aldatix.shared.activities

import android.Manifest
import android.app.AlertDialog
import android.app.Dialog
import android.content.pm.PackageManager
import android.content.res.AssetFileDescriptor
import android.graphics.Bitmap
import android.media.MediaPlayer
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import app.barcode.BarcodeScanningProcessor
import com.aldatix.libraries.core.barcode.camera.common.CameraSource
import com.aldatix.libraries.core.barcode.camera.common.CameraSourcePreview
import com.aldatix.libraries.core.barcode.camera.common.FrameBounds
import com.aldatix.libraries.core.barcode.camera.common.FrameDelegate
import com.aldatix.libraries.core.barcode.camera.common.GraphicOverlay
import com.aldatix.libraries.core.permissions.PermissionsHelper
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import app.ui.binding.CameraScanBinding
import app.init.FlashIcons
import app.init.LibraryGlobals
import java.io.IOException

class BarcodeScannerFragment : Fragment(), CameraSourcePreview.Callbacks {

    /**
     * Created in onCreate and released in onDestroy; playBeep may swap it for a fresh instance, so
     * code must read this field each time rather than keep its own reference.
     */
    private lateinit var mediaPlayer: MediaPlayer

    /**
     * didErrorReceived gets finishActivity true in both callers: when the user cancels the
     * permission dialog (message left at its default) and when ML Kit reports a failure that has a
     * message.
     */
    interface BarcodeScannerListener {
        fun didBarcodeReceived(barcode: String)
        fun didErrorReceived(finishActivity: Boolean, errorMessage: String = "Finish")
    }

    /**
     * Set in onCreateView; getBinding throws a NullPointerException while it is still null, so
     * every caller must run after the view exists.
     */
    private var binding: CameraScanBinding? = null

    private fun getBinding(): CameraScanBinding {
        return binding!!
    }

    /**
     * Null until startCamera runs with an attached activity, and set back to null when the preview
     * fails to start.
     */
    private var cameraSource: CameraSource? = null
    /**
     * Assigned in startCamera before the preview starts; onFrame reads it, so no frame may arrive
     * before that assignment.
     */
    lateinit var barcodeScanningProcessor: BarcodeScanningProcessor
    /**
     * Starts from the arguments bundle; the flash button flips it and saves it.
     */
    private var flashOn: Boolean = false
    private var closeAfterScan: Boolean = false
    /**
     * Volatile, so a listener the host sets is visible to any thread that later reads it.
     */
    @Volatile
    var listener: BarcodeScannerListener? = null
    /**
     * Gate for result delivery: the result callback clears it after each delivered barcode and
     * only outside code sets it true again.
     */
    var scanEnabled = true


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        arguments?.let {
            flashOn = it.getBoolean(isFlashOnKey, false)
            closeAfterScan = it.getBoolean(closeAfterScanKey, false)
        }

        mediaPlayer = MediaPlayer()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = CameraScanBinding.inflate(inflater, container, false)
        return getBinding().getRoot()
    }

    override fun onDestroy() {
        super.onDestroy()

        // The camera may never have been created if startCamera did not run, hence the null check;
        // the player always exists after onCreate.
        if (cameraSource != null) {
            cameraSource!!.release()
        }
        mediaPlayer.release()
    }

    override fun onPause() {
        super.onPause()
        // Stops the preview only; the CameraSource stays allocated so onResume can start it again.
        getBinding().cameraPreview.stop()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty grant array counts as a denial.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCamera()
        } else {
            // Ok goes back into the permission check, so the request and this dialog repeat after
            // each further denial; Cancel reports an error that asks the host to finish.
            AlertDialog.Builder(context)
                .setTitle("Error")
                .setMessage("To scan barcode with camera, permission is needed.")
                .setPositiveButton("Ok") { _, _ ->
                    checkCameraPermission()
                }
                .setNegativeButton("Cancel") { _, _ ->
                    listener?.didErrorReceived(true)
                }
                .show()
        }
    }

    override fun onResume() {
        super.onResume()
        // Before the permission path has created a camera, this only logs, because cameraSource is
        // still null.
        startCameraSource()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBinding().cameraPreview.callbacks = this
        checkCameraPermission()
    }

    private fun startCameraSource() {

        val code: Int =
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(requireContext())
        Log.d("BarcodeScannerFragment", "startCameraSource: $code")
        // A Play services problem only shows the resolution dialog (request code 1001); the method
        // still goes on to start the preview.
        if (code != ConnectionResult.SUCCESS) {
            val dialog: Dialog? =
                GoogleApiAvailability.getInstance().getErrorDialog(requireActivity(), code, 1001)
            dialog?.show()
        }

        cameraSource?.let {
            try {
                Log.d("BarcodeScannerFragment", "startCameraSource: ")
                val preview: CameraSourcePreview = getBinding().cameraPreview
                val graphicOverlay: GraphicOverlay = getBinding().graphicOverlay
                preview.start(it, graphicOverlay)
            } catch (e: IOException) {
                Log.d("BarcodeScannerFragment", "Unable to start camera source.", e)
                // On failure the flash is turned off where supported, the camera released and the
                // field cleared, so later resumes only log until startCamera runs again.
                if (it.flashMode != null) {
                    it.setFlashMode("off")
                }
                it.release()
                cameraSource = null
            }
        } ?: run {
            Log.d("BarcodeScannerFragment", "startCameraSource: not started")
        }
    }

    /**
     * Both branches lead to startCamera: directly when the permission is already granted,
     * otherwise through onRequestPermissionsResult.
     */
    private fun checkCameraPermission() {
        if (PermissionsHelper.isPermissionGranted(
                requireContext(),
                Manifest.permission.CAMERA
            )
        ) {
            startCamera()
        } else {
            PermissionsHelper.askPermissionsFor(requireActivity(), Manifest.permission.CAMERA)
        }
    }

    override fun onError(throwable: Throwable?) {

    }

    private fun setupFlashToggle() {
        // Without flash support (flashMode null) the toggle is hidden, but the click listener
        // below is still attached.
        if (cameraSource?.flashMode == null) {
            getBinding().logoImage.visibility = View.GONE
        }

        // Each tap flips the state, stores it in the shared config under the scanner flash key and
        // applies it to the camera.
        getBinding().logoImage.setOnClickListener {
            flashOn = !flashOn
            LibraryGlobals.sharedConfig!!.putBoolean("_kBarcodeScannerFlashStatus", flashOn)
            updateFlashState()
        }

        // Runs from every frame callback, so the icon and the camera flash mode are applied again
        // on each frame.
        updateFlashState()
    }

    private fun updateFlashState() {
        getBinding().logoImage.setImageResource(if (flashOn) FlashIcons.ON else FlashIcons.OFF)
        val flashMode = if (flashOn) BarcodeScannerActivity.FlashMode.On else BarcodeScannerActivity.FlashMode.Off
        // Needs a camera; only reached through setupFlashToggle, which runs from the frame
        // delegate that startCamera installs on the camera it created.
        cameraSource!!.setFlashMode(flashMode.getValue())
    }

    private fun startCamera() {

        val options: BarcodeScannerOptions = BarcodeScannerOptions.Builder()
            .setBarcodeFormats(Barcode.FORMAT_ALL_FORMATS).build()

        val barcodeScanner: BarcodeScanner = BarcodeScanning.getClient(options)

        // Null when the fragment has no activity; the calls below on cameraSource are then
        // skipped, and startCameraSource only logs.
        cameraSource =
            activity?.let { CameraSource(it, getBinding().graphicOverlay) };

        cameraSource?.setDelegate(object : FrameDelegate {
            override fun onFrame() {
                // The crop rectangle is the tint overlay's frame position and size, passed
                // together with the preview's width and height.
                barcodeScanningProcessor.setCropRect(
                    getBinding().tintOverlay.frame.x,
                    getBinding().tintOverlay.frame.y,
                    getBinding().tintOverlay.frame.width,
                    getBinding().tintOverlay.frame.height,
                    getBinding().cameraPreview.width,
                    getBinding().cameraPreview.height
                )
                setupFlashToggle()
            }
        })

        cameraSource?.setFacing(CameraSource.defaultFacing())
        // Assigned after the delegate is set but before the preview starts, so onFrame finds it
        // initialized.
        barcodeScanningProcessor = BarcodeScanningProcessor(barcodeScanner)
        barcodeScanningProcessor.setListener(createBarcodeCallback())

        cameraSource?.setMachineLearningFrameProcessor(barcodeScanningProcessor)

        this@BarcodeScannerFragment.startCameraSource()
    }

    private fun createBarcodeCallback(): BarcodeScanningProcessor.ResultListener {
        return object : BarcodeScanningProcessor.ResultListener {
            override fun onSuccess(
                originalCameraImage: Bitmap?,
                barcodeList: List<Barcode>,
                frameMetadata: FrameBounds,
                graphicOverlay: GraphicOverlay
            ) {

                // Only the first barcode of a frame is used, and nothing more is delivered while
                // scanEnabled is false. A barcode without a text value is skipped.
                if (barcodeList.isNotEmpty() && scanEnabled && barcodeList.first().rawValue != null) {
                    var resultString: String = barcodeList.first().rawValue!!
                    // 12-digit UPC-A codes get a leading zero to form a 13-digit code
                    if (resultString.length == 12 && barcodeList.first().format == Barcode.FORMAT_UPC_A) {
                        // For example, 036000291452 becomes 0036000291452.
                        resultString = "0$resultString"
                    }

                    listener?.didBarcodeReceived(resultString)
                    // Cleared after the listener call, so a listener that sets scanEnabled to true
                    // inside didBarcodeReceived has that change undone.
                    scanEnabled = false
                    playBeep()
                }

                // Runs on every success callback, including empty frames and frames ignored
                // because scanning is off.
                cameraSource?.setRunning(false)
            }

            override fun onFailure(e: java.lang.Exception) {
                // A failure without a message is dropped, and the listener hears nothing.
                if (e.localizedMessage != null) {
                    listener?.didErrorReceived(true, e.localizedMessage)
                }
            }
        }
    }

    fun playBeep() {
        try {
            // A player still playing from an earlier scan is replaced rather than reused.
            if (mediaPlayer.isPlaying) {
                mediaPlayer.stop()
                mediaPlayer.release()
                mediaPlayer = MediaPlayer()
            }
            // reset returns the player to the idle state, which setDataSource requires.
            mediaPlayer.reset()

            // Without an attached context, no beep is played.
            if (this@BarcodeScannerFragment.context != null) {
                val assetFileDescriptor: AssetFileDescriptor =
                    this@BarcodeScannerFragment.context!!.assets.openFd("beep.mp3")
                try {
                    mediaPlayer.setDataSource(
                        assetFileDescriptor.fileDescriptor,
                        assetFileDescriptor.startOffset,
                        assetFileDescriptor.length
                    )
                } finally {
                    // The player keeps its own reference once setDataSource returns, so the asset
                    // descriptor is closed here whether or not the call succeeded.
                    assetFileDescriptor.close()
                }
                // prepare is synchronous; any failure here, such as a missing asset, reaches the
                // catch and is only printed.
                mediaPlayer.prepare()
                mediaPlayer.setVolume(1f, 1f)
                mediaPlayer.isLooping = false
                mediaPlayer.start()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {

        private const val isFlashOnKey: String = "isFlashOn"
        private const val closeAfterScanKey: String = "closeAfterScan"

        /**
         * Stores both options in the arguments bundle, which the fragment keeps across recreation,
         * and onCreate reads them back.
         */
        fun newInstance(
            closeAfterScan: Boolean,
            isFlashOn: Boolean
        ): BarcodeScannerFragment {
            val args = Bundle()
            args.putBoolean(closeAfterScanKey, closeAfterScan)
            args.putBoolean(isFlashOnKey, isFlashOn)
            val fragment = BarcodeScannerFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
