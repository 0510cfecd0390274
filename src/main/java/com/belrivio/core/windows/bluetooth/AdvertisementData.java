package com.belrivio.core.windows.bluetooth;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds one advertisement entry: an integer type code and its raw payload bytes.
 */
public final class AdvertisementData {
	private final byte[] data;

	private final int dataType;

	public AdvertisementData(int dataType, byte[] advData) {
		Intrinsics.checkNotNullParameter(advData, "advData");

		this.dataType = dataType;
		// The array is stored without copying, so getData returns the caller's own array. Any
		// changes to it show through.
		this.data = advData;
	}

	public final byte[] getData() {
		return this.data;
	}

	public final int getDataType() {
		return this.dataType;
	}
}
