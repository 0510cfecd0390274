package com.aldatix

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.aldatix.LoggedIn.idleUntil
import com.aldatix.libraries.ui.components.inputs.EdfInputWithoutLabel
import com.aldatix.main.activity.MainActivity
import com.aldatix.models.AppSetting
import com.aldatix.models.Category
import com.aldatix.models.Item
import com.aldatix.models.PreOrderCampaignHeader
import com.aldatix.models.PriceListLine
import com.aldatix.models.TodayHeader
import com.aldatix.shared.utils.Utils
import com.aldatix.start.NewLoginActivity
import io.realm.Realm
import org.json.JSONArray
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import server.BackendServer
import java.time.Duration

/**
 * Test helper of the catalogue screens: logs "anna" in through the login screen against the stand-in
 * backend (token, user, Realm and customer C1000 as the app keeps them), seeds the catalogue the sync
 * would bring with the app's own models, then opens the main screen.
 */
object CatalogueSession {

    /** Items: IT100 milk (PCS/BOX, a list price line), IT101 butter (Farmhouse), IT200 water (BOX promotion), IT201 juice. */
    private val items = """[
      {"id":"IT100","itemName":"Whole milk","description":"Whole milk","discountGroup":"DG1","baseUnitOfMeasure":"PCS","salesunitOfMeasure":"PCS",
       "unitPrice":1.2,"recommendedPrice":1.8,"isHidden":false,"isNew":true,"productListLayoutType":0,"subCategoryId":"DAIRY_MILK","inventoryQuantity":200,
       "ingredient":"Milk, vitamin D","brand":{"code":"DAIRYCO","description":"Dairy Co"},
       "itemUnitOfMeasures":[{"id":"PCS","code":"PCS","name":"Piece","quantityPer":1.0},{"id":"BOX","code":"BOX","name":"Box","quantityPer":12.0}],
       "nutritionalValues":[{"id":1,"name":"Energy","value":"64 kcal"}]},
      {"id":"IT101","itemName":"Butter","description":"Butter","discountGroup":"DG1","baseUnitOfMeasure":"PCS","salesunitOfMeasure":"PCS",
       "unitPrice":2.5,"isHidden":false,"isNew":false,"productListLayoutType":0,"subCategoryId":"DAIRY_BUTTER","inventoryQuantity":50,
       "brand":{"code":"FARM","description":"Farmhouse"},"itemUnitOfMeasures":[{"id":"PCS","code":"PCS","name":"Piece","quantityPer":1.0}]},
      {"id":"IT200","itemName":"Sparkling water","description":"Sparkling water","discountGroup":"DG2","baseUnitOfMeasure":"PCS","salesunitOfMeasure":"BOX",
       "unitPrice":0.6,"isHidden":false,"isNew":false,"productListLayoutType":0,"subCategoryId":"DRINKS_WATER","inventoryQuantity":480,
       "brand":{"code":"AQUA","description":"Aqua"},
       "itemUnitOfMeasures":[{"id":"PCS","code":"PCS","name":"Piece","quantityPer":1.0},{"id":"BOX","code":"BOX","name":"Box","quantityPer":12.0}]},
      {"id":"IT201","itemName":"Orange juice","description":"Orange juice","discountGroup":"DG2","baseUnitOfMeasure":"PCS","salesunitOfMeasure":"PCS",
       "unitPrice":2.1,"isHidden":false,"isNew":true,"productListLayoutType":0,"subCategoryId":"DRINKS_JUICE","inventoryQuantity":30,
       "brand":{"code":"AQUA","description":"Aqua"},"itemUnitOfMeasures":[{"id":"PCS","code":"PCS","name":"Piece","quantityPer":1.0}]}
    ]"""

    private val categories = """[
      {"id":"DAIRY","name":"Dairy","sortOrder":1,"isHidden":false,"visualUrl":"","subCategories":[
        {"id":"DAIRY_MILK","name":"Milk","sortOrder":1,"isHidden":false,"visualUrl":"","subCategories":[]},
        {"id":"DAIRY_BUTTER","name":"Butter","sortOrder":2,"isHidden":false,"visualUrl":"","subCategories":[]}]},
      {"id":"DRINKS","name":"Drinks","sortOrder":2,"isHidden":false,"visualUrl":"","subCategories":[
        {"id":"DRINKS_WATER","name":"Water","sortOrder":1,"isHidden":false,"visualUrl":"","subCategories":[]},
        {"id":"DRINKS_JUICE","name":"Juice","sortOrder":2,"isHidden":false,"visualUrl":"","subCategories":[]}]}
    ]"""

