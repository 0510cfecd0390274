package com.aldatix.libraries.core.barcode.camera.common;

/**
 * Receives the camera's preview frames (NV21) from CameraSource, with their width, height and
 * rotation in FrameBounds.
 */
public interface VisionImageProcessor {
    void processFrame(byte[] data, FrameBounds frameMetadata, GraphicOverlay graphicOverlay);

    void stop();
}
