/*
 * A ConstraintLayout that shows a floating action button, which opens and closes a stack of item
 * views. It inflates two layouts, one for a bottom stack and one for a top stack. The FabIsAtTop
 * attribute read in init picks which layout gets the click listener and hides the other, and
 * isAtTop then sends every later call to binding or bindingFabAtTop. Clicking the fab runs
 * animateFab, which swaps the icon, slides the stacked children in or out, toggles clickability
 * and the optional background color, and flips isOpen. setFabButtons clears the active stack and
 * sets the fab's visibility from the list size.
 */
package com.aldatix.libraries.ui.components.buttons

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.databinding.ObservableBoolean
import app.binding.FabConstraintBinding
import app.binding.FabStackBinding
import model.FabItem
import app.result.EventHandler
import com.aldatix.R.styleable as AppResources
import com.aldatix.R.color as ColorRes
import com.aldatix.R.drawable as DrawableIds
import com.aldatix.libraries.ui.managers.ViewAnimations

// The fab items are stacked in each layout's linear layout.
private val FabConstraintBinding.fabLayout get() = linearLayout
private val FabStackBinding.fabLayout get() = linearLayout

class EdfFabButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {


    lateinit var binding: FabConstraintBinding

    lateinit var bindingFabAtTop: FabStackBinding

    /**
     * Observable, so bound layouts can react to the open state. In this class only animateFab
     * changes it.
     */
    var isOpen = ObservableBoolean(false)

    /**
     * Read from FabIncludeBackground. When false, the overlay color is left unchanged on open and
     * close.
     */
    private var includeBackground = true
    private var isAtTop = false

    /**
     * Both branches do the same work on their own binding, and isAtTop is passed to ViewAnimations
     * with each child. Closing makes the children and the overlay non-clickable, so hidden items
     * stop taking clicks. Opening makes them clickable again.
     */
    private fun animateFab(){
        if(isAtTop) {
            if (isOpen.get()) {
                bindingFabAtTop.fab.setImageResource(DrawableIds.fabIconClosed)
                bindingFabAtTop.fabLayout.children.forEach {
                    ViewAnimations.slideOut(it, isAtTop)
                    it.isClickable = false
                }
                bindingFabAtTop.constraintLayout.isClickable = false
                if(includeBackground){
                    bindingFabAtTop.constraintLayout.setBackgroundColor(ContextCompat.getColor(context,
                        ColorRes.fabBackgroundClosed))
                }
                isOpen.set(false)
            } else {
                bindingFabAtTop.fab.setImageResource(DrawableIds.fabIconOpened)
                bindingFabAtTop.fabLayout.children.forEach {
                    ViewAnimations.slideIn(it, isAtTop)
                    it.isClickable = true
                }
                bindingFabAtTop.constraintLayout.isClickable = true
                if(includeBackground) {
                    bindingFabAtTop.constraintLayout.setBackgroundColor(
                        ContextCompat.getColor(context, ColorRes.fabBackgroundOpened)
                    )
                }
                isOpen.set(true)
            }
        }else {
            if (isOpen.get()) {
                binding.fab.setImageResource(DrawableIds.fabIconClosed)
                binding.fabLayout.children.forEach {
                    ViewAnimations.slideOut(it, isAtTop)
                    it.isClickable = false
                }
                binding.constraintLayout.isClickable = false
                if(includeBackground) {
                    binding.constraintLayout.setBackgroundColor(
                        ContextCompat.getColor(
                            context, ColorRes.fabBackgroundClosed
                        )
                    )
                }
                isOpen.set(false)
            } else {
                binding.fab.setImageResource(DrawableIds.fabIconOpened)
                binding.fabLayout.children.forEach {
                    ViewAnimations.slideIn(it, isAtTop)
                    it.isClickable = true
                }
                binding.constraintLayout.isClickable = true
                if(includeBackground){
                    binding.constraintLayout.setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            ColorRes.fabBackgroundOpened
                        )
                    )
                }
                isOpen.set(true)
            }
        }
    }

    /**
     * Closing and then reopening at once reruns the slide-in for the current children. When the
     * stack is closed nothing happens, because the items slide in on the next open anyway.
     */
    fun reloadButtonsIfOpened(){
        if(isOpen.get()){
            animateFab()
            animateFab()
        }
    }

    fun setFabButtons(model: List<FabItem>){
        if(isAtTop){
            bindingFabAtTop.fabLayout.removeAllViews()
        }else{
            binding.fabLayout.removeAllViews()
        }
        // Each item is passed to EventHandler.handle. This method itself adds no views to the
        // stack.
        for (fabItem: FabItem in model) {
            EventHandler.handle(fabItem)
        }
        // With an empty list the fab is GONE, so an empty stack can't be opened. Two items, for
        // example, leave it VISIBLE.
        if(isAtTop){
            bindingFabAtTop.fab.visibility = if (model.isNotEmpty()) {
                VISIBLE
            } else {
                GONE
            }
        }else{
            binding.fab.visibility = if (model.isNotEmpty()) {
                VISIBLE
            } else {
                GONE
            }
        }
    }

    init {
        // Both layouts are attached to this view. Only the one chosen by isAtTop stays visible.
        binding = FabConstraintBinding.inflate(LayoutInflater.from(context), this, true)
        bindingFabAtTop = FabStackBinding.inflate(LayoutInflater.from(context), this, true)
        val styledAttributes = context.theme.obtainStyledAttributes(
            attrs,
            AppResources.FabButtonStyleable,
            0,
            0)
        // Without attrs the defaults hold: the background is on and the stack sits at the bottom.
        attrs?.let {
            val myAttributes  = context.theme.obtainStyledAttributes(it,
                AppResources.FabButtonStyleable,
                0,
                0)
            includeBackground = myAttributes.getBoolean(AppResources.FabButtonStyleable_FabIncludeBackground, true)
            isAtTop = myAttributes.getBoolean(AppResources.FabButtonStyleable_FabIsAtTop, false)
            myAttributes.recycle()
        }
        styledAttributes.recycle()

        // Only the chosen layout's fab gets a click listener. The other layout's root is set GONE.
        if(isAtTop) {
            bindingFabAtTop.fab.setOnClickListener {
                animateFab()
            }
            binding.constraintLayout.visibility = View.GONE
        }else{
            binding.fab.setOnClickListener {
                animateFab()
            }
            bindingFabAtTop.constraintLayout.visibility = View.GONE
        }
    }
}
