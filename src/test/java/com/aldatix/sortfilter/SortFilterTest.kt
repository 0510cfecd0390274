package com.aldatix.sortfilter

import android.app.Activity
import android.view.View
import com.aldatix.CatalogueSession
import com.aldatix.R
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

/** A category's item list opens sort and filter; choosing a brand there narrows the list to that brand's items. */
@RunWith(RobolectricTestRunner::class)
class SortFilterTest {
    @Test
    fun filteringByBrandChangesTheList() {
        val server = BackendServer().start()
        try {
            val main = CatalogueSession.mainScreen(server).get()
            main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.navigationCategories
            CatalogueSession.idle(300)
            CatalogueSession.tap(main, "Dairy")
            CatalogueSession.tap(main, "ShowAllProducts")
            val before = CatalogueSession.texts(main.window.decorView)
            assertTrue(before.toString(), before.containsAll(listOf("Whole milk", "Butter")))
            main.findViewById<View>(R.id.toolbar).performClick()
            val request = shadowOf(main).nextStartedActivityForResult
            assertEquals(SortFilterMainActivity::class.java.name, request.intent.component?.className)
            val sortFilter = Robolectric.buildActivity(SortFilterMainActivity::class.java, request.intent).setup().get()
            CatalogueSession.idle(300)
            sortFilter.findViewById<View>(R.id.panelFooter).performClick()
            CatalogueSession.idle(300)
            CatalogueSession.tap(sortFilter, "Dairy Co")
            CatalogueSession.tap(sortFilter, "Apply")
            sortFilter.findViewById<View>(R.id.panelPrimaryButton).performClick()
            assertTrue(sortFilter.isFinishing)
            shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(sortFilter).resultIntent)
            CatalogueSession.idle(300)
            CatalogueSession.layout(main)
            val after = CatalogueSession.texts(main.window.decorView)
            assertTrue(after.toString(), "Whole milk" in after && "Butter" !in after)
        } finally {
            server.stop()
        }
    }
}
