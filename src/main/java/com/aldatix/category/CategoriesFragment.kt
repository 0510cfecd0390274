/*
 * Shows a list of categories in a RecyclerView: either every visible top-level category as grid
 * cards, or, when a parent category id arrives in the navigation arguments, that parent's
 * subcategories as a vertical list. onCreateView looks up the parent in Realm, builds the
 * CategoryAdapter around the shared categories list and fills that list through getCategories.
 * getCategories keeps only categories for which checkItemSize finds items, searching subcategories
 * recursively. onViewCreated leaves the screen when the parent has no matching items and sets up
 * the "show all products" toolbar. onResume refreshes the recently-purchased filter label and the
 * app bar control, and the click handlers log an analytics event before navigating.
 */
package com.aldatix.category

import analytics.Analytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.aldatix.R
import app.args.CategoriesFragmentArgs
import app.args.CategoryAdapter
import app.args.CategoryDetail
import com.aldatix.base.BaseFragment
import com.aldatix.main.activity.MainActivity
import com.aldatix.managers.TranslationManager
import com.aldatix.managers.presentCategoriesScreenFromCategoriesFragment
import com.aldatix.managers.presentItemDetailScreenFromCategoriesFragment
import com.aldatix.managers.presentItemsScreenFromCategoriesFragment
import com.aldatix.models.AppSetting
import com.aldatix.models.Category
import com.aldatix.models.ScreenType
import com.aldatix.shared.utils.Utils
import app.ui.binding.DetailsBinding
import io.realm.Sort
import app.ui.dpToPx

class CategoriesFragment : BaseFragment() {

    /**
     * Holds the view binding only between onCreateView and onDestroy; binding throws if it is read
     * outside that span.
     */
    private var _binding: DetailsBinding? = null

    private val args: CategoriesFragmentArgs by navArgs()

    private lateinit var activity: MainActivity

    /**
     * Stays null on the top-level screen; onResume uses it to decide whether the filter label may
     * show.
     */
    private var parentCategoryId: String? = null

    val fragmentTag: String
        get() = "BaseFragment"

    private var categoryGridLayoutManager: GridLayoutManager? = null

    private val binding
        get() = _binding!!

    /**
     * Rows handed to the adapter; the list outlives view recreation, so a non-empty list means
     * rows were already loaded and the adapter already built.
     */
    private var categories = ArrayList<CategoryDetail>()

    private var category: Category? = null

    /**
     * True unless a parent category id was passed; it selects grid or list layout, card or list
     * rows, and toolbar visibility.
     */
    private var isMain: Boolean = true

