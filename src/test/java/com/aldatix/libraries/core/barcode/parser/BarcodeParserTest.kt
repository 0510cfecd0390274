/*
 * Feeds raw scanner strings to BarcodeParser.getResultOf and checks three fields of its result.
 * code holds the article number, or the raw input when nothing is parsed. minValue holds a decimal
 * weight, and prefix is filled for weight EAN-13 and GTIN-14 codes. Plain JUnit without
 * Robolectric, since only the parser is used.
 */
package com.aldatix.libraries.core.barcode.parser

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.math.BigDecimal

/** The GS1 rules of BarcodeParser: application identifiers, weight EAN-13, GTIN-14, plain codes. */
class BarcodeParserTest {

    @Test
    fun gs1WithBracketsGivesArticleNumberAndNetWeight() {
        val result = BarcodeParser.getResultOf("(01)04012345678901(3103)001250(10)LOT1")!!
        assertEquals("04012345678901", result.code)
        // AI 3103 is net weight in kg with three decimals, so 001250 reads as 1.250; BigDecimal
        // equals also compares scale, so 1.25 would fail.
        assertEquals(BigDecimal("1.250"), result.minValue)
    }

    @Test
    fun gs1WithSymbologyPrefixAndGroupSeparator() {
        // ]C1 is the GS1-128 symbology identifier and is dropped. The group separator ends the
        // variable-length lot field, so 3102 starts right after it, and 000500 with two decimals
        // gives 5.00.
        val result = BarcodeParser.getResultOf("]C10104012345678901" + "10ABC\u001d" + "3102000500")!!
        assertEquals("04012345678901", result.code)
        assertEquals(BigDecimal("5.00"), result.minValue)
    }

    @Test
    fun weightEan13GivesItemPrefixAndWeight() {
        val result = BarcodeParser.getResultOf("2123456012349")!!
        assertEquals("2123456012349", result.code)
        assertEquals("212345", result.prefix)
        // The first six digits are the prefix, and the five digits before the check digit, 01234,
        // give the weight 1.234.
        assertEquals(BigDecimal("1.234"), result.minValue)
    }

    @Test
    fun gtin14WithLeadingZeroGivesEan13AsPrefix() {
        val result = BarcodeParser.getResultOf("04012345678901")!!
        // The leading zero is dropped, leaving the 13-digit EAN as the prefix.
        assertEquals("4012345678901", result.prefix)
    }

    @Test
    fun otherCodesPassThrough() {
        val result = BarcodeParser.getResultOf("12345678")!!
        assertEquals("12345678", result.code)
        assertNull(result.minValue)
        assertNull(result.prefix)
    }

    @Test
    fun gs1DatesAndLotAreReadButAnUnreadableDateFallsBackToTheRawCode() {
        // Expiry, best-before with day 00 (the month's last day) and a lot: the article number is kept.
        assertEquals("04012345678901", BarcodeParser.getResultOf("(01)04012345678901(17)261231(15)270200(10)LOT7")!!.code)
        // Letters in the date field make the GS1 parse fail; like input with no identifiers, the
        // whole raw string comes back as the code with no weight.
        for (raw in listOf("(01)04012345678901(17)2612AB", "NOIDENTIFIERSHERE")) {
            val result = BarcodeParser.getResultOf(raw)!!
            assertEquals(raw, result.code)
            assertNull(result.minValue)
        }
    }

    @Test
    fun gs1ArticleComesFromAi02WhenAi01IsMissing() {
        val result = BarcodeParser.getResultOf("(02)04012345678901(922)000001500(37)24")!!
        assertEquals("04012345678901", result.code)
        // AI 02 supplies the article number; with no weight AI present, minValue stays null.
        assertNull(result.minValue)
    }
}
