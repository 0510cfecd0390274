/*
 * Syncs one kind at a time as a chain of callbacks: syncNext prepares the kind's SyncStatus and
 * calls requestPage, and onPage stores the page and either asks for the next page or moves
 * kindIndex on and calls syncNext again. Progress lives only in kindIndex and the SyncStatus rows.
 * Any error or rejected reply ends the activity with RESULT_CANCELED. A notification arriving
 * meanwhile is saved for MainActivity.onResume to show.
 */
package com.aldatix.main.activity

import android.app.Activity
import android.os.Bundle
import android.widget.TextView
import com.android.volley.Response
import com.aldatix.EdafApplication
import com.aldatix.R
import com.aldatix.base.BaseActivity
import com.aldatix.managers.ConnectionManager
import com.aldatix.managers.TranslationManager
import com.aldatix.models.Brand
import com.aldatix.models.Campaign
import com.aldatix.models.Category
import com.aldatix.models.CrossReference
import com.aldatix.models.DepositReference
import com.aldatix.models.Item
import com.aldatix.models.LastPrice
import com.aldatix.models.Location
import com.aldatix.models.PreOrderCampaignHeader
import com.aldatix.models.PreOrderCampaignLine
import com.aldatix.models.PriceListHeader
import com.aldatix.models.PriceListLine
import com.aldatix.models.SyncStatus
import com.aldatix.models.TodayHeader
import com.aldatix.models.Translation
import com.aldatix.models.UnitOfMeasure
import com.aldatix.models.VisibilityGroup
import com.aldatix.shared.utils.Utils
import io.realm.RealmModel
import org.json.JSONObject

/**
 * Downloads what the app needs into Realm after login (and from More: "update all" after the sync
 * statuses were reset, "check updates" from where it stopped), then returns RESULT_OK.
 * Each kind is fetched page by page from GET sync/{kind}?pageNumber=&lastSyncDate=&language=
 * (the app's paged reply {items, hasNextPage, pageNumber}); its SyncStatus row keeps the page it
 * reached and when it started and completed, so an interrupted sync goes on where it stopped.
 */
class SyncActivity : BaseActivity() {

    /**
     * The list order is the sync order; each class is what createOrUpdateAllFromJson builds from a
     * page's items.
     */
    private val kinds: List<Pair<String, Class<out RealmModel>>> = listOf(
        "Translation" to Translation::class.java,
        "VisibilityGroup" to VisibilityGroup::class.java,
        "Location" to Location::class.java,
        "UnitOfMeasure" to UnitOfMeasure::class.java,
        "Category" to Category::class.java,
        "Brand" to Brand::class.java,
        "Item" to Item::class.java,
        "CrossReference" to CrossReference::class.java,
        "DepositReference" to DepositReference::class.java,
        "PriceListHeader" to PriceListHeader::class.java,
        "PriceListLine" to PriceListLine::class.java,
        "LastPrice" to LastPrice::class.java,
        "Campaign" to Campaign::class.java,
        "PreOrderCampaignHeader" to PreOrderCampaignHeader::class.java,
        "PreOrderCampaignLine" to PreOrderCampaignLine::class.java,
        "TodayHeader" to TodayHeader::class.java
    )

    /**
     * Position in kinds; only onPage advances it, after a kind's last page.
     */
    private var kindIndex = 0
    private lateinit var statusText: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sync)
        statusText = findViewById(R.id.syncText)
        syncNext()
    }

    private fun syncNext() {
        if (kindIndex >= kinds.size) {
            // Runs once every kind is done, so the translations are loaded from what was just
            // synced before RESULT_OK is returned.
            TranslationManager.getOrCreateInstance().populateTranslations()
            TranslationManager.importTranslations(EdafApplication.realm)
            setResult(Activity.RESULT_OK)
            finish()
            return
        }
        val (kind, _) = kinds[kindIndex]
        val realm = EdafApplication.realm!!
        // A row's syncId is the kind name; a kind never synced gets a new row keyed by that name.
        var status = realm.where(SyncStatus::class.java).equalTo("syncId", kind).findFirst()
        if (status == null) {
            realm.executeTransaction { status = it.createObject(SyncStatus::class.java, kind) }
        }
        // A completed kind starts again at page 0 and asks only for what changed since then.
        if (status!!.completedDate != 0L && status!!.page != 0) {
            realm.executeTransaction { status!!.page = 0 }
        }
        // startDate is stamped only when a pass begins, so a resumed pass keeps its first start.
        // onPage copies it into completedDate, so changes made during the pass are asked for again
        // next time.
        if (status!!.page == 0) {
            realm.executeTransaction { status!!.startDate = System.currentTimeMillis() }
        }
        // The 7th of 16 kinds shows "Syncing 7/16".
        statusText.text = TranslationManager.translate("Syncing") + " " + (kindIndex + 1) + "/" + kinds.size
        // lastSyncDate is the start of the last completed pass, or 0 when the kind never
        // completed.
        requestPage(kind, status!!.page, status!!.completedDate)
    }

    private fun requestPage(kind: String, page: Int, lastSyncDate: Long) {
        val url = "sync/$kind?pageNumber=$page&lastSyncDate=$lastSyncDate&language=" + EdafApplication.selectedLanguage
        ConnectionManager.get(url, Response.Listener { response -> onPage(kind, response) },
            Response.ErrorListener { error ->
                conSessionErrorListener.onErrorResponse(error)
                setResult(Activity.RESULT_CANCELED)
                finish()
            })
    }

    private fun onPage(kind: String, response: JSONObject) {
        // A reply that newCheckResponse rejects ends the sync the same way as a network error.
        if (!newCheckResponse(response)) {
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }
        val body = response.getJSONObject("responseBody")
        // A reply without these fields counts as page 0 and as the last page.
        val hasNextPage = body.optBoolean("hasNextPage", false)
        val pageNumber = body.optInt("pageNumber", 0)
        val realm = EdafApplication.realm!!
        // The items and the status update commit in one transaction, so a saved page number never
        // runs ahead of the stored items.
        realm.executeTransaction { r ->
            r.createOrUpdateAllFromJson(kinds[kindIndex].second, body.getJSONArray("items"))
            val status = r.where(SyncStatus::class.java).equalTo("syncId", kind).findFirst()!!
            status.language = EdafApplication.selectedLanguage
            if (hasNextPage) {
                // The next page follows the page number in the reply, not the one that was asked
                // for.
                status.page = pageNumber + 1
            } else {
                status.page = 0
                // Marks the pass complete as of its start, which then becomes the next
                // lastSyncDate.
                status.completedDate = status.startDate
            }
        }
        if (hasNextPage) {
            // completedDate does not change during a pass, so every page of the pass is asked for
            // with the same lastSyncDate.
            requestPage(kind, pageNumber + 1, realm.where(SyncStatus::class.java).equalTo("syncId", kind).findFirst()!!.completedDate)
        } else {
            kindIndex++
            syncNext()
        }
    }

    override fun showNotification(message: String?) {
        // Stored rather than shown; MainActivity.onResume shows it when the value is 2 and then
        // resets it to 0.
        Utils.saveToGlobals("openAfterNotification", 2)
        Utils.saveToGlobals("notificationMessage", "" + message)
    }
}
