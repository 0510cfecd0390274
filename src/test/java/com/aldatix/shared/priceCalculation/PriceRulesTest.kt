/*
 * Tests the price calculators and PriceResolver against price list lines written into a Realm,
 * which is opened for user u1 before each test. lines() replaces every PriceListLine with JSON
 * overrides laid over an active, all-customers default line for IT1. The price extension calls
 * calculatePrice with the item, customer and group codes from the class comment, so each case
 * varies only the unit, the quantity per unit and the order quantity. The resolver tests also
 * switch the price selection method through Utils.setAppSetting.
 */
package com.aldatix.shared.priceCalculation

import com.aldatix.EdafApplication
import com.aldatix.models.AppSetting
import com.aldatix.models.Customer
import com.aldatix.models.Item
import com.aldatix.models.PreOrderCampaignLine
import com.aldatix.models.PriceListLine
import com.aldatix.models.UnitOfMeasure
import com.aldatix.shared.utils.RealmEncryption
import com.aldatix.shared.utils.Utils
import io.realm.Realm
import io.realm.RealmList
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pricing.PriceResolver

/**
 * The price rules on their branches, against price list lines in the user's Realm: customer C1 of
 * price group RETAIL and discount group STD buys item IT1 (discount group DG1, default price 2.00 a
 * piece); a box holds 12 pieces.
 */
@RunWith(RobolectricTestRunner::class)
class PriceRulesTest {

    @Before
    fun openRealm() {
        // Number formats and the saved user id are set before initRealm, and the same id u1 is
        // used for both.
        Utils.updateNumberFormats()
        EdafApplication.sharedPreferences.saveString("realmUserId", "u1")
        RealmEncryption.initRealm("u1")
    }

    /** Price list lines as the sync stores them; unset fields take a plain active all-customers price line of IT1. */
    private fun lines(vararg lines: String) = Realm.getDefaultInstance().executeTransaction { r ->
        r.delete(PriceListLine::class.java)
        // Each override's keys replace the defaults, and the index gives systemIds L0, L1 and so
        // on, so no two lines share an id.
        r.createOrUpdateAllFromJson(PriceListLine::class.java, JSONArray(lines.mapIndexed { i, l ->
            JSONObject("""{"systemId":"L$i","sourceType":10,"sourceNo":"","assetType":10,"assetNo":"IT1","unitOfMeasureCode":"","status":1,"amountType":17}""")
                .apply { JSONObject(l).let { o -> o.keys().forEach { put(it, o.get(it)) } } }
        }))
    }

    /**
     * 2.0 is the item price passed in for when no line applies. A null quantity means no order
     * quantity is given.
     */
    private fun pricing.PriceCalculator.price(uom: String = "PCS", per: Double = 1.0, quantity: Double? = null) =
        calculatePrice("IT1", uom, per, 2.0, "DG1", "C1", "RETAIL", "STD", quantity)

    @Test
    fun listPriceTakesTheLowestMatchingLineAndFallsBackToTheItemPrice() {
        val calc = UomPriceCalculator()
        lines()
        // With no lines, the item price of 2.00 a piece applies, and a box of 12 costs 24.00.
        calc.price().let { assertEquals(2.0, it.price, 1e-9); assertFalse(it.promotion) }
        assertEquals(24.0, calc.price("BOX", 12.0).price, 1e-9)
        // Only the all-customers 1.5 line and the C1 1.2 line are expected to apply. The rest
        // belong to another customer, have status 2, have ended, or are for another discount
        // group. The lower 1.2 wins, and a box is 12 x 1.2 = 14.4.
        lines("""{"unitPrice":1.5}""", """{"sourceType":11,"sourceNo":"C1","unitPrice":1.2}""",
            """{"sourceType":11,"sourceNo":"OTHER","unitPrice":0.5}""", """{"unitPrice":0.4,"status":2}""",
            """{"unitPrice":0.3,"endingDate":20200101}""", """{"assetType":20,"assetNo":"DG2","unitPrice":0.2}""")
        assertEquals(1.2, calc.price().price, 1e-9)
        assertEquals(14.4, calc.price("BOX", 12.0).price, 1e-9)
        lines("""{"unitPrice":1.5}""", """{"unitPrice":1.0,"minimumQuantity":10}""")
        // The minimum-quantity 10 line applies only from quantity 10, so 9 pieces cost 1.5 and 10
        // pieces cost 1.0.
        assertEquals(1.5, calc.price(quantity = 9.0).price, 1e-9)
        assertEquals(1.0, calc.price(quantity = 10.0).price, 1e-9)
        lines("""{"unitPrice":1.5}""", """{"amountType":20,"lineDiscountPercentage":10,"comment":"10% off"}""")
        // A 10% line discount on 1.5 gives 1.35. oldPrice is the item price of 2.00, and the
        // discount line's comment is carried through.
        calc.price().let { assertEquals(1.35, it.price, 1e-9); assertEquals(2.0, it.oldPrice, 1e-9); assertEquals("10% off", it.comment) }
        // allowLineDiscount false on the price line blocks the discount, so the price stays 1.5.
        lines("""{"unitPrice":1.5,"allowLineDiscount":false}""", """{"amountType":20,"lineDiscountPercentage":10}""")
        assertEquals(1.5, calc.price().price, 1e-9)
    }

