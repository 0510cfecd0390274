/*
 * Exercises the login screen's flows, one per test: branch and language choice, a refused
 * password, the remembered login, second-factor verification, a forced password change, password
 * reset and a required update. Each test writes fresh preferences through Ui.prefs, builds the
 * login screen, types credentials and then waits for a dialog text or the next started activity.
 * Screens that the login launches are built from the captured intent with open. returnTo feeds
 * their result back so the login screen can go on to SyncActivity.
 */
package com.aldatix.start

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.RadioButton
import com.aldatix.LoggedIn
import com.aldatix.LoggedIn.idleUntil
import com.aldatix.R
import com.aldatix.libraries.ui.components.inputs.EdfInputWithoutLabel
import com.aldatix.main.activity.SyncActivity
import com.aldatix.managers.TranslationManager
import com.aldatix.main.activity.VerificationActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.BackendServer
import java.time.Duration

/** The login screen's jobs, each from the launcher against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class LoginJobsTest {
    /**
     * A var because the update test replaces it with a differently seeded server; stop then stops
     * whichever one is current.
     */
    private var server = BackendServer().start()

    @After
    fun stop() = server.stop()

    /**
     * Clicks the radio button whose view id equals index in the newest dialog, then confirms that
     * dialog.
     */
    private fun pick(index: Int) {
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<RadioButton>(index).performClick()
        dialog.findViewById<View>(R.id.confirmButton).performClick()
    }

    /**
     * Fails unless the intent targets the expected class, then creates and resumes that activity
     * from the same intent so it sees its extras.
     */
    private fun <T : Activity> open(intent: Intent?, type: Class<T>): T {
        assertEquals(type.name, intent?.component?.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Hands a finished screen's result back to the login screen that launched it. */
    private fun returnTo(login: Activity, launched: Intent, screen: Activity) {
        // Waits for the screen to finish, because its result code and intent are only final then.
        assertTrue(idleUntil { screen.isFinishing })
        shadowOf(login).receiveResult(launched, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
    }

    @Test
    fun aBranchMustBeChosenBeforeLoginAndTheLanguageCanBeChanged() {
        // A null branch writes no branch code, so the login screen starts by offering the branch
        // choice.
        Ui.prefs(server, branch = null)
        val login = Ui.login()
        assertTrue(Ui.dialog().contains("North branch"))
        // The branch dialog is closed without a choice, so the login below must be refused with
        // the choose-a-branch message and start nothing.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.closeIcon).performClick()
        Ui.typeAndLogin(login, "anna", "anna123")
        assertTrue(Ui.dialog().contains(TranslationManager.translate("PleaseChooseABranch")))
        assertNull(shadowOf(login).nextStartedActivity)

        // The title opens the branch choice and the header opens the language choice; each pick(1)
        // selects the same id in its own dialog.
        login.findViewById<View>(R.id.titleText).performClick()
        pick(1)
        assertTrue(login.findViewById<android.widget.TextView>(R.id.footerText).text.contains("North branch"))
        login.findViewById<View>(R.id.headerLayout).performClick()
        pick(1)
        assertEquals("Deutsch", login.findViewById<android.widget.TextView>(R.id.messageText).text.toString())
        login.findViewById<View>(R.id.actionButton).performClick()
        assertEquals(SyncActivity::class.java.name, Ui.next(login)?.component?.className)
    }

    @Test
    fun aWrongPasswordIsRefusedWithAnError() {
        Ui.prefs(server)
        val login = Ui.login()
        Ui.typeAndLogin(login, "anna", "wrong")
        // The refusal comes back from the server asynchronously, so the dialog is polled for.
        assertTrue(idleUntil { Ui.dialog().contains("Invalid username or password") })
        assertNull(shadowOf(login).nextStartedActivity)
    }

    @Test
    fun rememberMeLogsInByItselfOnTheNextStart() {
        Ui.prefs(server)
        val first = Ui.login()
        // Remember-me is on from the start, so this first successful login is kept, and a second
        // login screen starts the sync without typing.
        assertTrue(first.findViewById<androidx.appcompat.widget.SwitchCompat>(R.id.switchToggle).isChecked)
        Ui.typeAndLogin(first, "anna", "anna123")
        assertEquals(SyncActivity::class.java.name, Ui.next(first)?.component?.className)

        val second = Ui.login()
        assertEquals(SyncActivity::class.java.name, Ui.next(second)?.component?.className)
    }

    @Test
    fun aTwoFactorUserNeedsTheCodeSentToThePhone() {
        Ui.prefs(server)
        val login = Ui.login()
        Ui.typeAndLogin(login, "ben", "ben123")
        // This account has a second factor, so the login screen launches verification instead of
        // the sync.
        val launched = Ui.next(login)
        val verify = open(launched, VerificationActivity::class.java)
        val code = verify.findViewById<EdfInputWithoutLabel>(R.id.inputField)

        code.setText("wrong")
        verify.findViewById<View>(R.id.thirdButton).performClick()
        assertTrue(idleUntil { Ui.dialog().contains("Invalid code") })
        assertFalse(verify.isFinishing)

        // Keeps the first issued code so the resent one can be told apart from it.
        val first = server.pendingCode("u2")
        // Moves the main looper clock 61 minutes ahead so that any delay on the resend button has
        // run out before its visibility is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(61))
        val resend = verify.findViewById<View>(R.id.secondButton)
        assertEquals(View.VISIBLE, resend.visibility)
        resend.performClick()
        assertTrue(idleUntil { server.pendingCode("u2") != first })

        // Types the code the server holds now, which is the one issued by the resend.
        code.setText(server.pendingCode("u2")!!)
        verify.findViewById<View>(R.id.thirdButton).performClick()
        returnTo(login, launched!!, verify)
        assertEquals(Activity.RESULT_OK, shadowOf(verify).resultCode)
        assertEquals(SyncActivity::class.java.name, Ui.next(login)?.component?.className)
    }

    @Test
    fun aFirstLoginUserMustChangeThePasswordFirst() {
        Ui.prefs(server)
        val login = Ui.login()
        Ui.typeAndLogin(login, "cleo", "welcome")
        val launched = Ui.next(login)
        val change = open(launched, ChangePasswordActivity::class.java)
        // The two inputs first get different values to raise the mismatch message; the second
        // input is then set to match.
        change.findViewById<EdfInputWithoutLabel>(R.id.emailInput).setText("fresh-42")
        change.findViewById<EdfInputWithoutLabel>(R.id.passwordInput).setText("fresh-43")
        change.findViewById<View>(R.id.submitButton).performClick()
        assertTrue(Ui.dialog().contains(TranslationManager.translate("NewPasswordsDoesNotMatch")))

        change.findViewById<EdfInputWithoutLabel>(R.id.passwordInput).setText("fresh-42")
        change.findViewById<View>(R.id.submitButton).performClick()
        returnTo(login, launched!!, change)
        assertEquals(SyncActivity::class.java.name, Ui.next(login)?.component?.className)
    }

    @Test
    fun forgotPasswordChecksTheUser() {
        Ui.prefs(server)
        val login = Ui.login()
        // The subtitle starts password reset without a result request, yet its result is still
        // handed back through returnTo.
        login.findViewById<View>(R.id.subtitleText).performClick()
        val launched = shadowOf(login).nextStartedActivity
        val reset = open(launched, ResetPasswordActivity::class.java)
        val name = reset.findViewById<EdfInputWithoutLabel>(R.id.secondInput)
        name.setText("nobody")
        reset.findViewById<View>(R.id.primaryButton).performClick()
        assertTrue(idleUntil { Ui.dialog().contains("User not found") })
        assertFalse(reset.isFinishing)

        name.setText("anna")
        reset.findViewById<View>(R.id.primaryButton).performClick()
        returnTo(login, launched!!, reset)
        val verification = Ui.next(login)
        assertEquals(VerificationActivity::class.java.name, verification?.component?.className)
        // This extra tells the verification screen that it serves a password reset rather than a
        // login.
        assertTrue(verification!!.getBooleanExtra("parseForResetPass", false))
    }

    @Test
    fun aMandatoryUpdateOfferedAtLoginCannotBeSkipped() {
        // Replaces the default server with one whose seed sets a minimum version the app does not
        // meet, so each login is answered with a required update.
        server.stop()
        server = LoggedIn.serverOnSeed { addProperty("minimumVersion", "9.0.0") }
        Ui.prefs(server)
        val login = Ui.login()
        Ui.typeAndLogin(login, "anna", "anna123")
        assertTrue(idleUntil { Ui.dialog().contains("Update required") })
        // Confirming the dialog must start a view intent for the seeded store address.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirmButton).performClick()
        val store = shadowOf(login).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://company.example/app", store.dataString)

        // A second attempt brings the dialog back. Cancelling it instead of updating must finish
        // the login screen without starting anything.
        login.findViewById<View>(R.id.actionButton).performClick()
        assertTrue(idleUntil { Ui.dialog().contains("Update required") })
        ShadowDialog.getLatestDialog().cancel()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(login.isFinishing)
        assertNull(shadowOf(login).nextStartedActivity)
    }
}
