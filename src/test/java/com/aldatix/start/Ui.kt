package com.aldatix.start

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.aldatix.LoggedIn.idleUntil
import com.aldatix.R
import com.aldatix.libraries.ui.components.inputs.EdfInputWithoutLabel
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.internal.OsSharedRealm
import server.BackendServer

/** What the tests of the login and main screens share: the app pointed at the stand-in server, idling, reading screens. */
object Ui {
    /**
     * A fresh install: no Realm files yet (the stand-in keeps them in memory for the whole JVM, while each test's
     * preferences, with the Realm key, are new), the app's backend setting pointed at the server and, when given,
     * a branch kept from a former start.
     */
    fun prefs(server: BackendServer, branch: String? = "MAIN") {
        (OsSharedRealm::class.java.getDeclaredField("FILES").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().build())
        RuntimeEnvironment.getApplication().getSharedPreferences("myShared", Context.MODE_PRIVATE).edit()
            .putString("backendBaseUrl", server.baseUrl).putString("_BranchCode", branch).commit()
    }

    /** The next activity the screen starts, waiting for the server's reply. */
    fun next(activity: Activity): Intent? {
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).nextStartedActivity
    }

    /** The launcher screen, as the manifest starts it. */
    fun login(): NewLoginActivity = Robolectric.buildActivity(NewLoginActivity::class.java).setup().get()

    fun typeAndLogin(activity: NewLoginActivity, user: String, password: String) {
        activity.findViewById<EdfInputWithoutLabel>(R.id.firstInput).setText(user)
        activity.findViewById<EdfInputWithoutLabel>(R.id.secondInput).setText(password)
        activity.findViewById<View>(R.id.actionButton).performClick()
    }

    /** Every text shown in the view tree. */
    fun texts(view: View?): String = when (view) {
        is TextView -> view.text.toString() + "\n"
        is ViewGroup -> (0 until view.childCount).joinToString("") { texts(view.getChildAt(it)) }
        else -> ""
    }

    /** The texts of the dialog (or top banner) showing now, "" when none. */
    fun dialog(): String = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { texts(it.window?.decorView) } ?: ""
}
