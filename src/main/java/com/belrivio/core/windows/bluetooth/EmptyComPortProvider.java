package com.belrivio.core.windows.bluetooth;

public final class EmptyComPortProvider {
	public static final EmptyComPortProvider INSTANCE = new EmptyComPortProvider();

	private EmptyComPortProvider() {
	}

	public final String[] getComPorts() {
        // Returns a fresh empty array on every call, never null, so callers can iterate directly.
        return new String[0];
    }
}
