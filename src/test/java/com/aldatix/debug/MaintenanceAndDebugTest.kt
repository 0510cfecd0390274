/*
 * Seeds two archived sales headers into Realm after login, one 40 days old and one 5 days old. It
 * runs the expired-order maintenance and checks that only the recent header survives. It then
 * opens the archived-orders screen to find the survivor, and reaches the debug screen through a
 * More row whose started intent is fed to a built DebugActivity. The order matters: the debug
 * count relies on the deletion having already run.
 */
package com.aldatix.debug

import android.view.View
import com.aldatix.EdafApplication
import com.aldatix.LoggedIn
import com.aldatix.LoggedIn.idleUntil
import com.aldatix.LoggedIn.texts
import com.aldatix.R
import com.aldatix.managers.DBMaintainer
import com.aldatix.models.SalesHeader
import com.aldatix.shared.utils.Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.BackendServer
import java.util.Date

/** Database maintenance, the archived-orders screen and the debug screen from More. */
@RunWith(RobolectricTestRunner::class)
class MaintenanceAndDebugTest {
    @Test
    fun maintenanceDeletesExpiredOrdersAndTheArchivedAndDebugScreensShowTheRest() {
        val server = BackendServer().start()
        try {
            LoggedIn.logIn(server)
            val realm = EdafApplication.realm!!
            // Milliseconds in a day, so an age of 40 puts an order 40 × 86,400,000 ms before now.
            val day = 86_400_000L
            realm.executeTransaction { r ->
                for ((id, age) in listOf("SO-OLD-000001" to 40, "SO-RECENT-000002" to 5)) r.copyToRealmOrUpdate(SalesHeader().apply {
                    this.id = id; comment = id; status = SalesHeader.Status.OrderArchived.value; date = Date(System.currentTimeMillis() - age * day)
                    customerId = "C1000"; salesPersonId = Utils.getUser()!!.id
                })
            }

            // With ages of 40 and 5 days, the next assertion pins that the expiry cut-off falls
            // between them and only the older order goes.
            DBMaintainer.deleteExpiredOrders()
            assertEquals(listOf("SO-RECENT-000002"), realm.where(SalesHeader::class.java).equalTo("status", SalesHeader.Status.OrderArchived.value).findAll().map { it.id })

            val archived = Robolectric.buildActivity(ArchivedOrdersActivity::class.java).setup().get()
            assertTrue(idleUntil { texts(archived.window.decorView).contains("SO-RECENT-000002") })

            val main = LoggedIn.main()
            main.navView!!.selectedItemId = R.id.navigationMore
            // The More screen builds its rows after the tab switch, so the row is clicked only
            // once it is shown, allowing up to 2000 ms.
            idleUntil(2000) { main.findViewById<View>(R.id.settingsRow17)?.isShown == true }
            main.findViewById<View>(R.id.settingsRow17).performClick()
            // The click only records the started intent; building DebugActivity from that intent
            // runs the screen the row asked for.
            val debug = Robolectric.buildActivity(DebugActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
            // The recent archived order and the basket's open order, that the main screen starts.
            assertTrue(texts(debug.window.decorView).let { it.contains("Delete Expired Orders") && it.contains("Sales Header Count : 2") })
        } finally {
            LoggedIn.end(server)
        }
    }
}
