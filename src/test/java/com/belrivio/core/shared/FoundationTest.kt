/*
 * Pins down two shared foundations: Version compares and equates versions by their numeric parts
 * and parses build and BLE version strings, while BELRIVIOExceptionInfo classifies exceptions as
 * ignorable or Sentry-ignorable and picks the message users see.
 */
package com.belrivio.core.shared

import app.errors.AppThrowable
import com.belrivio.core.shared.exception.bluetooth.BluetoothDisconnectedException
import com.belrivio.core.shared.exception.bluetooth.DeviceErrorException
import com.belrivio.core.shared.exception.info.BELRIVIOExceptionInfo
import com.belrivio.core.shared.util.Version
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class FoundationTest {
    @Test
    fun versionsCompareByNumberNotText() {
        // 1.10 is newer than 1.9 because 10 > 9, even though "1.10" sorts first as text.
        assertTrue(Version("1.10") > Version("1.9"))
        // A leading v and a trailing zero part do not change equality.
        assertEquals(Version("v1.2"), Version("1.2.0"))
        assertEquals(45, Version("1.2.3-45").buildNumber)
        assertEquals("1.2-3" to "0.0.8.55", Version.fromBLEVersion("#version 1.2-3-567").let { it.first.get() to it.second.toString() })
    }

    @Test(expected = IllegalArgumentException::class)
    fun invalidVersionIsRejected() {
        // A non-numeric part makes the constructor throw.
        Version("1.x")
    }

    @Test
    fun errorsAreClassifiedByTheirErrorInfo() {
        val shutdown = BluetoothDisconnectedException(19, BluetoothDisconnectedException.Reason.DEVICE_SHUTDOWN_CHARGING, "gone")
        // A disconnect because the device shut down while charging is kept out of Sentry.
        assertTrue(BELRIVIOExceptionInfo.isSentryIgnorable(shutdown))
        assertTrue(BELRIVIOExceptionInfo.isIgnorable(AppThrowable("retry me")))
        assertFalse(BELRIVIOExceptionInfo.isIgnorable(IllegalStateException("boom")))
        // With no message, the user text falls back to the exception's simple class name.
        assertEquals("Unknown exception IllegalStateException", BELRIVIOExceptionInfo.userMessage(IllegalStateException()))
    }

    @Test
    fun aDeviceErrorIsNotIgnorable() = assertFalse(BELRIVIOExceptionInfo.isIgnorable(DeviceErrorException("Could not find device in time.")))
}
