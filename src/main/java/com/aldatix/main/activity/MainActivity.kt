package com.aldatix.main.activity

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.setupWithNavController
import app.ui.binding.BaseScreenBinding
import com.aldatix.R
import com.aldatix.base.BaseBarcodeActivity
import com.aldatix.base.BaseFragment
import com.aldatix.managers.TranslationManager
import com.aldatix.models.Direction
import com.aldatix.order.OrdersFragment
import com.aldatix.order.ParkedOrdersFragment
import com.aldatix.shared.activities.BarcodeScannerActivity
import com.aldatix.shared.utils.Barcode
import com.aldatix.shared.utils.Utils
import com.aldatix.shared.views.EdafAppBar

/**
 * The main screen after login and sync: the app bar, the nav host with R.navigation.nav_graph and
 * the bottom navigation Today, Categories, Basket, Orders and More. On large screens the layout
 * has a left and a right frame, each with its own app bar.
 */
class MainActivity : BaseBarcodeActivity() {

    private lateinit var binding: BaseScreenBinding
    lateinit var navController: NavController

    override var barCode: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)

        val navHostFragment = supportFragmentManager.findFragmentById(R.id.navHost) as NavHostFragment
        navController = navHostFragment.navController

        navView = binding.bottomNavigation
        navView!!.setupWithNavController(navController)
        navView!!.setOnItemSelectedListener { item ->
            // As NavigationUI does for the other tabs: back to the start screen, saving the open tab's state.
            val options = NavOptions.Builder().setLaunchSingleTop(true).setRestoreState(true)
                .setPopUpTo(navController.graph.findStartDestination().id, false, true).build()
            if (item.itemId == R.id.navItemAfterBasket) {
                // The orders tab holds the sent and the parked orders (as More's orders entry does);
                // its pages are made new each time it opens afresh.
                val dir = Direction()
                dir.fragments = mutableListOf<BaseFragment>(OrdersFragment.create(), ParkedOrdersFragment.newInstance())
                val bundle = Bundle()
                bundle.putParcelable("params", dir)
                bundle.putString("title", TranslationManager.translate("Orders"))
                navController.navigate(item.itemId, bundle, options)
                true
            } else if (item.itemId == R.id.navigationCategories) {
                // CategoriesFragmentArgs requires parentCategoryId: the tab opens the top level, which has none.
                navController.navigate(item.itemId, Bundle().apply { putString("parentCategoryId", null) }, options)
                true
            } else {
                NavigationUI.onNavDestinationSelected(item, navController)
            }
        }
        translateTabs()

        animationLayer = binding.bodyFrame ?: binding.contentFrame
        rootView = binding.mainLayout
        basketLayout = getAppBar()?.basketLayout
        BarcodeScannerActivity.setMainActivity(this)
    }

    private fun translateTabs() {
        val menu = navView!!.menu
        menu.findItem(R.id.navigationToday).title = TranslationManager.translate("Today")
        menu.findItem(R.id.navigationCategories).title = TranslationManager.translate("Categories")
        menu.findItem(R.id.navigationBasket).title = TranslationManager.translate("Basket")
        menu.findItem(R.id.navItemAfterBasket).title = TranslationManager.translate("Orders")
        menu.findItem(R.id.navigationMore).title = TranslationManager.translate("More")
    }

    /** The app bar of the screen (on large screens the one of the left frame). */
    fun getAppBar(): EdafAppBar? = binding.topAppBar

    /** On large screens: the app bar above the left frame. */
    fun getLeftFrameBar(): EdafAppBar? = binding.topAppBar

    /** On large screens: the app bar above the right frame, null on phones. */
    fun getRightFrameBar(): EdafAppBar? = binding.secondAppBar

    override fun onBarcodeResult(barcodeStr: String?, fromCamera: Boolean) {
        if (barcodeStr != null) {
            barCode = barcodeStr
        }
        Barcode.showItemFromBarcode(this, barcodeStr, navController, get_dialogManager())
    }

    override fun onResume() {
        super.onResume()
        // A message stored from a tapped notification (login, NotificationActivity) shows once, when this screen opens or comes to the front.
        if (Utils.getFromGlobals("openAfterNotification", 0) == 2) {
            Utils.saveToGlobals("openAfterNotification", 0)
            showNotification(Utils.getFromGlobals("notificationMessage", ""))
        }
    }

    override fun showNotification(message: String?) {
        showToastForNotificationOnActivity("" + message)
    }
}
