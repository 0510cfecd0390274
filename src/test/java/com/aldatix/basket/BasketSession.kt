package com.aldatix.basket

import android.content.Context
import android.os.Looper
import com.aldatix.LoggedIn.idleUntil
import com.aldatix.managers.ApiRequest
import com.aldatix.managers.BasketListener
import com.aldatix.managers.BasketManager
import com.aldatix.managers.ConnectionManager
import com.aldatix.models.Customer
import com.aldatix.models.Item
import com.aldatix.models.UnitOfMeasure
import com.aldatix.shared.utils.RealmEncryption
import com.aldatix.shared.utils.Utils
import io.realm.Realm
import org.json.JSONArray
import pricing.PriceResolver
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.BackendServer
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.shadows.ShadowDialog

/**
 * A logged-in session as NewLoginActivity leaves it: the user logs in at the stand-in backend, the
 * token, user and settings go where the login screen puts them, and the customer and the seed's
 * units, items and prices are in Realm (as the login and sync store them).
 */
object BasketSession {

    /** Logs in, stores the session and selects the user's customer (or customerId; addresses go to its shipToAdresses). */
    fun start(server: BackendServer, settings: Map<String, Any> = emptyMap(), customerId: String? = null, addresses: JSONArray? = null): Customer {
        val user = "anna"; val password = "anna123"
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("myShared", Context.MODE_PRIVATE).edit()
            .putString("backendBaseUrl", server.baseUrl).putString("_BranchCode", "MAIN").commit()
        Utils.appCode = "MAIN"
        val login = call(server, "POST", "Accounts/login", null,
            JSONObject().put("username", user).put("password", password).put("appCode", "MAIN").put("version", "99.0"))
            .getJSONObject("responseBody").getJSONObject("loginInfo")
        val appSetting = login.getJSONObject("appSettings")
        // The seed's items have no stock figures: buying beyond stock is allowed here.
        appSetting.put("allowBuyingOutOfStockItems", true)
        settings.forEach { (k, v) -> appSetting.put(k, v) }
        Utils.setAppSetting(null)
        Utils.saveToGlobals("appSetting", appSetting.toString())
        Utils.saveToGlobals("accessToken", login.getString("accessToken"))
        val me = Utils.parseAndSetUserFromJson(login.getString("me"))!!
        ConnectionManager.setAccessToken(login.getString("accessToken"))
        Utils.saveToGlobals("realmUserId", me.id)
        RealmEncryption.initRealm(me.id!!)
        // A fresh store for this test (the in-memory Realm outlives the test's preferences and key).
        Realm.deleteRealm(Realm.getDefaultConfiguration()!!)
        val customerJson = call(server, "GET", "customers/${customerId ?: me.code}", login.getString("accessToken"), null).getJSONObject("responseBody")
        val seed = JSONObject(File("stubs/server/seed.json").readText())
        Realm.getDefaultInstance().executeTransaction { r ->
            r.deleteAll()
            addresses?.let { customerJson.put("shipToAdresses", it) }
            r.createObjectFromJson(Customer::class.java, customerJson)
            r.createOrUpdateAllFromJson(UnitOfMeasure::class.java, seed.getJSONObject("sync").getJSONArray("UnitOfMeasure"))
        }
        // The items and their prices come as the basket fetches them.
        var loaded = false
        ApiRequest().checkUpdatedPriceFromServer(arrayListOf("IT101", "IT201"), Realm.getDefaultInstance(), 1000) { loaded = true }
        idleUntil { loaded }
        val customer = Realm.getDefaultInstance().where(Customer::class.java).findFirst()!!
        Utils.setCustomerIdToSP(customer)
        PriceResolver.getInstance().setCustomer(customer)
        BasketManager.invalidateCurrentHeader()
        return customer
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

    private fun call(server: BackendServer, method: String, path: String, token: String?, body: JSONObject?): JSONObject {
        val c = URL(server.baseUrl + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        token?.let { c.setRequestProperty("Authorization", "Bearer $it") }
        if (body != null) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write(body.toString().toByteArray()) }
        }
        return JSONObject(c.inputStream.bufferedReader().readText())
    }
}
