/*
 * Starts the camera only when two things are both true: start() has stored the camera source and
 * set startRequested, and surfaceCreated has set surfaceAvailable. Whichever comes last calls
 * startIfReady, which starts the source on the SurfaceView's holder. An IOException thrown from
 * start() reaches its caller; one raised in surfaceCreated goes to callbacks.
 */
package com.aldatix.libraries.core.barcode.camera.common

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.widget.FrameLayout
import java.io.IOException

/**
 * Shows the camera's preview in a SurfaceView. The camera source starts once both start() has
 * been called and the surface exists; a failure then goes to callbacks.onError.
 */
class CameraSourcePreview(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    interface Callbacks {
        fun onError(throwable: Throwable?)
    }

    var callbacks: Callbacks? = null

    private val surfaceView = SurfaceView(context)
    private var startRequested = false
    private var surfaceAvailable = false
    private var cameraSource: CameraSource? = null
    private var graphicOverlay: GraphicOverlay? = null

    init {
        surfaceView.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                surfaceAvailable = true
                try {
                    startIfReady()
                } catch (e: IOException) {
                    // surfaceCreated cannot throw a checked exception, so the failure is reported
                    // here instead.
                    callbacks?.onError(e)
                }
            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                // Only the flag is cleared; the camera keeps running until stop() is called.
                surfaceAvailable = false
            }
        })
        addView(surfaceView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    @Throws(IOException::class)
    fun start(cameraSource: CameraSource, graphicOverlay: GraphicOverlay) {
        this.cameraSource = cameraSource
        this.graphicOverlay = graphicOverlay
        startRequested = true
        startIfReady()
    }

    fun stop() {
        cameraSource?.stop()
    }

    @Throws(IOException::class)
    private fun startIfReady() {
        if (startRequested && surfaceAvailable) {
            cameraSource?.start(surfaceView.holder)
            // The request is cleared only after start returns. A start that throws leaves it
            // pending, so the next surfaceCreated tries again.
            startRequested = false
        }
    }
}
