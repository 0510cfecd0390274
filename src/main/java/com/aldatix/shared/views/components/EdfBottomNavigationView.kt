/*
 * A bottom navigation bar whose item limit is 10 on tablets and 5 otherwise, and whose menu view
 * is an EdfBottomNavigationMenuView.
 */
package com.aldatix.shared.views.components

import android.content.Context
import android.util.AttributeSet

import com.aldatix.shared.utils.Utils
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarMenuView

class EdfBottomNavigationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BottomNavigationView(context, attrs) {

    companion object {
        /**
         * Set once, when the companion is first loaded, so the limit does not change afterwards.
         */
        val maxItems = if (Utils.isTablet) 10 else 5
    }

    override fun getMaxItemCount(): Int {
        return maxItems
    }

    override fun createNavigationBarMenuView(context: Context): NavigationBarMenuView {
        return EdfBottomNavigationMenuView(context)
    }
}
