/*
 * Tests software update packages built in memory: Intel-HEX firmware is zipped with an info.json,
 * the zip is written to a temporary file, and the result goes through the device API's
 * checkSoftwareUpdate, BELRIVIOUpdateFileSenderStrategy or HexReader. The release tests connect a
 * FakeDevice through TestConnectionManager, check which components are selected, send them, and
 * then count the Load commands in link.sent. Progress arrives through a DeviceListener registered
 * before the device connects.
 */
package com.belrivio.core.shared.textprotocolapi.softwareupdate

import app.update.error.EmptyPackageException
import app.update.error.UnsupportedPackageException
import app.update.model.FirmwareType
import app.update.model.SoftwareUpdateProgress
import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.device.DeviceListener
import com.belrivio.core.shared.device.FakeDevice
import com.belrivio.core.shared.device.TestConnectionManager
import com.belrivio.core.shared.device.TestPlatform
import com.belrivio.core.shared.device.connectFake
import com.belrivio.core.shared.device.idleUntil
import com.belrivio.core.shared.device.settle
import com.belrivio.core.shared.promise.Task
import com.belrivio.core.shared.textprotocolapi.softwareupdate.model.FileInfo
import com.belrivio.core.shared.textprotocolapi.softwareupdate.model.ReleaseFileInfo
import com.belrivio.core.shared.textprotocolapi.softwareupdate.reader.HexReader
import com.belrivio.core.shared.textprotocolapi.softwareupdate.strategy.BELRIVIOUpdateFileSenderStrategy
import com.belrivio.core.shared.util.Version
import com.soywiz.korio.file.std.localVfs
import cz.jaybee.intelhex.IntelHexException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.ByteArrayOutputStream
import java.util.concurrent.CopyOnWriteArrayList
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** One Intel-HEX record: length, address, type, data and the two's-complement checksum. */
fun hexRecord(address: Int, type: Int, data: ByteArray): String {
    // The record bytes are the data count, the address high byte, the address low byte and the
    // type, followed by the data. For example, hexRecord(8, 0, [AA]) gives 01 00 08 00 AA.
    val bytes = byteArrayOf(data.size.toByte(), (address shr 8).toByte(), address.toByte(), type.toByte()) + data
    // The checksum is the negated byte sum, so all record bytes plus the checksum add up to zero
    // mod 256. In the example the sum is 0xB3, the checksum is 0x4D, and the line is
    // ":01000800AA4D".
    return ":" + (bytes + (-bytes.sum()).toByte()).joinToString("") { "%02X".format(it) } + "\n"
}

/**
 * use closes the ZipOutputStream, which writes the zip's closing records, before toByteArray reads
 * the buffer.
 */
fun zipOf(vararg entries: Pair<String, ByteArray>): ByteArray = ByteArrayOutputStream().also { out ->
    ZipOutputStream(out).use { z -> entries.forEach { (name, data) -> z.putNextEntry(ZipEntry(name)); z.write(data); z.closeEntry() } }
}.toByteArray()

@RunWith(RobolectricTestRunner::class)
class UpdateTest {
    @get:Rule val folder = TemporaryFolder()
    private val link = FakeDevice()
    private val manager = TestConnectionManager { link }
    // Forty data bytes 00 to 27 at address 0, followed by the type-1 end-of-file record.
    private val firmware = hexRecord(0, 0, ByteArray(40) { it.toByte() }) + hexRecord(0, 1, ByteArray(0))

    // requirements is spliced into the single package object as extra JSON fields, while packages
    // replaces the whole info.json.
    private fun packageOf(requirements: String = "", packages: String? = null) = zipOf(
        "info.json" to (packages ?: """{"packages":[{"name":"Firmware","type":"FirmwareMCU","file":"fw.hex","version":"1.1-6"$requirements}]}""").toByteArray(),
        "fw.hex" to firmware.toByteArray())

    private fun file(name: String, bytes: ByteArray) = localVfs(folder.newFile(name).apply { writeBytes(bytes) })

    // HexReader runs inside a Task, so a read error comes back as the settled failure instead of
    // being thrown in the test.
    private fun readHex(text: String) = Task<String> { HexReader(text, null) {}.also { it.read() }.output.toString() }.settle()

    @Before
    fun setUp() = TestPlatform.install()

