/*
 * Singleton provider that always returns null in place of a native handle.
 */
package com.belrivio.core.windows.bluetooth;

public final class NullNativeHandleProvider {
	public static final NullNativeHandleProvider INSTANCE = new NullNativeHandleProvider();

	private NullNativeHandleProvider() {
	}

	public final NativeHandle getNativeHandle() {
        return null;
    }
}
