package com.belrivio.core.windows.bluetooth;

import com.belrivio.core.windows.comport.ComPorts;

public final class EmptyComPortProvider {
	public static final EmptyComPortProvider INSTANCE = new EmptyComPortProvider();

	private EmptyComPortProvider() {
	}

	public final String[] getComPorts() {
        // Returns a fresh array of the ports with a dongle (stand-in ComPorts) on every call, never null,
        // so callers can iterate directly.
        return ComPorts.INSTANCE.names();
    }
}
