/*
 * Checks the Today screen built by CatalogueSession.mainScreen against a seeded BackendServer: one
 * banner page, the discounted and new item lists with their prices, and the campaign list. The
 * second test changes the seed through LoggedIn.serverOnSeed before the screen opens. The server
 * then sends two app settings switched on and an extra minimum-quantity price line for IT100. The
 * test checks the big cards' price note and their outline animation. CatalogueSession.layout runs
 * before RecyclerView contents are read, since a RecyclerView only has children after a layout
 * pass.
 */
package com.aldatix.preordercampaigns

import android.graphics.DashPathEffect
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.aldatix.CatalogueSession
import com.aldatix.LoggedIn
import com.aldatix.R
import com.aldatix.managers.TranslationManager
import com.aldatix.preordercampaigns.adapter.CompactItemsAdapter
import com.aldatix.preordercampaigns.adapter.ItemSize
import com.aldatix.shared.views.components.PathDrawable
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.BackendServer
import java.time.Duration

/** The main screen opens on Today: its banners, the pre-order campaigns and the item lists with their prices. */
@RunWith(RobolectricTestRunner::class)
class TodayTest {
    @Test
    fun todayShowsBannersCampaignsAndItemLists() {
        val server = BackendServer().start()
        try {
            val main = CatalogueSession.mainScreen(server).get()
            CatalogueSession.layout(main)
            // The pager must hold exactly one banner page.
            assertEquals(1, main.findViewById<ViewPager2>(R.id.pagerViewPager).adapter!!.itemCount)
            val discounted = CatalogueSession.texts(main.findViewById<RecyclerView>(R.id.pagerRecyclerPrimary)!!)
            // Both prices, 6.00EUR and 7.20EUR, must appear as separate texts beside the item
            // name. The list is printed as the failure message.
            assertTrue(discounted.toString(), discounted.containsAll(listOf("Sparkling water 0.5 L", "6.00EUR", "7.20EUR")))
            val newItems = CatalogueSession.texts(main.findViewById<RecyclerView>(R.id.pagerRecyclerSecondary)!!)
            assertTrue(newItems.toString(), newItems.containsAll(listOf("Whole milk 1 L", "1.10EUR")))
            // The quaternary list shows the campaigns, and Summer drinks is the campaign expected
            // there.
            assertTrue(CatalogueSession.texts(main.findViewById<RecyclerView>(R.id.pagerRecyclerQuaternary)!!).contains("Summer drinks"))
        } finally {
            server.stop()
        }
    }

    @Test
    fun aBigCardShowsItsMinimumQuantityPriceAndItsOutlineIsDrawnStepByStep() {
        // The server sends the settings and a minimum-quantity price for IT100.
        val server = LoggedIn.serverOnSeed {
            // Both settings are switched on in the seed's appSettings before the server starts
            // serving it.
            getAsJsonObject("appSettings").apply { addProperty("detailedMinQtyPriceInfoOnListsEnabled", true); addProperty("recommendationEngineEnabled", true) }
            // The added line gives IT100 a unit price of 1.0 from a minimum quantity of 10, with
            // an empty unit of measure. That minimum is what produces the 10 PCS text checked
            // below.
            getAsJsonObject("sync").getAsJsonArray("PriceListLine").add(JsonParser.parseString(
                """{"systemId":"MINQ","priceListCode":"SALES","sourceType":10,"assetType":10,"assetNo":"IT100","unitOfMeasureCode":"","status":1,"minimumQuantity":10.0,"unitPrice":1.0,"amountType":17}"""))
        }
        try {
            val main = CatalogueSession.mainScreen(server).get()
            // The popular items (the big cards) come from the server.
            val cards = LoggedIn.viewsOf(main.window.decorView, RecyclerView::class.java).first { (it.adapter as? CompactItemsAdapter)?.compactCardViewType == ItemSize.BIG }
            // layout runs on every poll, so cards bound after the server data arrive are laid out
            // and counted.
            assertTrue(LoggedIn.idleUntil { CatalogueSession.layout(main); cards.childCount > 0 })
            val shown = CatalogueSession.texts(cards)
            // The ForPurchasesOverX translation has a %@ placeholder. It is replaced with 10 PCS
            // and wrapped in brackets to match the card's text.
            assertTrue(shown.toString(), "(" + TranslationManager.translate("ForPurchasesOverX").replace("%@", "10 PCS") + ")" in shown)

            // The card's outline grows while the fill animation runs.
            val outline = LoggedIn.viewsOf(cards, PathDrawable::class.java).first()
            // animate is called with 400 as its second argument and an empty callback. Advancing
            // the main looper by 200 ms checks the paint partway through, when it must carry a
            // DashPathEffect.
            outline.animate(false, 400) {}
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            assertTrue(outline.paint.pathEffect is DashPathEffect)
        } finally {
            server.stop()
        }
    }
}