    /** IT100 has a list price of 1.10 a piece for all customers; IT200 a box promotion of 6.00 (was 7.20). */
    private val prices = """[
      {"systemId":"PLL1","priceListCode":"SALES","sourceType":10,"sourceNo":"","assetType":10,"assetNo":"IT100","unitOfMeasureCode":"",
       "status":1,"unitPrice":1.1,"amountType":17},
      {"systemId":"PLL2","priceListCode":"PROMO","sourceType":10,"sourceNo":"","assetType":10,"assetNo":"IT200","unitOfMeasureCode":"BOX",
       "status":1,"unitPrice":6.0,"amountType":17,"edfPMPromotion":true,"edfPMOldPrice":7.2}
    ]"""

    private val campaigns = """[
      {"no":"PO1","name":"Summer drinks","sortOrder":1,"active":true,"preOrderCampaignLines":[
        {"headerNo":"PO1","itemId":"IT200","lineNo":1,"price":5.5,"salesPrice":7.2,"discountPercentage":23.6,"unitOfMeasureCode":"BOX",
         "orderDateStart":"2020-01-01T00:00:00","orderDateEnd":"2099-12-31T00:00:00","deliveryDateStart":"2099-06-01T00:00:00","deliveryDateEnd":"2099-06-30T00:00:00"}]}
    ]"""

    private val banners = """[{"url":"banner1.jpg","type":1,"title":"Fresh milk","dataType":1,"value":"IT100","sortOrder":1,"isMain":true}]"""

    /** Logs in through the login screen and waits until the app goes on to the sync. */
    fun logIn(server: BackendServer) {
        // A new app process here shares the JVM with earlier tests: drop their session as logout does.
        Utils.clearSessionData()
        RuntimeEnvironment.getApplication().getSharedPreferences("myShared", Context.MODE_PRIVATE).edit()
            .putString("backendBaseUrl", server.baseUrl).putString("_BranchCode", "MAIN").commit()
        val login = Robolectric.buildActivity(NewLoginActivity::class.java).setup().get()
        login.findViewById<EdfInputWithoutLabel>(R.id.firstInput).setText("anna")
        login.findViewById<EdfInputWithoutLabel>(R.id.secondInput).setText("anna123")
        login.findViewById<View>(R.id.actionButton).performClick()
        idleUntil { shadowOf(login).peekNextStartedActivity() != null }
    }

    /** Puts the catalogue into Realm as SyncActivity does (Realm JSON of the app's models). */
    fun seed() {
        Realm.getDefaultInstance().executeTransaction { r ->
            r.createOrUpdateAllFromJson(Category::class.java, JSONArray(categories))
            r.createOrUpdateAllFromJson(Item::class.java, JSONArray(items))
            r.createOrUpdateAllFromJson(PriceListLine::class.java, JSONArray(prices))
            r.createOrUpdateAllFromJson(PreOrderCampaignHeader::class.java, JSONArray(campaigns))
            r.createOrUpdateAllFromJson(TodayHeader::class.java, JSONArray(banners))
        }
    }

    /** Logs in, seeds and opens the main screen (its first tab is Today); settings changes the app settings the login brought. */
    fun mainScreen(server: BackendServer, settings: AppSetting.() -> Unit = {}): ActivityController<MainActivity> {
        logIn(server)
        seed()
        Utils.getAppSetting()!!.settings()
        RuntimeEnvironment.setQualifiers("w360dp-h800dp")
        return Robolectric.buildActivity(MainActivity::class.java).setup().also { idle(300) }
    }

    fun idle(ms: Long) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); Thread.sleep(5)
        }
    }

    /** Lays the window out at phone size so that lists bind their rows. */
    fun layout(activity: Activity) {
        val root = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
    }

    /** The texts of the shown views under root, in tree order. */
    fun texts(root: View): List<String> = when {
        root.visibility != View.VISIBLE -> emptyList()
        root is TextView -> listOf(root.text.toString())
        root is ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it)) }
        else -> emptyList()
    }

    /** Taps the shown text where a finger would: the nearest view around it that reacts to a tap; then lets the screen settle. */
    fun tap(activity: Activity, text: String) {
        layout(activity)
        var target: View = viewsOf(activity.window.decorView, TextView::class.java).first { it.isShown && it.text.toString() == text }
        while (!target.hasOnClickListeners()) target = target.parent as View
        target.performClick()
        idle(300)
        layout(activity)
    }

    /** Every view under root that is a type. */
    fun <T : View> viewsOf(root: View, type: Class<T>): List<T> =
        (if (type.isInstance(root)) listOf(type.cast(root)!!) else emptyList()) +
            ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { viewsOf(g.getChildAt(it), type) } } ?: emptyList())
}
