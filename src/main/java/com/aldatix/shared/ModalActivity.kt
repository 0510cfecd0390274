/*
 * Hosts a single screen in its own activity under an app bar with a back button; item details is
 * the only type handled. onCreate reads the launch extras, builds a Direction holding a
 * ProductDetailFragment, and passes that Direction into the inflated navigation graph as the
 * default "params" argument, with key_pad as the start destination. The app bar hides search and
 * the divider, and back finishes the activity. animationLayer and rootView are assigned from the
 * binding for use by BaseActivity.
 */
package com.aldatix.shared

import android.os.Bundle
import android.view.View

import androidx.fragment.app.FragmentContainerView
import androidx.navigation.NavArgument
import androidx.navigation.fragment.NavHostFragment

import com.aldatix.R
import app.ui.binding.AppBarFragmentBinding

import com.aldatix.base.BaseActivity
import com.aldatix.item.fragment.ProductDetailFragment
import com.aldatix.managers.TranslationManager
import com.aldatix.models.Direction
import com.aldatix.shared.views.EdafAppBar

class ModalActivity : BaseActivity() {

    /**
     * The values are matched against the "modalType" extra. Because a missing extra reads as 0, an
     * intent without it also opens item details.
     */
    enum class ModalType(val value: Int) {
        ItemDetails(0),
    }

    private lateinit var fragmentContainer: FragmentContainerView
    lateinit var appBar: EdafAppBar
    private lateinit var binding: AppBarFragmentBinding

    override fun showNotification(notificationMessage: String?) {
        // The non-null assertion throws if this is called with a null message.
        showToastForNotificationOnActivity(notificationMessage!!)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AppBarFragmentBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val modalType = intent.getIntExtra("modalType", 0)
        val type = intent.getStringExtra("count")
        val direction = Direction().apply {
            when (modalType) {
                ModalType.ItemDetails.value -> {
                    val itemId = intent.getStringExtra("itemId")
                    val fromCamera = intent.getBooleanExtra("fromCamera", true)
                    // A missing "count" extra falls back to "1", and a missing "fromCamera" extra
                    // falls back to true.
                    val fragment = ProductDetailFragment(itemId, fromCamera, type ?: "1", true)
                    val bundle = Bundle()
                    // Inside apply, this is the Direction, so the fragment's own arguments hold
                    // the same Direction object that also lists the fragment and serves as the
                    // graph default.
                    bundle.putParcelable("params", this)
                    TranslationManager.translate("ItemDetail")
                    fragment.embeddedInPhoneUIHolder = true
                    this.fragments = mutableListOf(fragment)
                    fragment.arguments = bundle
                }
                else -> {
                }
            }
        }

        // The cast throws if the container does not hold a NavHostFragment.
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.fragmentContainer) as NavHostFragment
        val navInflater = navHostFragment.navController.navInflater
        val graph = navInflater.inflate(R.navigation.nav_graph)
        val titleArgument = NavArgument.Builder()
            .setDefaultValue(TranslationManager.translate("  "))
            .build()

        val directionArgument = NavArgument.Builder()
            .setDefaultValue(direction)
            .build()
        graph.addArgument("title", titleArgument)
        graph.addArgument("params", directionArgument)
        graph.setStartDestination(R.id.key_pad)

        // Assigning the graph navigates to its start destination, so the arguments and start
        // destination have to be configured before this line.
        navHostFragment.navController.graph = graph

        fragmentContainer = binding.fragmentContainer
        appBar = binding.appBar
        appBar.backButton.visibility = View.VISIBLE
        appBar.backLayout.setOnClickListener { finish() }
        appBar.layoutDivider.visibility = View.GONE
        appBar.searchButton.visibility = View.GONE
        appBar.backLayout.setOnClickListener { finish() }
        animationLayer = binding.frameContainer
        rootView = binding.contentLayout
    }
}
