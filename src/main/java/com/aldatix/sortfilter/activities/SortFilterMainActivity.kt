/*
 * Hosts the sort-and-filter screens: onCreate inflates the app-bar container layout, reads a
 * SortAndFilterParams parcelable from the intent's "delegate" extra, builds a navigation graph in
 * code and then sets up the app bar. The graph opens on the main sort/filter fragment and also
 * declares brand, category and property selection destinations. Each destination gets the same
 * params as the default of its "delegate" argument, plus a translated title. When the extra is
 * absent, no graph is assigned.
 */
package com.aldatix.sortfilter.activities

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.navigation.NavGraph
import androidx.navigation.NavType
import androidx.navigation.NavigatorProvider
import androidx.navigation.NavGraphBuilder
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.fragment
import com.aldatix.R.id as ViewIds
import app.ui.binding.AppBarContainerBinding
import com.aldatix.base.BaseActivity
import com.aldatix.managers.TranslationManager
import com.aldatix.shared.views.EdafAppBar
import com.aldatix.sortfilter.fragments.BrandSelectionFragment
import com.aldatix.sortfilter.fragments.CategorySelectionFragment
import com.aldatix.sortfilter.fragments.PropertySelectionFragment
import com.aldatix.sortfilter.fragments.SortFilterMainFragment
import com.aldatix.sortfilter.fragments.SortFilterMainFragment.SortAndFilterParams

class SortFilterMainActivity : BaseActivity() {
    private lateinit var binding: AppBarContainerBinding
    /**
     * Null when the launching intent lacks the "delegate" extra, in which case
     * buildNavigationGraph does nothing.
     */
    private var sortAndFilterParams: SortAndFilterParams? = null
    /**
     * Assigned only in buildAppbar, which runs last in onCreate; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    public lateinit var appBar: EdafAppBar

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AppBarContainerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The typed getParcelableExtra overload exists only from API 33, so older devices use the
        // untyped call and the result type is inferred from the property.
        if (Build.VERSION.SDK_INT < 33) {
            // Below Android 13
            sortAndFilterParams = intent.getParcelableExtra("delegate")
        } else {
            // Android 13 and above
            sortAndFilterParams = intent.getParcelableExtra("delegate", SortAndFilterParams::class.java)
        }


        // Both calls need setContentView first, since the NavHostFragment and the app bar come
        // from the inflated layout.
        buildNavigationGraph()
        buildAppbar()
    }

    private fun buildAppbar() {
        appBar = binding.appBar
        appBar.backButton.visibility = View.VISIBLE
        // Back finishes the whole activity instead of popping the navigation stack, so pressing it
        // on a selection screen also leaves the flow.
        appBar.backLayout.setOnClickListener {
            finish()
        }
        appBar.layoutDivider.visibility = View.GONE
        appBar.searchButton.visibility = View.GONE
    }

    private fun buildNavigationGraph() {
        sortAndFilterParams?.let {
            val navHostFragment =
                supportFragmentManager.findFragmentById(ViewIds.navHostFragment) as NavHostFragment
            val navController = navHostFragment.navController

            buildNavGraph(navController.navigatorProvider, sortAndFilterParams!!)?.let {
                navController.graph = it
            }
        }
    }

    private fun buildNavGraph(
        navigatorProvider: NavigatorProvider,
        sortAndFilterParams: SortAndFilterParams
    ): NavGraph? {
        // The second argument makes SortFilterMainFragment the start destination; the route is
        // left null.
        val graph = NavGraphBuilder(navigatorProvider, "sortFilterMainFragment", null).apply {
            fragment<SortFilterMainFragment>("sortFilterMainFragment") {
                // Because the params are a default value, navigating to any destination without
                // passing "delegate" still gives it the activity's params.
                argument("delegate") {
                    type = NavType.ParcelableType(SortAndFilterParams::class.java)
                    defaultValue = sortAndFilterParams
                }
                argument("title") {
                    type = NavType.StringType
                    // Titles are translated once, when the graph is built, so these defaults do
                    // not follow a language change made later.
                    defaultValue = TranslationManager.translate("FilterAndSort")
                }
                // Only the start destination declares isParent and isParentShowCloseButton, both
                // defaulting to true.
                argument("isParent") {
                    type = NavType.BoolType
                    defaultValue = true
                }
                argument("isParentShowCloseButton") {
                    type = NavType.BoolType
                    defaultValue = true
                }
            }
            fragment<BrandSelectionFragment>("brandSelectionFragment") {
                argument("delegate") {
                    type = NavType.ParcelableType(SortAndFilterParams::class.java)
                    defaultValue = sortAndFilterParams
                }
                argument("title") {
                    type = NavType.StringType
                    defaultValue = TranslationManager.translate("SelectBrand")
                }
            }
            fragment<CategorySelectionFragment>("categorySelectionFragment") {
                argument("delegate") {
                    type = NavType.ParcelableType(SortAndFilterParams::class.java)
                    defaultValue = sortAndFilterParams
                }
                argument("title") {
                    type = NavType.StringType
                    defaultValue = TranslationManager.translate("SelectCategory")
                }
            }
            fragment<PropertySelectionFragment>("propertySelectionFragment") {
                argument("delegate") {
                    type = NavType.ParcelableType(SortAndFilterParams::class.java)
                    defaultValue = sortAndFilterParams
                }
                argument("title") {
                    type = NavType.StringType
                    defaultValue = TranslationManager.translate("SelectProperty")
                }
            }
        }
        return graph.build()
    }

    override fun showNotification(notificationMessage: String?) {
        // A null message makes the !! assertion throw NullPointerException before any toast is
        // shown.
        showToastForNotificationOnActivity(notificationMessage!!)
    }
}