    private lateinit var adapter: CategoryAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.details, container, false)

        _binding = DetailsBinding.bind(root)

        title = TranslationManager.translate("Categories")

        activity = getActivity() as MainActivity

        categoryGridLayoutManager = GridLayoutManager(
            this@CategoriesFragment.activity,
            Utils.columnCountCatgory
        )

        val parentCategoryId = args.parentCategoryId
        if (parentCategoryId != null) {
            // If no record matches the id, category stays null but isMain still becomes false.
            category = realm.where(Category::class.java).equalTo("id", parentCategoryId)
                .findFirst()
            isMain = false
            this.parentCategoryId = parentCategoryId
        }

        getContext()?.let { context ->
            if (categories.isEmpty()) {
                adapter = CategoryAdapter(
                    categories,
                    realm,
                    context,
                    isMain,
                    apiRequest,
                    category,
                    false,
                    null,
                    onClickedCategory = { category ->
                        onClickedCategory(category)
                    },
                    onClickedSubCategoriesButton = { category ->
                        onClickedSubCategoriesButton(category)
                    },
                    onItemClickListener = { id, unitOfMeasureCode ->
                        presentItemDetailScreenFromCategoriesFragment(id, unitOfMeasureCode)
                    },
                    onClickedSeeAll = {
                        category?.let {
                            // The see-all action opens the parent category's items in best-seller
                            // mode; on the top-level screen category is null and it does nothing.
                            presentItemsScreenFromCategoriesFragment(it.id!!, ScreenType.BestSellers)
                        }
                    },
                    onExtraClicked = {
                        category?.let {
                            onClickedParentCategory(it)
                        }
                    }
                )
            }
        }

        binding.recyclerView.adapter = adapter

        if (isMain) {
            binding.recyclerView.layoutManager = categoryGridLayoutManager
        } else {
            binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }

        // getCategories fills the same list instance handed to the adapter above; it is skipped
        // when rows exist so a recreated view does not append duplicates.
        if (categories.isEmpty()) {
            getCategories()
        }

        val category = category
        // For a parent named "Drinks" the title becomes "Drinks (" followed by its product count
        // text and ")".
        category?.let { category ->
            title = category.name + " (" + category.getProductCountText(realm) + ")"
        }

        if (isMain) {
            val layoutParams = binding.recyclerView.layoutParams as ConstraintLayout.LayoutParams
            // The grid gets 8 dp margins on the left, top and right, and 8 dp of bottom padding
            // instead of a bottom margin.
            layoutParams.setMargins(dpToPx(8f, requireContext()), dpToPx(8f, requireContext()), dpToPx(8f, requireContext()), 0)
            binding.recyclerView.setPadding(0, 0, 0, dpToPx(8f, requireContext()))
            binding.recyclerView.layoutParams = layoutParams
        }

        return root
    }

    override fun onDestroy() {
        super.onDestroy()

        _binding = null
    }

    override fun onResume() {
        super.onResume()

        // The label belongs only on the top-level screen, and only when the day filter setting is
        // nonzero; a missing setting also passes, because null differs from 0.
        if (parentCategoryId.isNullOrEmpty() && Utils.getAppSetting()?.daysSinceLastPurchaseFilter != 0) {
            // The label is only updated and shown while the user's recently-purchased filter is active
            if (Utils.getUser()?.recentlyPurchasedFilterIsActive == true) {
                if (Utils.getUser()?.recentlyPurchasedFilterType == AppSetting.RecentlyPurchasedFilterType.appSettingDefault.value) {
                    // The default type puts the configured day count in place of %ld.
                    binding.secondaryText.text = TranslationManager.translate("RecentlyPurchasedInDays").replace("%ld", Utils.getAppSetting()?.daysSinceLastPurchaseFilter.toString())
                } else if (Utils.getUser()?.recentlyPurchasedFilterType == AppSetting.RecentlyPurchasedFilterType.twoYear.value) {
                    // Fixed periods nest a translated duration into %@: for two years, YearsX gets
                    // "2" for %ld, and the result fills RecentlyPurchasedInX.
                    binding.secondaryText.text = TranslationManager.translate("RecentlyPurchasedInX").replace("%@", TranslationManager.translate("YearsX").replace("%ld", "2"))
                } else if (Utils.getUser()?.recentlyPurchasedFilterType == AppSetting.RecentlyPurchasedFilterType.threeYear.value) {
                    binding.secondaryText.text = TranslationManager.translate("RecentlyPurchasedInX").replace("%@", TranslationManager.translate("YearsX").replace("%ld", "3"))
                } else if (Utils.getUser()?.recentlyPurchasedFilterType == AppSetting.RecentlyPurchasedFilterType.oneAndHalfYear.value) {
                    // The one-and-a-half-year period is inserted as the literal text "1,5".
                    binding.secondaryText.text = TranslationManager.translate("RecentlyPurchasedInX").replace("%@", TranslationManager.translate("YearsX").replace("%ld", "1,5"))
                } else if (Utils.getUser()?.recentlyPurchasedFilterType == AppSetting.RecentlyPurchasedFilterType.oneYear.value) {
                    binding.secondaryText.text = TranslationManager.translate("RecentlyPurchasedInX").replace("%@", TranslationManager.translate("1Year"))
                } else if (Utils.getUser()?.recentlyPurchasedFilterType == AppSetting.RecentlyPurchasedFilterType.threeMonth.value) {
                    binding.secondaryText.text = TranslationManager.translate("RecentlyPurchasedInX").replace("%@", TranslationManager.translate("MonthsX").replace("%ld", "3"))
                } else if (Utils.getUser()?.recentlyPurchasedFilterType == AppSetting.RecentlyPurchasedFilterType.sixMonth.value) {
                    binding.secondaryText.text = TranslationManager.translate("RecentlyPurchasedInX").replace("%@", TranslationManager.translate("MonthsX").replace("%ld", "6"))
                } else if (Utils.getUser()?.recentlyPurchasedFilterType == AppSetting.RecentlyPurchasedFilterType.nineMonth.value) {
                    binding.secondaryText.text = TranslationManager.translate("RecentlyPurchasedInX").replace("%@", TranslationManager.translate("MonthsX").replace("%ld", "9"))
                } else if (Utils.getUser()?.recentlyPurchasedFilterType == AppSetting.RecentlyPurchasedFilterType.oneMonth.value) {
                    binding.secondaryText.text = TranslationManager.translate("RecentlyPurchasedInX").replace("%@", TranslationManager.translate("1Month"))
                } else {
                    // An unrecognised filter type leaves the label empty but still visible.
                    binding.secondaryText.text = ""
                }
                binding.secondaryText.visibility = View.VISIBLE
            } else {
                binding.secondaryText.visibility = View.GONE
            }
        } else {
            binding.secondaryText.visibility = View.GONE
        }

        // Tablets never show the recently-purchased app bar control; phones show it only on the
        // top-level screen with a nonzero day filter.
        if (Utils.isTablet()) {
            appBar?.recentlyPurchasedLayout?.visibility = View.GONE
        } else {
            if (isMain && Utils.getAppSetting()?.daysSinceLastPurchaseFilter != 0) {
                appBar?.recentlyPurchasedLayout?.visibility = View.VISIBLE
            } else {
                appBar?.recentlyPurchasedLayout?.visibility = View.GONE
            }
        }

        prepareListByTablet {
            // The callback resets the grid span count to Utils.columnCountCatgory, so the grid
            // follows any change in that column count.
            categoryGridLayoutManager?.spanCount = Utils.columnCountCatgory
        }
    }

    /**
     * Basket updates need no reaction on this screen.
     */
    override fun onReceivedBasketUpdated(newItemAddedToBasket: Boolean, lineNo: Int) {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Leaves the screen when neither the parent category nor any of its descendants has items
        // under the current filter.
        if (category != null && !checkItemSize(category!!)) {
            findNavController().popBackStack()
        }

        // Repeats the toolbar setup done in getCategories, because a recreated view skips that
        // call once rows exist.
        if (isMain) {
            binding.toolbarBinding.root.visibility = View.GONE
        } else {
            binding.toolbarBinding.root.visibility = View.VISIBLE
            binding.toolbarBinding.titleText.text = TranslationManager.translate("ShowAllProducts")
            binding.toolbarBinding.subtitleText.text = category?.getProductCountText(realm)

            binding.toolbarBinding.root
                .setOnClickListener {
                    onClickedParentCategory(category)
                }
        }
    }

    // A category counts when it or any of its subcategories has items matching the user's filter
    private fun checkItemSize(category: Category): Boolean {
        // Without a user, filter type 0 and an inactive filter are passed.
        if (category.hasItem(realm, Utils.getUser()?.recentlyPurchasedFilterType ?: 0, Utils.getUser()?.recentlyPurchasedFilterIsActive == true)) {
            return true
        }

        if (category.subCategories?.size!! > 0) {
            // The depth-first search stops at the first subcategory with items, so its cost
            // depends on how early a match appears.
            for (subCategory in category.subCategories!!) {
                if (checkItemSize(subCategory)) {
                    return true
                }
            }
        }

        return false
    }

    private fun getCategories() {
        if (isMain) {
            // Top level: non-hidden categories ordered by sortOrder, with id breaking ties, kept
            // only when isMain() holds and checkItemSize finds items.
            realm
                .where(Category::class.java)
                .equalTo("isHidden", false)
                .sort("sortOrder", Sort.ASCENDING, "id", Sort.ASCENDING)
                .findAll()?.let { data ->
                    for (category in data) {
                        if (category.isMain()) {
                            if (checkItemSize(category)) {
                                categories.add(CategoryDetail(category, CategoryLayoutType.CategoryCard))
                            }
                        }
                    }
                }

            binding.toolbarBinding.root.visibility = View.GONE
        } else {
            realm.where(Category::class.java).equalTo("id", parentCategoryId)
                .findFirst()?.let { category ->
                    category.subCategories?.let { items ->
                        if (Utils.getAppSetting()?.recommendationEngineEnabled == true) {
                            // When the recommendation engine is on, the best-seller row goes
                            // first, ahead of every subcategory row.
                            categories.add(CategoryDetail(null, CategoryLayoutType.BestSeller))
                        }

                        val subItems = items.sort("sortOrder", Sort.ASCENDING, "id", Sort.ASCENDING)

                        for (i in 0 until subItems.size) {
                            val subCategory = subItems[i]

                            subCategory?.let {
                                if (checkItemSize(subCategory)) {
                                    // A subcategory is added only when isHidden is false and
                                    // checkItemSize finds items in it or deeper.
                                    if (subCategory.isHidden == false) {
                                        categories.add(CategoryDetail(subCategory, CategoryLayoutType.CategoryList))
                                    }
                                }
                            }
                        }

                        // The toolbar is configured only when the parent record and its
                        // subcategory list both exist.
                        binding.toolbarBinding.root.visibility = View.VISIBLE
                        binding.toolbarBinding.titleText.text = TranslationManager.translate("ShowAllProducts")
                        binding.toolbarBinding.subtitleText.text = this.category?.getProductCountText(realm)

                        binding.toolbarBinding.root
                            .setOnClickListener {
                                onClickedParentCategory(this.category)
                            }
                    }
                }
        }
    }

    private fun onClickedCategory(category: Category?) {
        Analytics.logEvent("onClickedCategory", pageName)

        category?.let {
            presentItemsScreenFromCategoriesFragment(it.id!!, ScreenType.Category)

            // On phones, the recently-purchased control is hidden as the items screen opens, since
            // onResume shows it on the top-level screen.
            if (Utils.getAppSetting()?.daysSinceLastPurchaseFilter != 0) {
                if (!Utils.isTablet()) {
                    appBar?.recentlyPurchasedLayout?.visibility = View.GONE
                }
            }
        }
    }

    private fun onClickedParentCategory(category: Category?) {
        Analytics.logEvent("onClickedCategory", pageName)

        category?.let {
            // Logs the same event name as onClickedCategory and passes the current title, name
            // plus product count, on to the items screen.
            presentItemsScreenFromCategoriesFragment(it.id!!, ScreenType.Category, title)
        }
    }

    private fun onClickedSubCategoriesButton(category: Category?) {
        Analytics.logEvent("onClickedSubCategoriesButton", pageName)

        category?.let {
            // Opens another instance of this screen with the subcategory as parent, which then
            // runs in list mode.
            presentCategoriesScreenFromCategoriesFragment(it.id!!)
        }
    }
}
