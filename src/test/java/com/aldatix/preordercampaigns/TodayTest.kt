package com.aldatix.preordercampaigns

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.aldatix.CatalogueSession
import com.aldatix.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.BackendServer

/** The main screen opens on Today: its banners, the pre-order campaigns and the item lists with their prices. */
@RunWith(RobolectricTestRunner::class)
class TodayTest {
    @Test
    fun todayShowsBannersCampaignsAndItemLists() {
        val server = BackendServer().start()
        try {
            val main = CatalogueSession.mainScreen(server).get()
            CatalogueSession.layout(main)
            assertEquals(1, main.findViewById<ViewPager2>(R.id.pagerViewPager).adapter!!.itemCount)
            val discounted = CatalogueSession.texts(main.findViewById<RecyclerView>(R.id.pagerRecyclerPrimary)!!)
            assertTrue(discounted.toString(), discounted.containsAll(listOf("Sparkling water 0.5 L", "6.00EUR", "7.20EUR")))
            val newItems = CatalogueSession.texts(main.findViewById<RecyclerView>(R.id.pagerRecyclerSecondary)!!)
            assertTrue(newItems.toString(), newItems.containsAll(listOf("Whole milk 1 L", "1.10EUR")))
            assertTrue(CatalogueSession.texts(main.findViewById<RecyclerView>(R.id.pagerRecyclerQuaternary)!!).contains("Summer drinks"))
        } finally {
            server.stop()
        }
    }
}
