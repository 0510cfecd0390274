/*
 * Drives the main screen against a local backend by switching the bottom navigation to Categories,
 * then tapping a category and then a sub-category. After each step it reads every text in the
 * window to check which names and prices are shown. The server is stopped in finally, so a failed
 * assertion does not leave it running.
 */
package com.aldatix.category

import com.aldatix.CatalogueSession
import com.aldatix.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.BackendServer

/** The Categories tab lists the main categories; a category opens its sub-categories, a sub-category its items with prices. */
@RunWith(RobolectricTestRunner::class)
class CategoriesTest {
    @Test
    fun categoriesDrillDownToTheirItems() {
        val server = BackendServer().start()
        try {
            val main = CatalogueSession.mainScreen(server).get()
            main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.navigationCategories
            // Waits 300 ms for the tab's screen to settle, and the window is laid out before its
            // texts are read, so the categories are attached when they are collected.
            CatalogueSession.idle(300)
            CatalogueSession.layout(main)
            val top = CatalogueSession.texts(main.window.decorView)
            assertTrue(top.toString(), top.containsAll(listOf("Dairy", "Drinks")))
            CatalogueSession.tap(main, "Dairy")
            val sub = CatalogueSession.texts(main.window.decorView)
            assertTrue(sub.toString(), sub.containsAll(listOf("Milk", "Butter and cheese")))
            CatalogueSession.tap(main, "Milk")
            val items = CatalogueSession.texts(main.window.decorView)
            // The item list must show the milk item with its price and must not show the butter
            // item, so the items follow the tapped sub-category.
            assertTrue(items.toString(), items.containsAll(listOf("Whole milk 1 L", "1.10EUR")) && "Butter 250 g" !in items)
        } finally {
            server.stop()
        }
    }
}