    @Test
    fun promotionLinesWinOverCheaperPricesAndRankCustomerGroupAllCustomers() {
        val calc = PromotionPriceCalculator()
        lines("""{"unitPrice":1.0}""", """{"unitPrice":1.8,"edfPMPromotion":true,"edfPMOldPrice":2.4}""")
        // The promotion line beats the cheaper plain line, with a discount of (2.4 - 1.8) / 2.4 =
        // 25%. The unit-of-measure calculator on the same lines still picks the cheaper 1.0.
        calc.price().let { assertEquals(1.8, it.price, 1e-9); assertEquals(2.4, it.oldPrice, 1e-9); assertEquals(25.0, it.discountPercentage, 1e-9); assertTrue(it.promotion) }
        assertEquals(1.0, UomPriceCalculator().price().price, 1e-9)
        // Among promotions, the customer line at 1.7 beats the price-group line at 1.6 and the
        // all-customers line at 1.1, even though it is the dearest.
        lines("""{"unitPrice":1.1,"edfPMPromotion":true}""", """{"sourceType":12,"sourceNo":"RETAIL","unitPrice":1.6,"edfPMPromotion":true}""",
            """{"sourceType":11,"sourceNo":"C1","unitPrice":1.7,"edfPMPromotion":true}""")
        assertEquals(1.7, calc.price().price, 1e-9)
        // A price-group line set on the item's discount group DG1 still beats the all-customers
        // line.
        lines("""{"unitPrice":1.1,"edfPMPromotion":true}""", """{"sourceType":12,"sourceNo":"RETAIL","assetType":20,"assetNo":"DG1","unitPrice":1.6,"edfPMPromotion":true}""")
        assertEquals(1.6, calc.price().price, 1e-9)
        // The sourceType 50 line is reported as a promotion and wins at 1.9. Without it, the
        // lowest plain price, 1.3, applies.
        lines("""{"unitPrice":1.1}""", """{"sourceType":11,"sourceNo":"C1","unitPrice":1.3}""", """{"sourceType":50,"sourceNo":"CAMP","unitPrice":1.9}""")
        calc.price().let { assertEquals(1.9, it.price, 1e-9); assertTrue(it.promotion) }
        lines("""{"unitPrice":1.1}""", """{"sourceType":11,"sourceNo":"C1","unitPrice":1.3}""")
        assertEquals(1.3, calc.price().price, 1e-9)
    }

    @Test
    fun unitOfMeasureLinesApplyToTheirUnitAndMinimumQuantitiesGiveTiers() {
        val calc = UomPriceCalculator()
        // A BOX line prices the box directly at 15.00 instead of 12 x 1.5. When only a box line
        // exists, pieces fall back to the item price of 2.00.
        lines("""{"unitPrice":1.5}""", """{"unitOfMeasureCode":"BOX","unitPrice":15.0}""")
        assertEquals(1.5, calc.price().price, 1e-9)
        assertEquals(15.0, calc.price("BOX", 12.0).price, 1e-9)
        lines("""{"unitOfMeasureCode":"BOX","unitPrice":15.0}""")
        assertEquals(2.0, calc.price().price, 1e-9)
        // Quantities are counted in the ordered unit. 2 boxes are 24 pieces, which reaches the
        // 24-piece tier at 1.2, so the box costs 12 x 1.2 = 14.4. 5 boxes reach the box tier at
        // 13.00.
        lines("""{"unitPrice":1.5}""", """{"unitPrice":1.2,"minimumQuantity":24}""", """{"unitOfMeasureCode":"BOX","unitPrice":13.0,"minimumQuantity":5}""")
        assertEquals(14.4, calc.price("BOX", 12.0, 2.0).price, 1e-9)
        assertEquals(13.0, calc.price("BOX", 12.0, 5.0).price, 1e-9)
        assertTrue(calc.hasMinQtyPrice("IT1", "DG1", "C1", "RETAIL", "STD"))
        val units = arrayListOf(UnitOfMeasure().apply { code = "PCS"; quantityPer = 1.0 }, UnitOfMeasure().apply { code = "BOX"; quantityPer = 12.0 })
        val tiers = calc.calculateMinQtyPrices("IT1", units, 2.0, "DG1", "C1", "RETAIL", "STD")
        // The tiers are expected as the 24-piece PCS line, that same line expressed as 2 boxes,
        // and the 5-box line. Prices are rounded to cents before they are compared.
        assertEquals(listOf("PCS" to 24.0, "BOX" to 2.0, "BOX" to 5.0), tiers.map { it.unitOfMeasureCode to it.minQuantity })
        assertEquals(listOf(1.2, 14.4, 13.0), tiers.map { Math.round(it.price * 100) / 100.0 })
    }

