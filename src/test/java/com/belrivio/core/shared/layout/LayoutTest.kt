/*
 * Checks layouts from XML through to the device. BelrivioLayoutInflater parses the markup, and
 * setLayout sends each element to FakeDevice as a SetElement request. The tests read those
 * requests' raw bytes at fixed offsets to check geometry, element order and icon ids. A touch
 * event pushed back from the device must come out as a click on the listener for the right button.
 * The font test calls wrapInLines and sizeOfText directly, passing the connected device.
 */
package com.belrivio.core.shared.layout

import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.device.DeviceListener
import com.belrivio.core.shared.device.FakeDevice
import com.belrivio.core.shared.device.TestConnectionManager
import com.belrivio.core.shared.device.TestPlatform
import com.belrivio.core.shared.device.connectFake
import com.belrivio.core.shared.device.idleUntil
import com.belrivio.core.shared.device.settle
import com.belrivio.core.shared.layout.canvas.SizeFactory
import com.belrivio.core.shared.layout.element.Button
import com.belrivio.core.shared.layout.element.Icon
import input.ButtonAction
import com.belrivio.core.shared.layout.font.LiberationMono
import com.belrivio.core.shared.layout.font.WrapMode
import com.belrivio.core.shared.layout.inflater.BelrivioLayoutInflater
import app.errors.BaseException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LayoutTest {
    private val link = FakeDevice()
    private val manager = TestConnectionManager { link }
    /**
     * Records each clicked button's name, or null when a click has no button.
     */
    private val clicks = mutableListOf<String?>()

    @Before
    fun setUp() {
        TestPlatform.install()
        manager.startReceivingEvents(object : DeviceListener {
            override fun didClickButton(device: BELRIVIODevice, button: Button?, event: ButtonAction) { clicks += button?.name }
        })
    }

    @Test
    fun inflatedLayoutIsSentAsElementUpdatesAndATouchClicksItsButton() {
        val device = manager.connectFake()
        val layout = BelrivioLayoutInflater().parse("""<BelrivioLayout><StaticElements>
            <Cell name="title" x="0" y="0" width="240" height="30" horizontalAlignment="center">Hello</Cell>
            <Button name="ok" x="0" y="30" width="240" height="98" title="OK"/>
            </StaticElements></BelrivioLayout>""")
        // Only sent is cleared. sentBytes keeps the connect traffic, but the lookups below match
        // by text, so that traffic is not picked.
        link.sent.clear()
        // getOrThrow makes a failed setLayout fail the test at once.
        device.setLayout(layout).settle().getOrThrow()
        // Waits until both elements' requests have been recorded.
        idleUntil { link.sent.any { it.endsWith("Hello") } && link.sent.any { it.endsWith("OK") } }
        // "?<id>SetElement", screen, element, type, then left, top, width, height as 16-bit values
        val title = link.sentBytes.first { String(it).trimEnd('\r').endsWith("Hello") }
        // The header "?<id>SetElement" fills bytes 0 to 12, so screen is byte 13, element 14, type
        // 15, and the rect starts at 16. field(i) joins two bytes high byte first, masking with
        // 0xFF because Kotlin bytes are signed.
        fun field(i: Int) = ((title[16 + 2 * i].toInt() and 0xFF) shl 8) or (title[17 + 2 * i].toInt() and 0xFF)
        // Centred in a 240-wide cell means equal margins, so 2 × left + width = 240; for example,
        // text 100 px wide starts at 70. The 1.0 tolerance allows an odd leftover pixel to round
        // either way.
        assertEquals("centred", 240.0, (2 * field(0) + field(2)).toDouble(), 1.0)
        // The touch must land inside the "ok" button's rectangle for the listener to get its name.
        link.push("+06TouchEvent00780030")
        idleUntil { "ok" in clicks }
    }

    @Test
    fun deviceLayoutWithTheScreensExactSizeIsChosen() {
        val device = manager.connectFake()
        val layout = BelrivioLayoutInflater().parse("""<BelrivioLayout><DeviceLayouts>
            <device width="1.5" height="20" pxx="240" pxy="128"><Screen default="true"><StaticElements>
            <Cell name="greeting" x="0" y="0" width="240" height="30">Hi device</Cell>
            </StaticElements></Screen></device>
            </DeviceLayouts></BelrivioLayout>""")
        link.sent.clear()
        device.setLayout(layout).settle().getOrThrow()
        // The layout only has a device-specific variant, so the greeting's SetElement must come
        // from that variant's default screen, chosen against the screen FakeDevice reports.
        idleUntil { link.sent.any { "SetElement" in it && it.endsWith("Hi device") } }
    }

    @Test
    fun siblingElementsAreSentInLayoutOrder() {
        val device = manager.connectFake()
        val layout = BelrivioLayoutInflater().parse("""<BelrivioLayout><StaticElements>
            <Cell name="first" x="0" y="0" width="240" height="30">First</Cell>
            <Cell name="second" x="0" y="30" width="240" height="30">Second</Cell>
            <Cell name="third" x="0" y="60" width="240" height="30">Third</Cell>
            </StaticElements></BelrivioLayout>""")
        link.sent.clear()
        device.setLayout(layout).settle().getOrThrow()
        idleUntil { listOf("First", "Second", "Third").all { t -> link.sent.any { it.endsWith(t) } } }
        // "?<id>SetElement", screen, then the element index
        fun element(text: String) = link.sentBytes.first { String(it).trimEnd('\r').endsWith(text) }[14].toInt()
        // Byte 14 is the element index, so the three cells must be numbered 0, 1, 2 in the order
        // they appear.
        assertEquals(listOf(0, 1, 2), listOf("First", "Second", "Third").map { element(it) })
    }

    @Test
    fun layoutMustStartWithBelrivioLayout() {
        // A root other than BelrivioLayout is rejected, and so is an unknown child inside it.
        assertThrows(BaseException::class.java) { BelrivioLayoutInflater().parse("<StaticElements/>") }
        assertThrows(BaseException::class.java) { BelrivioLayoutInflater().parse("<BelrivioLayout><Nothing/></BelrivioLayout>") }
    }

    @Test
    fun bitmapFontTextWrapsAtSpacesWithinTheWidth() {
        val device = manager.connectFake()
        val font = LiberationMono()
        val size = SizeFactory.ofPoints(17)
        val spacing = SizeFactory.ofPixels(1)
        val text = "scan the next item please"
        // WRAP splits at spaces to fit 80 px, measured with 17 pt glyphs and 1 px spacing.
        val lines = font.wrapInLines(text, WrapMode.WRAP, size, spacing, 80.0, device, null)
        assertTrue(lines.size > 1)
        // Lines are trimmed before measuring, so a space left at a break does not count against
        // the width.
        assertTrue(lines.all { font.sizeOfText(it.trim(), size, spacing, device).width <= 80.0 })
        // Rejoining with single spaces gives back the text, so no word was dropped or split; this
        // holds because the text uses single spaces.
        assertEquals(text, lines.joinToString(" ") { it.trim() })
    }

    @Test
    fun theLogoIconIsSentAsTheLogoNotTheEmptyIcon() {
        val device = manager.connectFake()
        val layout = BelrivioLayoutInflater().parse("""<BelrivioLayout><StaticElements>
            <Icon name="logo" x="0" y="0" width="180" height="120">BELRIVIO_LOGO</Icon>
            </StaticElements></BelrivioLayout>""")
        // sent is not cleared here; the icon is found by its type byte rather than by text.
        device.setLayout(layout).settle().getOrThrow()
        // "?<id>SetElement", screen, element, type 1 (icon), the rect's four 16-bit values, then the icon's id
        fun icon() = link.sentBytes.firstOrNull { String(it).contains("SetElement") && it[15] == 1.toByte() }
        // A type byte of 1 at index 15 picks the icon's SetElement out of all traffic, connect
        // messages included.
        idleUntil { icon() != null }
        // Byte 24 comes after the 13-byte header, the screen, element and type bytes, and the 8
        // rect bytes (16 + 8). It must not be the empty icon's id.
        assertNotEquals(Icon.IconKind.EMPTY.resourceId, icon()!![24].toInt())
    }
}
