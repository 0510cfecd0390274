/*
 * Hosts a tabbed screen of item suggestions inside a nav host below an app bar. onCreate builds
 * three ItemsFragment pages (recommended, popular and purchased before), and each carries a
 * Direction that names its ScreenType and marks it for this screen. The pages are wrapped in one
 * Direction. That Direction and a translated title become default arguments of the inflated
 * navigation graph, which then starts at the haveYouSeenThese destination. The app bar is then set
 * to show only a back control, which closes the activity.
 */
package com.aldatix.basket.activity

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.NavArgument
import androidx.navigation.fragment.NavHostFragment
import com.aldatix.R.navigation as ColorIds2
import com.aldatix.R.id as ViewIds
import app.ui.binding.AppBarContainerBinding
import com.aldatix.base.BaseActivity
import com.aldatix.item.fragment.ItemsFragment
import com.aldatix.managers.TranslationManager
import com.aldatix.models.Direction
import com.aldatix.models.ScreenType
import com.aldatix.shared.views.EdafAppBar

class HaveYouSeenTheseActivity : BaseActivity() {

    private lateinit var binding: AppBarContainerBinding

    private lateinit var fragmentContainer: FragmentContainerView
    lateinit var appBar: EdafAppBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The content view must be set before the nav host fragment can be found by id further
        // down.
        binding = AppBarContainerBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())

        // The tabs appear in array order: Recommended, Popular, then PurchasedBefore.
        val fList = arrayOf(
            ItemsFragment().also {
                val args = Bundle()
                val direction = Direction()
                direction.forWhat = ScreenType.RecommendedItems
                direction.forHaveYouSeenThese = true

                // Each page reads its own Direction from the "params" key, and the flag tells it
                // that it runs inside this screen.
                args.putParcelable("params", direction)
                it.arguments = args

                it.tabTitle = TranslationManager.translate("Recommended")
                // Each page is marked as embedded, so it runs as a tab inside this holder.
                it.embeddedInPhoneUIHolder = true
            },

            ItemsFragment().also {
                val args = Bundle()
                val direction = Direction()
                direction.forWhat = ScreenType.PopularItems
                direction.forHaveYouSeenThese = true

                args.putParcelable("params", direction)
                it.arguments = args
                it.tabTitle = TranslationManager.translate("Popular")
                it.embeddedInPhoneUIHolder = true
            },

            ItemsFragment().also {
                val args = Bundle()
                val direction = Direction()
                direction.forWhat = ScreenType.MissedItems
                direction.forHaveYouSeenThese = true

                args.putParcelable("params", direction)
                it.arguments = args
                it.tabTitle = TranslationManager.translate("PurchasedBefore")
                it.embeddedInPhoneUIHolder = true
            }
        )

        // The outer Direction carries only the list of pages, not a ScreenType.
        val params = Direction().also {
            it.fragments = mutableListOf(*fList)
        }

        val navHostFragment = supportFragmentManager.
        findFragmentById(ViewIds.navHostFragment) as NavHostFragment
        val graph = navHostFragment.navController.navInflater.inflate(ColorIds2.haveYouSeenTheseGraph)
        // The arguments are added as default values, so the start destination gets them without
        // any navigate call passing them.
        graph.addArgument("title", NavArgument.Builder().setDefaultValue(TranslationManager.translate("HaveYouSeenThese")).build())

        graph.addArgument("params", NavArgument.Builder().setDefaultValue(params).build())

        graph.setStartDestination(ViewIds.haveYouSeenTheseDestination)

        // Assigning the graph starts navigation, so the arguments and start destination must be
        // set before this.
        navHostFragment.navController.graph = graph

        fragmentContainer = binding.fragmentHost
        appBar = binding.appBar

        appBar.backButton.visibility = View.VISIBLE
        appBar.backLayout.setOnClickListener { finish() }
        appBar.layoutDivider.visibility = View.GONE
        appBar.searchButton.visibility = View.GONE
        // Hands the container and root views to the BaseActivity fields.
        animationLayer = binding.contentFrame
        rootView = binding.rootLayout
    }

    override fun showNotification(notificationMessage: String?) {
        // Throws if it is called with a null message.
        showToastForNotificationOnActivity(notificationMessage!!)

    }
}
