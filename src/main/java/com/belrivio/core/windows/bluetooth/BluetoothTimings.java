/*
 * Central table of Bluetooth and COM port timing and retry values. Each constant is stored as a
 * long and read back through getMillis.
 */
package com.belrivio.core.windows.bluetooth;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BluetoothTimings {
    TimeToClose(100L),
    TimeToStartBluetooth(400L),

    TimeToWaitAfterConnectToBluetooth(400L),
    WaitConnectionCompleteInterval(100L),
    WaitConnectionCompleteCounter(20L),

    ConnectionTimeOut(5000L),
    TimeToDisconnect(500L),
    ComPortFinderCheckInterval(20L),
    ComPortFinderCheckCounter(50L),

    DongleUpdateCheckListInterval(50L),
    DongleUpdateStopLAIRDScript(1000L),

    ComPortReadInterval(20L),
    ComPortOpenSleepTime(80L),
    ComPortCheckVersionCounter(50L),
    ComPortCheckVersionTries(2L),

    NativePullIntervalDevices(50L),
    NativePullIntervalData(10L);

	private static final EnumEntries<BluetoothTimings> $ENTRIES = EnumEntriesKt.enumEntries(values());
	/**
	 * All constants share this one field, including those named Counter or Tries. getMillis
	 * returns those values unchanged, with no unit conversion.
	 */
	private final long millis;

	BluetoothTimings(long millis) {
		this.millis = millis;
	}

    public final long getMillis() {
        return millis;
    }
}
