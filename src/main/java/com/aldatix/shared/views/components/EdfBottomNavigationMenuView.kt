package com.aldatix.shared.views.components

import android.content.Context
import com.google.android.material.bottomnavigation.BottomNavigationMenuView

/**
 * The menu view of EdfBottomNavigationView: Material's bottom navigation menu view, which lays out
 * as many items as EdfBottomNavigationView allows (more than five on tablets).
 */
class EdfBottomNavigationMenuView(context: Context) : BottomNavigationMenuView(context)
