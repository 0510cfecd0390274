/*
 * Shows one level of a category tree for the filter screen. With no "id" argument it lists the
 * top-level categories that occur in the current filter results; with an id it lists that
 * category's subcategories that occur in them. Both lists are computed by ItemFilterProvider with
 * the Category filter ignored, so the current category choice doesn't narrow its own options.
 * Tapping a category either opens another instance of this fragment for its children or, when none
 * of them occur in the results, makes it the Category filter and pops back to
 * sortFilterMainFragment. Arguments are read before the adapter and rows are built, because both
 * depend on isMain and category.
 */
package com.aldatix.sortfilter.fragments

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.Analytics
import app.args.CategoryAdapter
import app.args.CategoryDetail
import app.itemfilter.ItemFilterGroup
import app.itemfilter.ItemFilterSelection
import app.itemfilter.ItemFilterType
import com.aldatix.R.layout as LayoutIds
import app.ui.binding.DetailsBinding
import app.ui.dpToPx
import com.aldatix.base.BaseFragment
import com.aldatix.category.CategoryLayoutType
import com.aldatix.managers.TranslationManager
import com.aldatix.managers.navigate
import com.aldatix.models.Category
import com.aldatix.shared.utils.Utils
import com.aldatix.sortfilter.fragments.SortFilterMainFragment.SortAndFilterParams
import com.aldatix.sortfilter.providers.ItemFilterProvider

class CategorySelectionFragment : BaseFragment() {
    override fun onReceivedBasketUpdated(newItemAddedToBasket: Boolean, lineNo: Int) {
        //Do Nothing
    }
    private var _binding: DetailsBinding? = null
    private val binding get() = _binding!!

    fun getFragmentTag(): String {
        return "BaseFragment"
    }

    private lateinit var adapter: CategoryAdapter
    /**
     * Row list shared with the adapter and filled in place by getCategories. It is only filled
     * while empty, so a recreated view reuses the earlier rows and adapter.
     */
    private val categories = ArrayList<CategoryDetail>()
    /**
     * True until an "id" argument names a parent. It decides counts, action-button visibility,
     * bottom padding and the breadcrumb.
     */
    private var isMain = true
    private var category: Category? = null
    private var sortAndFilterParams: SortAndFilterParams? = null
    private var parentCategoryId: String? = null

    @Suppress("DEPRECATION")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val root: View = inflater.inflate(LayoutIds.listDetailCleanedIt, container, false)
        _binding = DetailsBinding.bind(root)

