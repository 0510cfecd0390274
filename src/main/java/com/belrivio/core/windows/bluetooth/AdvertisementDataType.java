/*
 * Names the advertisement data type codes the code distinguishes: device name, connection code and
 * Unknown. Each carries an integer code that getCode returns.
 */
package com.belrivio.core.windows.bluetooth;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AdvertisementDataType {
	DataTypeDeviceName(9),
	DataTypeConnectionCode(69),
	Unknown(0);

	private final int code;

	/**
	 * Built once from values(). getEntries returns this same list on every call.
	 */
	private static final EnumEntries<AdvertisementDataType> $ENTRIES = EnumEntriesKt.enumEntries(values());

	public static EnumEntries<AdvertisementDataType> getEntries() {
		return $ENTRIES;
	}

	private AdvertisementDataType(int code) {
        this.code = code;
    }

    public final int getCode() {
        return code;
    }
}
