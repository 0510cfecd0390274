/*
 * Shows products in ItemRowView rows that are created in code, one for each list entry. Each row
 * is bound with the entry, and its image is loaded through ImageCacheManager. Both row callbacks
 * report the same entry to layoutClickListener.
 */
package com.aldatix.item.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.item.ItemRowView as EdfProductInfo
import com.aldatix.managers.ImageCacheManager
import com.aldatix.models.Item

class ProductListAdapter(
    private val itemList: ArrayList<Any>, private val layoutClickListener: (Any) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  override fun getItemCount(): Int = itemList.size

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val itemRowView = holder.itemView as EdfProductInfo
    // Rows are reused, so the end icon is hidden and the image is shown again on every bind.
    itemRowView.imgEndIcon.visibility = View.GONE
    val itemInfo = itemList[position]
    // Each entry is cast both to ItemRowView.ItemInfo here and to Item below, so list entries must
    // be both.
    itemRowView.bind(itemInfo as EdfProductInfo.ItemInfo,
        { layoutClickListener(itemList[position]) },
        { layoutClickListener(itemList[position]) })
    itemRowView.imgItemImage.visibility = View.VISIBLE
    val item = itemList[position] as Item
    ImageCacheManager.loadImage(itemRowView.imgItemImage, item.visual)
  }

  override fun onCreateViewHolder(
      parent: ViewGroup, viewType: Int
  ): RecyclerView.ViewHolder {
    val context = parent.context
    // The row is built directly from the context without inflation, and viewType is not used.
    val productInfoItemView = EdfProductInfo(context)
    return ProductInfoViewHolder(productInfoItemView)
  }

}
