/*
 * Provides an app bar that inflates its own layout and looks up its child views by id, most of
 * which it exposes so callers can set text, listeners or visibility. updateLayout and
 * showTitleOnly both first collapse a fixed set of children and then show only what the chosen
 * mode needs. Children outside that set, such as the back layout, divider and purchased-before
 * controls, keep whatever visibility they already had.
 */
package com.aldatix.shared.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat

import com.aldatix.R.layout as LayoutIds
import com.aldatix.R.id as ViewIds

open class EdafAppBar : LinearLayout {

    val appBarLayout: LinearLayout
    val layoutDivider: View
    private val customerLayout: LinearLayout
    val customerNameTextView: AppCompatTextView
    private val tabletLogo: AppCompatImageView
    val backButton: AppCompatImageView
    val backLayout: LinearLayout
    val menuButton: AppCompatImageView
    val moreButton: AppCompatImageView
    private val moreButtonSpare: AppCompatImageView
    val appBarTitleView: AppCompatTextView
    val searchButton: AppCompatImageView
    val basketLayout: LinearLayout
    val basketBadgeView: AppCompatTextView
    val imgBasketArrow: ImageView
    val recentlyPurchasedLayout: LinearLayout
    val textViewSelectedRecentlyPurchasedType: AppCompatTextView
    val labelPurchasedBefore: AppCompatTextView
    val switchPurchasedBefore: SwitchCompat
    val iconPurchasedBefore: AppCompatImageView


    /**
     * The only constructor takes an AttributeSet, which fits inflation from XML. The layout is
     * inflated into this view first, so every following findViewById can resolve its id among the
     * inflated children.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

            inflate(context, LayoutIds.edafAppBar, this)
            customerLayout =  findViewById(ViewIds.customerLayout)
            customerNameTextView =  findViewById(ViewIds.customerNameTextView)
            tabletLogo =  findViewById(ViewIds.tabletLogo)
            backButton =  findViewById(ViewIds.backButton)
            backLayout = findViewById(ViewIds.backLayout)
            menuButton =  findViewById(ViewIds.menuButton)
            moreButtonSpare =  findViewById(ViewIds.moreButtonSpare)
            appBarTitleView =  findViewById(ViewIds.appBarTitleView)
            searchButton =  findViewById(ViewIds.searchButton)
            basketLayout = findViewById(ViewIds.basketLayout)
            basketBadgeView =  findViewById(ViewIds.basketBadgeView)
            appBarLayout = findViewById(ViewIds.appBarLayout)
            layoutDivider = findViewById(ViewIds.layoutDivider)
            moreButton = findViewById(ViewIds.moreButton)
            imgBasketArrow =  findViewById(ViewIds.imgBasketArrow)
            recentlyPurchasedLayout = findViewById(ViewIds.recentlyPurchasedLayout)
            textViewSelectedRecentlyPurchasedType =  findViewById(ViewIds.textViewSelectedRecentlyPurchasedType)
            labelPurchasedBefore =  findViewById(ViewIds.labelPurchasedBefore)
            switchPurchasedBefore = findViewById(ViewIds.switchPurchasedBefore)
            iconPurchasedBefore =  findViewById(ViewIds.iconPurchasedBefore)

    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden children give up their space and the shown
     * ones can take the width.
     */
    private fun hideAllViews() {
        backButton.visibility = GONE
        menuButton.visibility = GONE
        moreButtonSpare.visibility = GONE
        appBarTitleView.visibility = GONE
        searchButton.visibility = GONE
        basketLayout.visibility = GONE
        customerLayout.visibility = GONE
        tabletLogo.visibility = GONE
        moreButton.visibility = GONE
    }

    /**
     * For example, with isTablet true only tabletLogo and basketLayout end up visible among the
     * hidden set. With false, only the title is visible.
     */
    fun updateLayout(isTablet: Boolean) {
        hideAllViews()
        menuButton.visibility = GONE
        searchButton.visibility = GONE
        basketLayout.visibility = GONE

        if (isTablet) {
            tabletLogo.visibility = VISIBLE
            basketLayout.visibility = VISIBLE
        } else {
            appBarTitleView.visibility = VISIBLE
        }
    }

    /**
     * Leaves the title as the only visible child among those that hideAllViews controls.
     */
    fun showTitleOnly() {

        hideAllViews()
        appBarTitleView.visibility = VISIBLE
    }
}