    @Test
    fun theResolverPicksTheCalculatorBySettingNeedsACustomerAndPricesCampaignLinesFromTheLine() {
        val box = UnitOfMeasure().apply { id = "BOX"; code = "BOX"; quantityPer = 12.0 }
        val item = Item().apply { id = "IT1"; unitPrice = 2.0; discountGroup = "DG1"; itemUnitOfMeasures = RealmList(box) }
        val customer = Customer().apply { id = "C1"; priceGroup = "RETAIL"; discountGroup = "STD" }
        lines("""{"unitPrice":1.0}""", """{"unitPrice":1.8,"edfPMPromotion":true}""")
        val resolver = PriceResolver.getInstance()
        // Promotion selection gives the box 12 x 1.8 = 21.6, and best-price selection gives 12 x
        // 1.0 = 12.0. The customer is set again after each setting change.
        Utils.setAppSetting(AppSetting().apply { priceSelectionMethod = AppSetting.PriceSelectionType.PriceSelectionTypePromotion.value })
        resolver.setCustomer(customer)
        assertEquals(21.6, resolver.getListPrice(item, box, null, null)!!.price, 1e-9)
        Utils.setAppSetting(AppSetting().apply { priceSelectionMethod = AppSetting.PriceSelectionType.PriceSelectionTypeBestPrice.value })
        resolver.setCustomer(customer)
        assertEquals(12.0, resolver.getListPrice(item, box, null, null)!!.price, 1e-9)
        resolver.setCustomer(null)
        // With no customer set, getListPrice returns null.
        assertNull(resolver.getListPrice(item, box, null, null))
        Realm.getDefaultInstance().executeTransaction {
            it.createObjectFromJson(PreOrderCampaignLine::class.java, JSONObject("""{"headerNo":"PO1","itemId":"IT1","lineNo":1,"price":55.0,"salesPrice":72.0,"unitOfMeasureCode":"BOX","discountPercentage":23.6}"""))
        }
        // With campaign PO1, the price comes from its campaign line: 55 against an old price of
        // 72, a discount amount of 72 - 55 = 17, marked as a promotion with invoice discount
        // disallowed.
        resolver.getListPrice(item, box, 2.0, "PO1")!!.let {
            assertEquals(listOf(55.0, 72.0, 17.0), listOf(it.price, it.oldPrice, it.discountAmount))
            assertTrue(it.promotion && !it.allowInvoiceDiscount)
        }
    }

    @Test
    fun theRecommendedPriceIsPerUnitOfMeasureAndItsProfitIsAgainstTheBuyingPrice() {
        // The user may see prices, and currency EUR with two fraction digits shapes the strings
        // the callback receives.
        Utils.parseAndSetUserFromJson("""{"id":"u1","isPriceAllowed":true}""")
        Utils.setAppSetting(AppSetting().apply { applicationCurrency = "EUR"; maximumFractionDigit = 2 })
        val box = UnitOfMeasure().apply { code = "BOX"; quantityPer = 12.0 }
        var shown: List<String?> = emptyList()
        // The box's recommended price is 12 x 1.8 = 21.60. Against 13.2 the profit is 8.40, which
        // is 8.4 / 13.2 = 63.64%. The first string's 16.80 equals that profit times 2.
        Item().apply { recommendedPrice = 1.8 }.calculateRecommendedPriceProfit(13.2, box, 2.0) { total, price, profit -> shown = listOf(total, price, profit) }
        assertEquals(listOf("16.80EUR (63.64%)", "21.60EUR", "8.40EUR"), shown)
    }
}
