package com.aldatix.libraries.core.barcode.camera.common;

/**
 * Receives the camera's preview frames (NV21) from CameraSource. The frame's width, height and
 * rotation travel in FrameBounds as bottom, right and top.
 */
public interface VisionImageProcessor {
    void processFrame(byte[] data, FrameBounds frameMetadata, GraphicOverlay graphicOverlay);

    void stop();
}
