/*
 * Single-method callback for reporting a Throwable.
 */
package com.belrivio.core.windows.bluetooth;

public interface ErrorListener {
	void onError(Throwable t);
}
