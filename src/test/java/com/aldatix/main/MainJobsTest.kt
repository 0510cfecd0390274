/*
 * Each test walks a signed-in user through the app against a local backend that each test instance
 * starts and that is stopped after each test. syncedLogin types credentials into the login screen
 * and builds the SyncActivity it launches. It waits for that activity to finish and hands its
 * result back to the login screen, which then starts MainActivity. open checks that every intent
 * names the expected activity before building it. The tests cover the data the sync wrote to
 * Realm, the tabs, the More screen's settings, contact form, privacy page and logout, a
 * tablet-only setting, and how an expired session leads back to login.
 */
package com.aldatix.main

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import com.aldatix.EdafApplication
import com.aldatix.LoggedIn
import com.aldatix.LoggedIn.idleUntil
import com.aldatix.R
import com.aldatix.clickText
import com.aldatix.libraries.ui.components.inputs.EdfInputWithoutLabel
import com.aldatix.libraries.ui.components.inputs.EdfTextArea
import com.aldatix.libraries.ui.components.listItems.EdfSingleLineLayout
import com.aldatix.main.activity.ContactActivity
import com.aldatix.main.activity.MainActivity
import com.aldatix.main.activity.SyncActivity
import com.aldatix.managers.TranslationManager
import com.aldatix.models.CrossReference
import com.aldatix.models.Item
import com.aldatix.models.PreOrderCampaignLine
import com.aldatix.models.PriceListLine
import com.aldatix.models.Translation
import com.aldatix.shared.utils.Utils
import com.aldatix.start.NewLoginActivity
import com.aldatix.start.Ui
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import server.BackendServer
import java.net.URI

