package com.aldatix.libraries.core.barcode.camera.common

import android.app.Activity
import android.graphics.ImageFormat
import android.hardware.Camera
import android.view.Surface
import android.view.SurfaceHolder
import java.io.IOException

/**
 * Opens the camera facing the chosen way, shows its preview on a SurfaceHolder and hands each
 * preview frame (NV21) to the frame processor, one at a time: frames that arrive while one is
 * being processed are skipped until setRunning(false) says the processor is free again.
 */
@Suppress("DEPRECATION")
class CameraSource(private val activity: Activity, private val graphicOverlay: GraphicOverlay) {

    private var camera: Camera? = null
    private var facing = Camera.CameraInfo.CAMERA_FACING_BACK
    private var rotation = 0
    private var previewWidth = 0
    private var previewHeight = 0
    private var delegate: FrameDelegate? = null
    private var frameProcessor: VisionImageProcessor? = null

    @Volatile
    private var running = false

    /** The camera's current flash mode, or null when it has no flash (or is not open). */
    val flashMode: String?
        get() = camera?.parameters?.flashMode

    private val previewCallback = Camera.PreviewCallback { data, cam ->
        delegate?.onFrame()
        val processor = frameProcessor
        if (processor != null && !running) {
            running = true
            processor.processFrame(
                data,
                FrameBounds.Builder().setWidth(previewWidth).setHeight(previewHeight).setRotation(rotation).build(),
                graphicOverlay
            )
        }
        cam.addCallbackBuffer(data)
    }

    fun setDelegate(delegate: FrameDelegate) {
        this.delegate = delegate
    }

    fun setFacing(facing: Int) {
        this.facing = facing
    }

    fun setMachineLearningFrameProcessor(processor: VisionImageProcessor) {
        frameProcessor = processor
    }

    /** False when the frame processor has finished with the last frame. */
    fun setRunning(running: Boolean) {
        this.running = running
    }

    fun setFlashMode(mode: String) {
        val cam = camera ?: return
        val parameters = cam.parameters
        if (parameters.supportedFlashModes?.contains(mode) == true) {
            parameters.flashMode = mode
            cam.parameters = parameters
        }
    }

    @Throws(IOException::class)
    fun start(holder: SurfaceHolder): CameraSource {
        if (camera != null) return this
        val info = Camera.CameraInfo()
        val cameraId = (0 until Camera.getNumberOfCameras()).firstOrNull {
            Camera.getCameraInfo(it, info)
            info.facing == facing
        } ?: throw IOException("Could not find requested camera.")
        val cam = Camera.open(cameraId) ?: throw IOException("Could not open camera $cameraId.")

        val parameters = cam.parameters
        // The preview size nearest to 640x480 is plenty for barcodes.
        parameters.supportedPreviewSizes?.minByOrNull { Math.abs(it.width - 640) + Math.abs(it.height - 480) }?.let {
            parameters.setPreviewSize(it.width, it.height)
        }
        parameters.previewFormat = ImageFormat.NV21
        if (parameters.supportedFocusModes?.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE) == true) {
            parameters.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
        }
        cam.parameters = parameters
        previewWidth = cam.parameters.previewSize.width
        previewHeight = cam.parameters.previewSize.height

        // The frame turns clockwise by rotation to be upright; the preview is shown turned alike.
        val degrees = when (activity.windowManager.defaultDisplay.rotation) {
            Surface.ROTATION_90 -> 90
            Surface.ROTATION_180 -> 180
            Surface.ROTATION_270 -> 270
            else -> 0
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            rotation = (info.orientation + degrees) % 360
            cam.setDisplayOrientation((360 - rotation) % 360)
        } else {
            rotation = (info.orientation - degrees + 360) % 360
            cam.setDisplayOrientation(rotation)
        }

        cam.setPreviewCallbackWithBuffer(previewCallback)
        // NV21 has 12 bits a pixel; two buffers let the camera fill one while the other is read.
        repeat(2) { cam.addCallbackBuffer(ByteArray(previewWidth * previewHeight * 3 / 2)) }
        try {
            cam.setPreviewDisplay(holder)
            cam.startPreview()
        } catch (e: Exception) {
            cam.setPreviewCallbackWithBuffer(null)
            cam.release()
            throw e
        }
        camera = cam
        running = false
        return this
    }

    fun stop() {
        camera?.let {
            it.stopPreview()
            it.setPreviewCallbackWithBuffer(null)
            it.setPreviewDisplay(null)
            it.release()
        }
        camera = null
    }

    fun release() {
        stop()
        frameProcessor?.stop()
    }

    companion object {
        fun defaultFacing(): Int = Camera.CameraInfo.CAMERA_FACING_BACK
    }
}