        title = TranslationManager.translate("Categories")
        arguments?.let {
            // Below API 33 the untyped getParcelable is used, hence the suppressed warning.
            // Without the key, params stay null and no rows are loaded.
            sortAndFilterParams = if (Build.VERSION.SDK_INT < 33) {
                it.getParcelable("delegate")
            } else {
                it.getParcelable(
                    "delegate",
                    SortAndFilterParams::class.java
                )
            }
            // An id makes this a subcategory level. isMain turns false even if realm finds no
            // category with that id, in which case category stays null.
            it.getString("id")?.let { id ->
                category = realm.where(Category::class.java).equalTo("id", id).findFirst()
                isMain = false
                parentCategoryId = id
            }
        }
        binding.headerLayout.visibility = View.VISIBLE
        binding.actionButton.text = TranslationManager.translate("Apply")
        val params = binding.actionButton.layoutParams as LinearLayout.LayoutParams
        // A 6dp top margin is converted to pixels for the current screen.
        params.topMargin = Utils.convertDpToPixel(6f, requireContext()).toInt()
        binding.actionButton.layoutParams = params
        binding.emptyBinding.root.visibility = View.VISIBLE
        context?.let {
            if (categories.isEmpty()) {
                // Counts are shown only on the top level. The see-all callback does nothing while
                // category is null, which is the top level.
                adapter = CategoryAdapter(
                    categories, realm, it,
                    showCounts = isMain,
                    apiRequest = apiRequest,
                    category = category,
                    hideSubCategories = true,
                    filterState = sortAndFilterParams,
                    onClickedCategory = ::onClickedCategory,
                    onClickedSeeAll = {
                        category?.let { cat ->
                            onClickedSeeAll(cat)
                        }
                    },
                    onClickedSubCategoriesButton = ::onClickedSubCategoriesButton,
                    onItemClickListener = { _, _ -> }
                )
            }
        }
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        if (isMain) {
            // The top level has no parent category to apply, so the button is hidden. On a sub
            // level it applies the parent category itself.
            binding.actionButton.visibility = View.GONE
        } else {
            binding.actionButton.visibility = View.VISIBLE
            binding.actionButton.setOnClickListener {
                category?.let { cat ->
                    onClickedSeeAll(cat)
                }
            }
        }
        // Runs after the adapter is attached, so the insert notification in getCategories reaches
        // the list.
        if (categories.isEmpty()) {
            getCategories()
        }
        category?.let {
            // The title becomes the category name followed by its product count text in
            // parentheses.
            title = "${it.name} (${it.getProductCountText(realm)})"
        }
        if (isMain) {
            binding.recyclerView.setPadding(
                0,
                0,
                0,
                dpToPx(8f, requireContext())
            )
        }
        setCategoryBreadCrumb()
        return root
    }

    /**
     * Fills categories from the filter results, leaving out the Category filter. On the top level
     * it gathers each result's categoryId and loads the matching categories with an in-query. For
     * example, results with categoryIds [A, A, B] yield the two rows A and B. On a sub level it
     * keeps, in the parent's order, each subcategory that at least one result has as its
     * subCategoryId. Nothing happens if params or results are null.
     */
    private fun getCategories() {
        sortAndFilterParams?.let { sortAndFilterParams ->
            val items = ItemFilterProvider.getInstance(
                sortAndFilterParams.tag
            ).calculateFilters(
                itemFilterParams = sortAndFilterParams,
                filterToIgnore = ItemFilterType.Category
            )
            items?.let { itemsNotNull ->
                if (isMain) {
                    val ids = itemsNotNull.map { it?.categoryId }

                    realm.where(Category::class.java)
                        .`in`("id", ids.toTypedArray())
                        .findAll()?.let { categoryResults ->
                            categories.addAll(categoryResults.toTypedArray().map {
                                CategoryDetail(it, CategoryLayoutType.CategoryList)
                            })
                        }
                } else {
                    category?.subCategories?.forEach { subCategory ->
                        itemsNotNull.where().equalTo("subCategoryId", subCategory.id)
                            .findFirst()?.let {
                                categories.add(
                                    CategoryDetail(
                                        subCategory,
                                        CategoryLayoutType.CategoryList
                                    )
                                )
                            }
                    }
                }
                // Announces every row as inserted from position 0. This matches only because both
                // callers run it while the list is still empty.
                adapter.notifyItemRangeInserted(0, adapter.itemCount)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    /**
     * Recomputes the filter results and asks the category how many of its subcategories occur in
     * them. With zero, the category is applied at once; otherwise a new level opens with its id.
     * It returns early if the results are null.
     */
    private fun onClickedCategory(category: Category?) {
        Analytics.logEvent(
            "onClickedCategory",
            pageName
        )
        category?.let {
            val bundle = Bundle()
            bundle.putString("id", it.id)
            sortAndFilterParams?.let { sortAndFilterParams ->
                val items = ItemFilterProvider.getInstance(
                    sortAndFilterParams.tag
                ).calculateFilters(
                    itemFilterParams = sortAndFilterParams,
                    filterToIgnore = ItemFilterType.Category
                ) ?: return

                val subCategorySize = it.getSubCategorySizeFor(realm, items)
                if (subCategorySize == 0) {
                    onClickedSeeAll(it)
                } else {
                    findNavController().navigate(
                        "categorySelectionFragment",
                        bundle,
                        null
                    )
                }
            }
        }
    }

    /**
     * Makes category the single Category filter, then pops to sortFilterMainFragment, which stays
     * on the stack because inclusive is false. It edits the params object in place and posts no
     * back-stack data. category.id must be non-null or the !! throws.
     */
    private fun onClickedSeeAll(category: Category) {
        sortAndFilterParams?.let {
            val currentFilter = ItemFilterGroup(
                ItemFilterType.Category,
                arrayListOf(
                    ItemFilterSelection(
                        category.id!!,
                        category.name
                    )
                )
            )
            // For example [Category(old), Brand] becomes [Brand, Category(new)]. Only the first
            // earlier Category group is removed.
            it.filters.firstOrNull { it.type == ItemFilterType.Category }?.let { selection ->
                it.filters.remove(selection)
            }
            it.filters.add(currentFilter)
            findNavController().popBackStack(
                "sortFilterMainFragment",
                false
            )
        }
    }

    /**
     * Same steps and branch as onClickedCategory, logged under its own event name.
     */
    private fun onClickedSubCategoriesButton(category: Category?) {
        Analytics.logEvent(
            "onClickedSubCategoriesButton",
            pageName
        )
        category?.let {
            val bundle = Bundle()
            bundle.putString("id", it.id)
            sortAndFilterParams?.let { sortAndFilterParams ->
                val items = ItemFilterProvider.getInstance(
                    sortAndFilterParams.tag
                ).calculateFilters(
                    itemFilterParams = sortAndFilterParams,
                    filterToIgnore = ItemFilterType.Category
                ) ?: return

                val subCategorySize = it.getSubCategorySizeFor(realm, items)
                if (subCategorySize == 0) {
                    onClickedSeeAll(it)
                } else {
                    findNavController().navigate(
                        "categorySelectionFragment",
                        bundle,
                        null
                    )
                }
            }
        }
    }

    private fun setCategoryBreadCrumb() {
        // The breadcrumb is hidden on the top level. Its text is the parent path built from
        // category and its name, passed through getParentPath.
        binding.primaryText.visibility = if (isMain) View.GONE else View.VISIBLE
        binding.primaryText.text = category?.getParentPath(
            category,
            category?.name
        )
    }
}
