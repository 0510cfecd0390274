package com.aldatix.basket

import android.view.KeyEvent
import com.aldatix.EdafApplication
import com.aldatix.LoggedIn
import com.aldatix.basket.activity.FullscreenCountActivity
import com.aldatix.models.CrossReference
import com.aldatix.models.Item
import com.aldatix.shared.ModalActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.BackendServer

/** Issue 15: a keyboard-wedge scanner's keys, ended by ENTER, look the barcode up on the count screen. */
@RunWith(RobolectricTestRunner::class)
class CountScreenScannerTest {
    @Test
    fun wedgeKeysEndingInEnterOpenTheScannedItem() {
        val server = BackendServer().start()
        try {
            LoggedIn.logIn(server)
            EdafApplication.realm!!.executeTransaction { r ->
                r.createOrUpdateObjectFromJson(Item::class.java, JSONObject("""{"id":"I1001","itemName":"Butter 250 g","description":"Butter 250 g"}"""))
                r.createOrUpdateObjectFromJson(CrossReference::class.java, JSONObject("""{"id":"X2","barcode":"87654321","itemId":"I1001","unitOfMeasureCode":"PCS"}"""))
                    .item = r.where(Item::class.java).equalTo("id", "I1001").findFirst()
            }
            val count = Robolectric.buildActivity(FullscreenCountActivity::class.java).setup().get()
            for (key in "87654321".map { KeyEvent.KEYCODE_0 + (it - '0') } + KeyEvent.KEYCODE_ENTER) {
                for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) count.dispatchKeyEvent(KeyEvent(0, 0, action, key, 0, 0, 1, 0))
            }
            val modal = shadowOf(count).nextStartedActivity
            assertEquals(ModalActivity::class.java.name to "I1001", modal.component!!.className to modal.getStringExtra("itemId"))
        } finally {
            LoggedIn.end(server)
        }
    }
}
