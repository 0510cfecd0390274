/*
 * Contract: process a frame's bytes, bounds and overlay, and stop.
 */
package com.aldatix.libraries.core.barcode.camera.common;

public interface FrameProcessor {
    void process(byte[] data, FrameBounds frameBounds, GraphicOverlay graphicOverlay);

    void stop();
}
