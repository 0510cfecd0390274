/*
 * A vertical list that shows an item's units of measure through UnitOfMeasureAdapter. The adapter
 * is given a chosen unit through the delegate callback.
 */
package com.aldatix.shared.views.components

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.aldatix.models.Item
import com.aldatix.models.UnitOfMeasure

import io.realm.Realm

import java.util.ArrayList

class UomListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    fun bind(
        item: Item,
        data: ArrayList<UnitOfMeasure>,
        imgLogo: ImageView,
        realm: Realm,
        delegate: (action: UnitOfMeasure) -> Unit
    ) {
        // Each call replaces any earlier adapter. The list, logo view and Realm instance are
        // passed straight to it, so they must stay valid while the list is shown.
        adapter = UnitOfMeasureAdapter(context, item, data, imgLogo, realm, delegate)
        isNestedScrollingEnabled = false
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    }
}
