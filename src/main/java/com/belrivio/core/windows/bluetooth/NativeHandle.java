package com.belrivio.core.windows.bluetooth;

/**
 * Marker interface with no methods; NullNativeHandleProvider returns null instead of an instance.
 */
public interface NativeHandle {
}
