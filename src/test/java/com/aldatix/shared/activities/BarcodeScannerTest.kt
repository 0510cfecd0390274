/*
 * Exercises barcode scanning from the main screen under Robolectric. A preview frame with an
 * EAN-13 code drawn in is fed to the scanner's camera through its preview callback, and the
 * scanner's result is handed back to the main screen, which then opens the item or reports an
 * unknown code. A second test types a barcode as key events after a camera result, and a third
 * checks that the scanner asks for the camera permission. The first test reads the scanner's
 * private cameraSource and that source's private camera by reflection, so those field names must
 * match the classes.
 */
package com.aldatix.shared.activities

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.hardware.Camera
import android.view.KeyEvent
import android.view.SurfaceView
import com.aldatix.LoggedIn
import com.aldatix.LoggedIn.idleUntil
import com.aldatix.libraries.core.barcode.camera.common.CameraSource
import com.aldatix.shared.ModalActivity
import com.google.zxing.BarcodeFormat
import com.google.zxing.oned.EAN13Writer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import server.BackendServer

/** Scanning with the camera from the main screen. */
@RunWith(RobolectricTestRunner::class)
class BarcodeScannerTest {

    @Test
    fun aCameraFrameIsDecodedAndItsItemOpensAndAnUnknownBarcodeSaysSo() {
        val server = BackendServer().start()
        try {
            LoggedIn.logIn(server)
            // The camera permission and one back-facing camera are set up before the main screen
            // and the scanner start.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
            ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
            val main = LoggedIn.main()

            // readBarcode starts the scanner. Its intent is used both to build the scanner and
            // later to hand the result back against.
            main.readBarcode(null)
            val scan = shadowOf(main).nextStartedActivity
            val scanner = Robolectric.buildActivity(BarcodeScannerActivity::class.java, scan).setup().get()
            val surface = LoggedIn.viewsOf(scanner.window.decorView, SurfaceView::class.java).single()
            // The test calls the fake surface holder's callbacks itself so the scanner goes on to
            // start its camera on that surface.
            shadowOf(surface).fakeSurfaceHolder.callbacks.forEach { it.surfaceCreated(surface.holder) }
            val source = BarcodeScannerActivity::class.java.getDeclaredField("cameraSource").apply { isAccessible = true }.get(scanner) as CameraSource
            val camera = CameraSource::class.java.getDeclaredField("camera").apply { isAccessible = true }.get(source) as Camera
            // The frame is sized from the camera's own preview size, so its dimensions match what
            // the preview callback receives.
            shadowOf(camera).invokePreviewCallback(frameShowing("4012345678901", camera.parameters.previewSize))
            assertTrue(idleUntil { scanner.isFinishing })
            // The scanner must finish and return the decoded digits in its barcode extra.
            val result = shadowOf(scanner).resultIntent
            assertEquals("4012345678901", result.getStringExtra("barcode"))

            // Handing the scan result back to the main screen must start ModalActivity with the
            // matching item id.
            shadowOf(main).receiveResult(scan, Activity.RESULT_OK, result)
            val modal = shadowOf(main).nextStartedActivity
            assertEquals(ModalActivity::class.java.name to "IT100", modal.component!!.className to modal.getStringExtra("itemId"))
            val detail = Robolectric.buildActivity(ModalActivity::class.java, modal).setup().get()
            assertTrue(idleUntil { LoggedIn.texts(detail.window.decorView).contains("Whole milk 1 L") })

            // An unknown barcode opens the scanner again, saying so.
            main.readBarcode(null)
            // A barcode that matches no item must start the scanner again with this message in its
            // extra, instead of opening an item.
            shadowOf(main).receiveResult(shadowOf(main).nextStartedActivity, Activity.RESULT_OK, Intent().putExtra("barcode", "5000000000000"))
            assertEquals("No item was found with this barcode", shadowOf(main).nextStartedActivity.getStringExtra("ShowBarcodeResultMessage"))
        } finally {
            LoggedIn.end(server)
        }
    }

    /** A keyboard-wedge scan after a camera scan looks up its own barcode, not one joined to the camera's. */
    @Test
    fun aWedgeScanAfterACameraScanOpensItsOwnItem() {
        val server = BackendServer().start()
        try {
            LoggedIn.logIn(server)
            val main = LoggedIn.main()
            main.readBarcode(null)
            // The camera result is returned directly first, so the wedge scan below follows a
            // finished camera scan.
            shadowOf(main).receiveResult(shadowOf(main).nextStartedActivity, Activity.RESULT_OK, Intent().putExtra("barcode", "4012345678901"))
            assertEquals("IT100", shadowOf(main).nextStartedActivity.getStringExtra("itemId"))

            // Each digit maps to KEYCODE_0 plus its value, so '2' becomes KEYCODE_2, and ENTER
            // ends the scan. Every key is sent as a down event followed by an up event.
            for (key in "2123456012349".map { KeyEvent.KEYCODE_0 + (it - '0') } + KeyEvent.KEYCODE_ENTER) {
                for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) main.dispatchKeyEvent(KeyEvent(0, 0, action, key, 0, 0, 1, 0))
            }
            val modal = shadowOf(main).nextStartedActivity
            // The opened item must be IT102, the item of the typed code alone. The ?. calls turn a
            // missing intent into a failed comparison rather than an exception.
            assertEquals(ModalActivity::class.java.name to "IT102", modal?.component?.className to modal?.getStringExtra("itemId"))
        } finally {
            LoggedIn.end(server)
        }
    }

    @Test
    fun theCameraPermissionIsAskedForWhenMissing() {
        val scanner = Robolectric.buildActivity(BarcodeScannerActivity::class.java).setup().get()
        // With no camera permission granted, the scanner's last request must list CAMERA alone.
        assertEquals(listOf(Manifest.permission.CAMERA), shadowOf(scanner).lastRequestedPermission.requestedPermissions.toList())
    }

    /** An NV21 preview frame with the EAN-13 code drawn across the middle rows. */
    private fun frameShowing(code: String, size: Camera.Size): ByteArray {
        val (w, h) = size.width to size.height
        // The bars are requested at three quarters of the frame width and a quarter of its height.
        val bars = EAN13Writer().encode(code, BarcodeFormat.EAN_13, w * 3 / 4, h / 4)
        // NV21 holds a full-size luma plane followed by interleaved chroma, w*h*3/2 bytes in all.
        // Luma starts at 255 (white) and chroma at 128, the neutral value.
        val frame = ByteArray(w * h * 3 / 2) { if (it < w * h) 255.toByte() else 128.toByte() }
        val left = (w - bars.width) / 2
        val top = (h - bars.height) / 2
        // Dark bars are written into the luma plane only, centred. For a 640x480 preview the bars
        // are 480x120 and start at column 80, row 180.
        for (y in 0 until bars.height) for (x in 0 until bars.width) if (bars[x, y]) frame[(top + y) * w + left + x] = 0
        return frame
    }
}
