package com.aldatix.item.adapter

import androidx.recyclerview.widget.RecyclerView
import com.aldatix.libraries.ui.components.symbols.EdfProductInfo

/**
 * This holder adds nothing; EdfProductInfo is reached by casting itemView.
 */
class ProductInfoViewHolder(itemView: EdfProductInfo) :
    RecyclerView.ViewHolder(itemView)
