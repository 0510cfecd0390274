/*
 * Wraps an ItemRowView as the row view for product lists.
 */
package com.aldatix.item.adapter

import androidx.recyclerview.widget.RecyclerView
import app.ui.item.ItemRowView as EdfProductInfo

class ProductInfoViewHolder(itemView: EdfProductInfo) :
    RecyclerView.ViewHolder(itemView)
