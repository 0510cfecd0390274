package com.aldatix.basket

import android.view.KeyEvent
import com.aldatix.LoggedIn
import com.aldatix.basket.activity.FullscreenCountActivity
import com.aldatix.shared.ModalActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.BackendServer

/** A keyboard-wedge scanner's keys, ended by ENTER, look the barcode up on the count screen. */
@RunWith(RobolectricTestRunner::class)
class CountScreenScannerTest {
    @Test
    fun wedgeKeysEndingInEnterOpenTheScannedItem() {
        val server = BackendServer().start()
        try {
            LoggedIn.logIn(server)
            val count = Robolectric.buildActivity(FullscreenCountActivity::class.java).setup().get()
            for (key in "2123456012349".map { KeyEvent.KEYCODE_0 + (it - '0') } + KeyEvent.KEYCODE_ENTER) {
                for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) count.dispatchKeyEvent(KeyEvent(0, 0, action, key, 0, 0, 1, 0))
            }
            val modal = shadowOf(count).nextStartedActivity
            // A weight barcode: the item of its prefix, with the weight it carries as the count.
            assertEquals(listOf(ModalActivity::class.java.name, "IT102", "1.234"), listOf(modal.component!!.className, modal.getStringExtra("itemId"), modal.getStringExtra("count")))
        } finally {
            LoggedIn.end(server)
        }
    }
}
