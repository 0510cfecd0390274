package com.aldatix.basket

import android.os.Looper
import com.aldatix.LoggedIn
import com.aldatix.managers.BasketListener
import com.aldatix.managers.BasketManager
import com.aldatix.models.Customer
import com.aldatix.models.AppSetting
import com.aldatix.models.Item
import com.aldatix.shared.utils.Utils
import io.realm.Realm
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import server.BackendServer
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.shadows.ShadowDialog

/** A logged-in session with the synced catalogue (LoggedIn), and what the basket tests do with it. */
object BasketSession {

    /** Logs in and syncs; addresses go to the customer's shipToAdresses, settings changes the app settings the login brought. */
    fun start(server: BackendServer, addresses: JSONArray? = null, settings: AppSetting.() -> Unit = {}) {
        LoggedIn.logIn(server)
        Utils.getAppSetting()!!.settings()
        addresses?.let { a ->
            Realm.getDefaultInstance().executeTransaction { it.createOrUpdateObjectFromJson(Customer::class.java, JSONObject().put("id", "C1000").put("shipToAdresses", a)) }
        }
    }

    /** Puts the quantity of the item (in its sales unit) in the basket, as the item screens do. */
    fun add(id: String, quantity: Double) {
        val item = item(id)
        BasketManager.setItem(item, quantity, item.objSalesunitOfMeasure!!, completion = object : BasketListener {
            override fun onBasketChanged(ruleResult: BasketManager.RuleResult) = throw AssertionError(ruleResult.message)
            override fun onError(message: String?) {}
        })
    }

    fun item(id: String): Item = Realm.getDefaultInstance().where(Item::class.java).equalTo("id", id).findFirst()!!

    /** The texts of the visible text views under the view. */
    fun texts(view: View?): List<String> = when {
        view == null || view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The first view of the class under the root. */
    fun <T : View> first(root: View?, type: Class<T>): T = all(root).filterIsInstance(type).first()

    fun all(view: View?): List<View> = if (view is ViewGroup) listOf<View>(view) + (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else listOfNotNull(view)

    /** The root of the dialog on top, or null. */
    fun dialog(): View? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView

    /** Clicks the view showing the text (or its nearest clickable parent), as a user's tap. */
    fun tap(root: View?, text: String) = tap(root, text) { it == text }

    fun tap(root: View?, what: String, matches: (String) -> Boolean) {
        var view: View? = find(root, matches) ?: throw AssertionError("No \"$what\" in ${texts(root)}")
        while (view != null && !view.hasOnClickListeners() && !view.isClickable) view = view.parent as? View
        view!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun find(view: View?, matches: (String) -> Boolean): View? = when {
        view == null || view.visibility != View.VISIBLE -> null
        view is TextView && matches(view.text.toString()) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), matches) }
        else -> null
    }
}