    @Test
    fun releasePackageIsCheckedAndSentInChunksWithProgress() {
        val reports = CopyOnWriteArrayList<SoftwareUpdateProgress>() // reported from background threads
        manager.startReceivingEvents(object : DeviceListener {
            // Each report is stored as a copy, so the list holds its values as they were when
            // reported.
            override fun softwareUpdateProgress(device: BELRIVIODevice, progress: SoftwareUpdateProgress) { reports += progress.copy() }
        })
        val device = manager.connectFake()
        val release = file("release.nimmstaupdate", zipOf(
            "info.json" to """{"release":{"name":"Release 1.1","version":"1.1"}}""".toByteArray(),
            "fw.nimmstaupdate" to packageOf()))
        var info: ReleaseFileInfo? = null
        var context: SoftwareFileContext? = null
        // The callback captures the context and the release info, and getOrThrow fails the test if
        // the check fails.
        device.api.checkSoftwareUpdate(release) { _, c, i -> context = c; info = i }.settle().getOrThrow()
        assertEquals(listOf("Firmware"), info!!.selectedComponents!!.map { it.name })
        context!!.sendToDeviceAsync(info!!.selectedComponents).settle(10_000).getOrThrow()
        val loads = link.sent.filter { it.matches(Regex("\\?..LoadFirmwareMCU.*")) }
        // The 40 firmware bytes go out as two Load commands. The first carries bytes 00 to 1F,
        // which are 32 bytes, so the second holds the remaining 8.
        assertEquals(2, loads.size)
        assertTrue(loads[0].endsWith("000102030405060708090A0B0C0D0E0F101112131415161718191A1B1C1D1E1F"))
        // Progress reports go on arriving after the send settles, so the test waits for a last
        // report that is complete and has no error.
        idleUntil { reports.lastOrNull()?.let { it.complete && it.error == null } == true }
    }

    @Test
    fun releaseSendsOnlyTheSelectedComponents() {
        val device = manager.connectFake()
        val release = file("release.nimmstaupdate", zipOf(
            "info.json" to """{"release":{"name":"Release 1.1","version":"1.1"}}""".toByteArray(),
            "bl.nimmstaupdate" to packageOf(packages = """{"packages":[{"name":"Loader","type":"Bootloader","file":"fw.hex","version":"9.9"}]}"""),
            "fw.nimmstaupdate" to packageOf()))
        var info: ReleaseFileInfo? = null
        var context: SoftwareFileContext? = null
        device.api.checkSoftwareUpdate(release) { _, c, i -> context = c; info = i }.settle().getOrThrow()
        // Only the component named Firmware is passed on, so the Bootloader package in the same
        // release must not be sent.
        context!!.sendToDeviceAsync(info!!.updateComponents!!.filter { it.name == "Firmware" }).settle(10_000).getOrThrow()
        assertTrue(link.sent.any { it.matches(Regex("\\?..LoadFirmwareMCU.*")) })
        assertTrue(link.sent.none { it.matches(Regex("\\?..LoadBootloader.*")) })
    }

    @Test
    fun packageForOtherHardwareIsRefusedWithItsIssue() {
        val device = manager.connectFake()
        val strategy = BELRIVIOUpdateFileSenderStrategy(
            file("fw.nimmstaupdate", packageOf(""","requirements":{"hardwareVersion":{">=":"2.0"}}""")), 199, { _, _, _, _, _ -> Task {} })
        // The strategy is built with 199 and a lambda that returns an empty Task, so this check
        // reads the package without sending anything.
        val info = strategy.fileInfoForDevice(device).settle().getOrThrow()!!
        assertFalse(info.isSupported)
        // The package requires hardwareVersion 2.0 or later, which the connected fake device does
        // not meet, so exactly one compatibility issue is reported for the hardware module.
        assertEquals("HS 50 Hardware", (info.errorReason as UnsupportedPackageException).compatibilityIssues!!.single().moduleName)
    }

    @Test
    fun emptyPackageIsRefused() {
        val device = manager.connectFake()
        val strategy = BELRIVIOUpdateFileSenderStrategy(
            file("empty.nimmstaupdate", packageOf(packages = """{"packages":[]}""")), 199, { _, _, _, _, _ -> Task {} })
        // An empty packages array fails the task with EmptyPackageException rather than producing
        // an info with no components.
        assertTrue(strategy.fileInfoForDevice(device).settle().exceptionOrNull() is EmptyPackageException)
    }

    @Test
    fun hexRecordsAreJoinedWithGapsFilledAndBadOnesRefused() {
        val gap = hexRecord(0, 0, byteArrayOf(1, 2, 3, 4)) + hexRecord(8, 0, byteArrayOf(0xAA.toByte())) + hexRecord(0, 1, ByteArray(0))
        // The first record covers addresses 0 to 3 and the second is at 8, so addresses 4 to 7 are
        // filled with FF.
        assertEquals("01020304FFFFFFFFAA", readHex(gap).getOrThrow())
        val overlap = hexRecord(0, 0, byteArrayOf(1, 2, 3, 4)) + hexRecord(2, 0, byteArrayOf(5)) + hexRecord(0, 1, ByteArray(0))
        // The byte at address 2 falls inside the first record's range 0 to 3, and that overlap is
        // refused.
        assertTrue(readHex(overlap).exceptionOrNull() is UnsupportedPackageException)
        // The data byte is changed but the checksum is not, so the line fails its own checksum.
        assertTrue(readHex(gap.replaceFirst("01020304", "01020305")).exceptionOrNull() is IntelHexException)
    }

    @Test
    fun aReleaseWithNoNewerComponentSelectsNone() {
        val installed = FileInfo("Firmware", Version("1.1"), FirmwareType.FirmwareMCU, isNewerVersion = false)
        val release = ReleaseFileInfo("Release 1.1", Version("1.1"), FirmwareType.Release, isNewerVersion = false, updateComponents = listOf(installed))
        // The only component is not newer than what is installed, so the release selects none.
        assertEquals(emptyList<FileInfo>(), release.selectedComponents)
    }
}
