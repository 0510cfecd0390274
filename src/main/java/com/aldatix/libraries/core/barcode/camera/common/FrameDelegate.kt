package com.aldatix.libraries.core.barcode.camera.common

/**
 * Told by CameraSource on every preview frame, before the frame goes to the frame processor.
 */
interface FrameDelegate {
    fun onFrame()
}
