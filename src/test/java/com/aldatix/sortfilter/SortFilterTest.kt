/*
 * Drives a category's item list on the main screen through the sort-and-filter screen and checks
 * the order and contents of the texts shown afterwards. The helper clicks the toolbar and builds
 * the launched SortFilterMainActivity from the captured request intent. It then lets the caller
 * pick options, presses the primary panel button and hands the result back to the main screen
 * before reading the texts. Each round therefore needs the main screen to be showing the list when
 * it starts.
 */
package com.aldatix.sortfilter

import android.app.Activity
import android.view.View
import com.aldatix.CatalogueSession
import com.aldatix.R
import com.aldatix.main.activity.MainActivity
import com.aldatix.sortfilter.activities.SortFilterMainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.BackendServer

/** A category's item list opens sort and filter; sorting by name orders the list, choosing a brand narrows it to that brand's items. */
@RunWith(RobolectricTestRunner::class)
class SortFilterTest {

    /** Opens sort and filter from the list, lets choose pick there, applies it and returns the list's texts. */
    private fun sortAndFilter(main: MainActivity, choose: (SortFilterMainActivity) -> Unit): List<String> {
        main.findViewById<View>(R.id.toolbar).performClick()
        // The toolbar click must have started an activity for a result. Reading it removes it from
        // the queue, so the request is kept and its intent is reused below to deliver the answer.
        val request = shadowOf(main).nextStartedActivityForResult
        assertEquals(SortFilterMainActivity::class.java.name, request.intent.component?.className)
        val sortFilter = Robolectric.buildActivity(SortFilterMainActivity::class.java, request.intent).setup().get()
        // Lets the new screen's queued work run before the caller picks anything.
        CatalogueSession.idle(300)
        choose(sortFilter)
        sortFilter.findViewById<View>(R.id.panelPrimaryButton).performClick()
        assertTrue(sortFilter.isFinishing)
        // Delivers the finished screen's result intent to the main screen under the original
        // request intent, as the system would on return.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(sortFilter).resultIntent)
        CatalogueSession.idle(300)
        CatalogueSession.layout(main)
        return CatalogueSession.texts(main.window.decorView)
    }

    @Test
    fun sortingByNameAndFilteringByBrandChangeTheList() {
        val server = BackendServer().start()
        try {
            val main = CatalogueSession.mainScreen(server).get()
            main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.navigationCategories
            CatalogueSession.idle(300)
            CatalogueSession.tap(main, "Dairy")
            CatalogueSession.tap(main, "Show all products")
            CatalogueSession.tap(main, "Butter and cheese")
            val before = CatalogueSession.texts(main.window.decorView)
            // indexOf returns -1 for a missing text, so this range check also fails when either
            // row is absent, not only when they are out of order.
            assertTrue(before.toString(), before.indexOf("Farmhouse cheese") in 0 until before.indexOf("Butter 250 g"))
            // After the sort round the category is tapped again before its texts are read, so the
            // helper's own return value is dropped by let.
            val byName = sortAndFilter(main) { CatalogueSession.tap(it, "Name") }.let { CatalogueSession.tap(main, "Butter and cheese"); CatalogueSession.texts(main.window.decorView) }
            assertTrue(byName.toString(), byName.indexOf("Butter 250 g") in 0 until byName.indexOf("Farmhouse cheese"))
            val after = sortAndFilter(main) {
                // The footer opens the brand choice. Tapping the brand and then Apply sets the
                // filter before the helper presses the primary button.
                it.findViewById<View>(R.id.panelFooter).performClick()
                CatalogueSession.idle(300)
                CatalogueSession.tap(it, "Dairy Co")
                CatalogueSession.tap(it, "Apply")
            }
            assertTrue(after.toString(), "Whole milk 1 L" in after && "Butter 250 g" !in after)
        } finally {
            server.stop()
        }
    }
}
