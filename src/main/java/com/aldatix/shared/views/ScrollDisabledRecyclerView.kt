/*
 * Makes the list measure its full content height so that it never needs to scroll itself.
 */
package com.aldatix.shared.views

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.RecyclerView

class ScrollDisabledRecyclerView(context: Context, attrs: AttributeSet?) :
    RecyclerView(context, attrs) {

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // Shifting right by 2 keeps the size within the bits a MeasureSpec reserves for size.
        val customHeightSpec = MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST)
        super.onMeasure(widthSpec, heightSpec)
        super.onMeasure(widthSpec, customHeightSpec)
        layoutParams.height = measuredHeight
    }
}