/** After login: the sync, the main screen, the More screen and the end of a session, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class MainJobsTest {
    /**
     * A var because the 401 test replaces it with a server on the same port; JUnit 4 creates a
     * fresh instance per test, so each test starts its own server.
     */
    private var server = BackendServer().start()

    @After
    fun stop() = server.stop()

    private fun <T : Activity> open(intent: Intent?, type: Class<T>): T {
        // Fails early when the app started a different activity, or none, since a null intent
        // gives a null class name.
        assertEquals(type.name, intent?.component?.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Logs anna in from the launcher and runs the sync it starts; the login screen then opens the main screen. */
    private fun syncedLogin(): Pair<NewLoginActivity, SyncActivity> {
        Ui.prefs(server)
        val login = Ui.login()
        Ui.typeAndLogin(login, "anna", "anna123")
        val launched = Ui.next(login)!!
        val sync = open(launched, SyncActivity::class.java)
        assertTrue(idleUntil { sync.isFinishing })
        // Robolectric does not deliver activity results by itself; feeding the sync's result code
        // and intent back lets the login screen react and start the main screen.
        shadowOf(login).receiveResult(launched, shadowOf(sync).resultCode, shadowOf(sync).resultIntent)
        return login to sync
    }

    /**
     * Only the login half is needed, because its next started activity is the main screen.
     */
    private fun mainScreen(): MainActivity = open(shadowOf(syncedLogin().first).nextStartedActivity, MainActivity::class.java)

    @Test
    fun afterLoginTheSyncFillsRealmAndTheMainScreenOpensWithItsTabs() {
        val (login, sync) = syncedLogin()
        assertEquals(Activity.RESULT_OK, shadowOf(sync).resultCode)
        // The catalogue the screens show: every item with its VAT, the barcodes, price lines and the campaign's lines.
        val realm = EdafApplication.realm!!
        // Sorting by id fixes the order, and isNotNull keeps only items with a VAT percentage, so
        // all six synced items must have one.
        assertEquals(listOf("IT100", "IT101", "IT102", "IT200", "IT201", "IT900"), realm.where(Item::class.java).isNotNull("vatPercentage").sort("id").findAll().map { it.id })
        // Two rows each of cross references, price list lines and campaign lines.
        assertEquals(listOf(2L, 2L, 2L), listOf(CrossReference::class.java, PriceListLine::class.java, PreOrderCampaignLine::class.java).map { realm.where(it).count() })
        assertEquals(168L, realm.where(Translation::class.java).count())
        // The synced translations are used at once: the key resolves to its text.
        assertEquals("On", TranslationManager.translate("IsOn"))

        val main = open(shadowOf(login).nextStartedActivity, MainActivity::class.java)
        val tabs = main.navView!!.menu
        assertEquals(listOf("Today", "Categories", "Basket", "Orders", "More"), (0 until tabs.size()).map { tabs.getItem(it).title.toString() })
        assertEquals(R.id.navigationToday, main.navController.currentDestination?.id)
        // Each tab opens its own screen, whichever tab was open before.
        val today = R.id.navigationToday
        // A fixed sequence that reaches each tab from several different previous tabs, so
        // navigation that depends on the previous destination would fail.
        for (tab in listOf(R.id.navigationCategories, today, R.id.navItemAfterBasket, R.id.navigationMore, today, R.id.navigationCategories, R.id.navigationMore, today, R.id.navItemAfterBasket)) {
            main.navView!!.selectedItemId = tab
            // Idling the main looper lets the navigation complete before the destination is read.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(tab, main.navController.currentDestination?.id)
        }
    }

    @Test
    fun theMoreScreenKeepsSettingsSendsTheContactFormShowsPrivacyAndLogsOut() {
        val main = mainScreen()
        main.navView!!.selectedItemId = R.id.navigationMore
        idleUntil { main.findViewById<View>(R.id.settingsRow12) != null }

        // Each row shows its translated title, the setting rows their switch.
        val shown = LoggedIn.texts(main.window.decorView).split("|")
        // LoggedIn.texts joins the window's texts with |, so they are split before matching whole
        // titles.
        assertTrue(shown.toString(), shown.containsAll(listOf("Invoices", "Favourite items", "Add items to the basket automatically", "Privacy policy", "Contact", "Logout anna")))
        val autoAdd = main.findViewById<EdfSingleLineLayout>(R.id.settingsRow12).switch
        assertTrue(autoAdd.isShown)
        // The current value is read first, so the toggle is checked whichever way the setting was
        // stored.
        val before = Utils.user!!.autoAddItemToBasket!!
        autoAdd.performClick()
        assertEquals(!before, Utils.user!!.autoAddItemToBasket)

        assertTrue(clickText(main.window.decorView, "Privacy policy"))
        assertEquals(R.id.privacyPolicy, main.navController.currentDestination?.id)
        assertTrue(idleUntil { main.findViewById<WebView>(R.id.webView) != null })
        // Robolectric's WebView shadow only records the loaded URL; nothing is rendered.
        assertTrue(shadowOf(main.findViewById<WebView>(R.id.webView)).lastLoadedUrl.contains("Privacy"))
        // Popping back returns to More, and the wait for a later row makes sure its rows are
        // rebuilt before the next click.
        main.navController.popBackStack()
        idleUntil { main.findViewById<View>(R.id.settingsRow19) != null }

        assertTrue(clickText(main.window.decorView, "Contact"))
        sendContact(open(shadowOf(main).nextStartedActivity, ContactActivity::class.java))
        // The form is posted after the click; the server keeps each received form, whose message
        // field holds the typed note.
        assertTrue(idleUntil { server.receivedContacts.isNotEmpty() })
        assertEquals("Please deliver before noon.", server.receivedContacts[0].get("message").asString)

        assertTrue(clickText(main.window.decorView, "Logout anna"))
        // Logout asks for confirmation in a dialog, and only its confirm button ends the session.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirmButton).performClick()
        val out = shadowOf(main).nextStartedActivity
        // The intent carries LOGOUT=true, and with it the login screen started next opens nothing
        // on its own.
        assertTrue(out.getBooleanExtra("LOGOUT", false))
        // Remember-me holds the password, yet after a logout the login screen waits for the user.
        val login = open(out, NewLoginActivity::class.java)
        assertNull(Ui.next(login))
        // The access token is cleared from globals.
        assertEquals("", Utils.getFromGlobals("accessToken", ""))
    }

    /**
     * Fills the four fields of the contact form and confirms; used both for a normal send and for
     * the refused send in the 401 test.
     */
    private fun sendContact(contact: ContactActivity) {
        contact.findViewById<EdfInputWithoutLabel>(R.id.tagInput).setText("Anna Baker")
        contact.findViewById<EdfInputWithoutLabel>(R.id.titleInput).setText("anna@company.example")
        contact.findViewById<EdfInputWithoutLabel>(R.id.linkInput).setText("Delivery")
        contact.findViewById<EdfTextArea>(R.id.noteArea).setText("Please deliver before noon.")
        contact.findViewById<View>(R.id.confirmButton).performClick()
    }

    /**
     * The qualifiers make the device a tablet with a smallest width of 600dp in landscape, where
     * the More screen also offers the quantity-panel switch.
     */
    @Test
    @Config(qualifiers = "sw600dp-w1024dp-h768dp")
    fun onATabletTheMoreScreenAlsoSwitchesTheQuantityPanel() {
        val main = mainScreen()
        main.navView!!.selectedItemId = R.id.navigationMore
        idleUntil { main.findViewById<View>(R.id.settingsRow9) != null }
        // Row 9 holds the quantity-panel switch, which must be visible on this screen size before
        // it is toggled.
        val panel = main.findViewById<EdfSingleLineLayout>(R.id.settingsRow9).switch
        assertTrue(panel.isShown)
        val before = Utils.user!!.showQuantityPanel!!
        panel.performClick()
        assertEquals(!before, Utils.user!!.showQuantityPanel)
    }

    @Test
    fun a401FromTheServerSendsTheUserBackToLogin() {
        Ui.prefs(server)
        val login = Ui.login()
        Ui.typeAndLogin(login, "anna", "anna123")
        val launched = Ui.next(login)
        // The server restarts and forgets its sessions: the app's token is no longer valid.
        val port = URI(server.baseUrl).port
        server.stop()
        // Same port so the app still reaches the server, now a new object whose sessions are
        // empty; the @After stop shuts this one down.
        server = BackendServer(port = port).start()
        // The contact form meets the refusal too and shows the server's message.
        sendContact(Robolectric.buildActivity(ContactActivity::class.java).setup().get())
        // The failed send shows a dialog carrying the server's Unauthorized text.
        assertTrue(idleUntil { Ui.dialog().contains("Unauthorized") })

        // The launched sync is built only now, after the restart, so its requests carry the stale
        // token and are refused.
        val sync = open(launched, SyncActivity::class.java)
        val back = Ui.next(sync)
        // The sync ends by starting login with the UNAUTHORIZED extra set.
        assertTrue(back!!.getBooleanExtra("UNAUTHORIZED", false))
        open(back, NewLoginActivity::class.java)
        // The login screen built from that intent explains the ended session in a dialog with the
        // translated text.
        assertTrue(Ui.dialog().contains(TranslationManager.translate("SessionEndedPleaseLogin")))
    }
}
