/*
 * Builds a read-only diagnostics screen once, in onCreate, from local realm data. It shows row
 * counts for many model classes, each SyncStatus record with its dates, page and language, and
 * each DBMaintenanceOperationStatus record. Every line is a TextView created at runtime and
 * appended to the ScrollFormBinding layout. Counts and sync records go to secondSection, and
 * maintenance records go to firstSection. Nothing refreshes after creation.
 */
package com.aldatix.debug

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.appcompat.widget.AppCompatTextView
import com.aldatix.base.BaseActivity
import com.aldatix.models.Address
import com.aldatix.models.Brand
import com.aldatix.models.Category
import com.aldatix.models.CrossReference
import com.aldatix.models.Customer
import com.aldatix.models.DBMaintenanceOperationStatus
import com.aldatix.models.DepositReference
import com.aldatix.models.Item
import com.aldatix.models.LastPrice
import com.aldatix.models.PreOrderCampaignHeader
import com.aldatix.models.PreOrderCampaignLine
import com.aldatix.models.Prices
import com.aldatix.models.SalesHeader
import com.aldatix.models.SalesLine
import com.aldatix.models.SyncStatus
import com.aldatix.models.UnitOfMeasure
import com.aldatix.models.Visual
import app.ui.binding.ScrollFormBinding
import com.aldatix.R.style as StyleIds
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale

class DebugActivity : BaseActivity() {
    private lateinit var binding: ScrollFormBinding
    /**
     * HashMap keeps no insertion order, so the count lines can appear in any order.
     */
    private val counts = HashMap<String, Any>()
    /**
     * Expects seconds since the epoch and multiplies by 1000 because Date takes milliseconds. For
     * example, 60 becomes 60000 ms, one minute past the epoch. A value of 0 is shown as "0" rather
     * than as an epoch date.
     */
    private fun formatDateTime(dateTime : Long) : String {
        if(dateTime == 0L) return "0"
        val dateFormat = SimpleDateFormat("dd/MM/ yyyy HH:mm", Locale.getDefault())
        return dateFormat.format(Date(dateTime * 1000))
    }
    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        binding = ScrollFormBinding.inflate(layoutInflater)
        setContentView(binding.root)



        // Each count loads the full result set and takes its size. If realm is null, the !! throws
        // and the screen fails to open.
        counts["Item Count"] = realm?.where(Item::class.java)?.findAll()!!.size
        counts["Last Prices Count"] = realm?.where(LastPrice::class.java)?.findAll()!!.size
        counts["Price Count"] = realm?.where(Prices::class.java)?.findAll()!!.size
        counts["Customer Count"] = realm?.where(Customer::class.java)?.findAll()!!.size
        counts["Category Count"] = realm?.where(Category::class.java)?.findAll()!!.size
        counts["Visibility Group"] = realm?.where(Category::class.java)?.findAll()!!.size
        counts["Brand Count"] = realm?.where(Brand::class.java)?.findAll()!!.size
        counts["Cross References Count"] = realm?.where(CrossReference::class.java)?.findAll()!!.size
        counts["Deposit Reference Count"] = realm?.where(DepositReference::class.java)?.findAll()!!.size
        counts["Pre order campaign Header Count"] = realm?.where(PreOrderCampaignHeader::class.java)?.findAll()!!.size
        counts["Pre order campaign Line Count"] = realm?.where(PreOrderCampaignLine::class.java)?.findAll()!!.size
        counts["Sales Header Count"] = realm?.where(SalesHeader::class.java)?.findAll()!!.size
        counts["Sales Line Count"] = realm?.where(SalesLine::class.java)?.findAll()!!.size
        counts["Unit of Measure Count"] = realm?.where(UnitOfMeasure::class.java)?.findAll()!!.size
        counts["Adress Count"] = realm?.where(Address::class.java)?.findAll()!!.size
        counts["Local Visual Count"] = realm?.where(Visual::class.java)?.findAll()!!.size
        // Adds one TextView per map entry. The leading newline adds spacing between entries.
        for((k,v) in counts) {
            val newTV = AppCompatTextView(this)
            newTV.text = "\n$k : $v"
            newTV.setTextAppearance(StyleIds.entryText)
            binding.secondSection.addView(newTV)
        }

        // Adds a header label so the sync records are set apart from the counts above.
        val newTV = AppCompatTextView(this)
        newTV.text = "\n\nSync Status"
        newTV.setTextAppearance(StyleIds.headerText)
        binding.secondSection.addView(newTV)

        val syncStatuses =  realm?.where(SyncStatus::class.java)?.findAll()
        // Adds one block per sync record, showing its id, completed and start times through
        // formatDateTime, page and language.
        for(s in syncStatuses!!) {
            val newTV = AppCompatTextView(this)
            newTV.text = "\nSYNC ID : " + s.syncId +
                         "\n-- COMPLETED : " + formatDateTime(s.completedDate) +
                "\n-- START : " + formatDateTime(s.startDate) +
                "\n-- PAGE : " + s.page + " | LANG : " + s.language
            binding.secondSection.addView(newTV)
            newTV.setTextAppearance(StyleIds.entryText)
        }

       // Delete Object Status
        val deleteStatuses =  realm?.where(DBMaintenanceOperationStatus::class.java)?.findAll()
        // An operationId of "1" is labelled as expired-order deletion, and any other id as orphan
        // deletion. The message is prefixed to the dates only when it is non-empty.
        for(s in deleteStatuses!!) {
            val newTV = AppCompatTextView(this)
            val newTV2 = AppCompatTextView(this)
            newTV.text = if(s.operationId == "1") "\nDelete Expired Orders" else "\nDelete Orphan Childs"
            binding.firstSection.addView(newTV)
            newTV.setTextAppearance(StyleIds.headerText)
            newTV2.text = (if(s.message == "") "" else s.message + "") +  "\nStart Date : " + formatDateTime(s.startDate) + "\nEnd Date : " + formatDateTime(s.endDate)
            binding.firstSection.addView(newTV2)
            newTV2.setTextAppearance(StyleIds.entryText)
        }

    }

    override fun showNotification(message: String?) {
        // The !! throws if a null message is delivered.
        showToastForNotificationOnActivity(message!!)
    }
}
