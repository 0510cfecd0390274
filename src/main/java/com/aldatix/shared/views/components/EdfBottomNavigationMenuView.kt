package com.aldatix.shared.views.components

import android.content.Context
import com.google.android.material.bottomnavigation.BottomNavigationMenuView

/**
 * The menu view of EdfBottomNavigationView: Material's bottom navigation menu with every label
 * shown, so the app's tabs keep their titles however many there are.
 */
class EdfBottomNavigationMenuView(context: Context) : BottomNavigationMenuView(context) {
    init {
        labelVisibilityMode = com.google.android.material.navigation.NavigationBarView.LABEL_VISIBILITY_LABELED
    }
}
