/*
 * A ConstraintLayout with a floating action button that opens and closes a footer of labeled item
 * rows. setFabButtons builds one row per item, and each row starts hidden. Clicking the fab runs
 * animateFab, which slides the rows in or out, toggles clickability and the background color, and
 * flips isOpen. Tapping a row's icon or label toggles the menu through animateFab and then calls
 * that item's onClick.
 */
package com.aldatix.libraries.ui.components.buttons

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import app.binding.FabLayoutBinding
import app.binding.FabTextBinding
import com.google.android.material.button.MaterialButton
import model.FabItem
import app.result.EventHandler
import com.aldatix.R.color as ColorRes
import com.aldatix.R.drawable as DrawableIds
import com.aldatix.libraries.ui.managers.ViewAnimations

// The fab items are stacked in the footer layout.
private val FabLayoutBinding.fabLayout get() = footerLayout

class EdfTopFabButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {


    lateinit var binding: FabLayoutBinding

    /**
     * Starts false, which matches rows that are hidden when built.
     */
    private var isOpen = false

    private fun animateFab() {
        if (isOpen) {
            binding.fab.setImageResource(DrawableIds.fabIconClosed)
            binding.fabLayout.children.forEach {
                ViewAnimations.slideOut(it, false)
                it.isClickable = false
            }
            binding.contentLayout.isClickable = false
            binding.contentLayout.setBackgroundColor(ContextCompat.getColor(context, ColorRes.fabBackgroundClosed))
            isOpen = false
        } else {
            binding.fab.setImageResource(DrawableIds.fabIconOpened)
            binding.fabLayout.children.forEach {
                ViewAnimations.slideIn(it, false)
                it.isClickable = true
            }
            binding.contentLayout.isClickable = true
            binding.contentLayout.setBackgroundColor(ContextCompat.getColor(context, ColorRes.fabBackgroundOpened))
            isOpen = true
        }
    }

    /**
     * Rebuilds the footer. For example, three items give three rows and a visible fab, while an
     * empty list clears the footer and hides the fab.
     */
    fun setFabButtons(model: List<FabItem>){
        binding.fabLayout.removeAllViews()
        for (fabItem in model) {
            EventHandler.handle(fabItem)
            fabItem.let {
                // Inflated with this view as the parent, for layout params, but not attached. The
                // row root is added to the footer below.
                val fabBinding = FabTextBinding.inflate(LayoutInflater.from(context), this, false)
                // Rows start hidden so the first open can slide them in.
                ViewAnimations.hideImmediately(fabBinding.rightLayout)
                val rightLayout: TextView = fabBinding.text
                // A null or empty title hides the label and leaves only the icon.
                if (it.title.isNullOrEmpty()) {
                    rightLayout.visibility = View.GONE
                } else {
                    rightLayout.text = it.title
                }
                val leftLayout: ImageView = fabBinding.fab
                it.iconDrawableId?.let { iconDrawableId ->
                    val leftIcon = ContextCompat.getDrawable(context, iconDrawableId)
                    leftLayout.setImageDrawable(leftIcon)
                }
                // Rows are clickable only while the menu is open, so this animateFab call closes
                // the menu before the item's action runs.
                leftLayout.setOnClickListener { button ->
                    animateFab()
                    it.onClick(button)
                }
                rightLayout.setOnClickListener { button ->
                    animateFab()
                    it.onClick(button)
                }
                binding.fabLayout.addView(fabBinding.rightLayout)
            }
        }
        binding.fab.visibility = if (model.isNotEmpty()) {
            VISIBLE
        } else {
            GONE
        }
    }

    init {
        // The single layout is attached here, and the fab toggles it.
        binding = FabLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        binding.fab.setOnClickListener {
            animateFab()
        }
    }
}
