/*
 * Binds a list of CategoryDetail rows into a RecyclerView, choosing one of four layouts from each
 * row's layout type code. Category card and list rows show name, product count, image and
 * subcategory count. Their clicks open either the category or its subcategories, depending on
 * whether a visible subcategory has items in Realm. The best-seller row fetches item ids through
 * ApiRequest and resolves them against Realm into the adapter-level itemsList. It shows them in a
 * horizontal CompactItemsAdapter whose scroll position is kept in scrollOffset across rebinds. The
 * header row shows a show-all label and the product count of the adapter's own category.
 */
package app.args

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.itemfilter.ItemFilterType
import com.aldatix.R.layout as LayoutIds
import com.aldatix.R.id as ViewIds
import snap.SectionSnapHelper as ItemsSnapHelper
import app.ui.dpToPx
import app.ui.underlineText
import com.aldatix.category.CategoryLayoutType
import com.aldatix.libraries.ui.components.symbols.EdfComponentContentNoResult
import com.aldatix.managers.ApiRequest
import com.aldatix.managers.ConnectivityChecker
import com.aldatix.managers.ImageCacheManager
import com.aldatix.managers.TranslationManager
import com.aldatix.models.Category
import com.aldatix.models.Item
import com.aldatix.preordercampaigns.adapter.CompactItemsAdapter
import com.aldatix.preordercampaigns.adapter.ItemSize
import com.aldatix.shared.utils.Utils
import com.aldatix.sortfilter.fragments.SortFilterMainFragment
import com.aldatix.sortfilter.providers.ItemFilterProvider
import io.realm.Realm
import io.realm.RealmList

/**
 * Callbacks come from the caller: onItemClickListener receives an item id and a unit of measure
 * code, and when onExtraClicked is null, container clicks do nothing.
 */
class CategoryAdapter(
    private val categories: ArrayList<CategoryDetail>,
    val realm: Realm,
    val context: Context,
    private val showCounts: Boolean,
    val apiRequest: ApiRequest,
    val category: Category?,
    private val hideSubCategories: Boolean,
    private val filterState: SortFilterMainFragment.SortAndFilterParams?,
    val onClickedCategory: (Category) -> Unit,
    val onClickedSubCategoriesButton: (Category) -> Unit,
    val onItemClickListener: (String, String) -> Unit,
    private val onClickedSeeAll: () -> Unit,
    private val onExtraClicked: (() -> Unit)? = null
) : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {
    /**
     * Shared by every best-seller holder this adapter binds; it backs compactAdapter, and a fetch
     * starts only while it is empty.
     */
    val itemsList = RealmList<Item>()
    var compactAdapter: CompactItemsAdapter? = null
    private val snapHelper = ItemsSnapHelper(context)
    /**
     * Holds the index of the first best-seller item scrolled past, not a pixel value; it lives on
     * the adapter so a rebound holder scrolls back to it.
     */
    var scrollOffset = 0

    /**
     * Each view lookup is nullable because the four layouts hold different views; a view absent
     * from the inflated layout stays null and its safe calls do nothing.
     */
    inner class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val imageView: AppCompatImageView? = itemView.findViewById(ViewIds.categoryImage)
        private val nameView: AppCompatTextView? = itemView.findViewById(ViewIds.categoryName)
        private val countView: AppCompatTextView? = itemView.findViewById(ViewIds.productCount)
        private val subCountView: AppCompatTextView? = itemView.findViewById(ViewIds.subCategoryCount)
        private val subtitleView: AppCompatTextView? = itemView.findViewById(ViewIds.subtitle)
        val moreButton: AppCompatTextView? = itemView.findViewById(ViewIds.seeAll)
        private val noResultView: EdfComponentContentNoResult? = itemView.findViewById(ViewIds.noResult)
        private val progressBar: ProgressBar? = itemView.findViewById(ViewIds.progressBar)
        private val itemsRecycler: RecyclerView? = itemView.findViewById(ViewIds.itemsRecycler)
        private val showAllText: TextView? = itemView.findViewById(ViewIds.showAllText)
        private val productCountText: TextView? = itemView.findViewById(ViewIds.headerProductCount)
        val container: LinearLayout? = itemView.findViewById(ViewIds.container)
        /**
         * Holds the listener added on the last best-seller bind, so the next bind of this holder
         * can remove it before adding a new one.
         */
        private var scrollListener: RecyclerView.OnScrollListener? = null

        /**
         * Dispatches on layoutType: card and list rows read categoryDetail.category, while
         * best-seller and header rows read the adapter's category instead. A code matching none of
         * the four types binds nothing.
         */
        fun bind(categoryDetail: CategoryDetail, layoutType: Int) {
            if (layoutType == CategoryLayoutType.CategoryCard.code || layoutType == CategoryLayoutType.CategoryList.code) {
                categoryDetail.category?.let { category ->
                    nameView?.text = category.name
                    // A null or empty name falls back to the category id.
                    if (nameView?.text.isNullOrEmpty()) {
                        nameView?.text = category.id
                    }
                    if (this@CategoryAdapter.filterState != null) {
                        val filter = ItemFilterProvider.getInstance(this@CategoryAdapter.filterState.tag).calculateFilters(this@CategoryAdapter.filterState, ItemFilterType.Category)
                        if (filter != null) {
                            countView?.text = category.getProductCountText(realm)
                        } else {
                            countView?.text = category.getProductCountText(realm)
                        }
                    } else {
                        countView?.text = category.getProductCountText(realm)
                    }
                    // Requires a categoryImage view in the layout, or this throws. A null
                    // visualUrl shows the placeholder.
                    ImageCacheManager.loadImage(imageView!!, category.visualUrl ?: "")


                    // Show subcategory count if category has subcategories
                    val subCategoryCount = category.getSubCategorySize(realm)
                    // A count of 0, or hideSubCategories set, hides the label with GONE so it
                    // takes no space.
                    if (subCategoryCount > 0 && !hideSubCategories) {
                        subCountView?.visibility = View.VISIBLE
                        subCountView?.text = "$subCategoryCount ${TranslationManager.translate("Category")}"
                    } else {
                        subCountView?.visibility = View.GONE
                    }

                    // Null or empty subcategories open the category itself; otherwise the
                    // subcategories screen opens only if some non-null, visible subcategory has
                    // items somewhere in its subtree.
                    itemView.setOnClickListener {
                        if (category.subCategories != null) {
                            if (category.subCategories?.size == 0) {
                                onClickedCategory.invoke(category)
                            } else {
                                // Sub-categories are only opened when a visible one has items
                                var hasItem = false
                                for (subCategory in category.subCategories!!) {
                                    if (subCategory != null) {
                                        // A null isHidden counts as hidden, as in the queries.
                                        // The recursive search runs before the hidden check,
                                        // even for hidden subcategories.
                                        if (hasItemsRecursive(subCategory) && subCategory.isHidden == false) {
                                            hasItem = true
                                        }
                                    }
                                }
                                // With two visible subcategories where neither subtree has items,
                                // hasItem stays false and the category opens directly.
                                if (!hasItem) {
                                    onClickedCategory.invoke(category)
                                } else {
                                    onClickedSubCategoriesButton.invoke(category)
                                }
                            }
                        } else {
                            onClickedCategory.invoke(category)
                        }
                    }
                }

                return
            }
            if (layoutType == CategoryLayoutType.BestSeller.code) {
                // The fetch needs the adapter's category; when that is null, this row shows
                // nothing.
                category?.let { category ->
                    moreButton?.text = underlineText(moreButton?.text.toString())
                    // After a fetch that found items, rebinding reuses compactAdapter without a
                    // new request. An empty or failed result leaves itemsList empty, so the next
                    // bind creates a new adapter and fetches again.
                    if (itemsList.isEmpty()) {
                        compactAdapter = CompactItemsAdapter(ItemSize.SMALL, context, realm, itemsList,
                            { id, unitOfMeasureCode ->
                                onItemClickListener.invoke(id, unitOfMeasureCode)
                            },
                            {

                            }
                        )
                        if (!ConnectivityChecker.isConnected(context)) {
                            noResultView?.visibility = View.VISIBLE
                            noResultView?.tvText?.text = TranslationManager.translate("NotConnectedToInternetError")
                            // Returns from bind, so the layout manager, adapter, snap helper and
                            // scroll listener below are not set up while offline.
                            return

                        } else {
                            progressBar?.visibility = View.VISIBLE
                            noResultView?.visibility = View.GONE
                            // A null customer, customer id or category id throws here; the
                            // callback does not read isError or errorCode.
                            apiRequest.getBestSellersForCategory(10, Utils.getCustomer()?.id!!, category.id!!, 0) { items, isError, errorCode ->
                                progressBar?.visibility = View.GONE
                                // A null result only hides the progress bar; the no-result view
                                // and the see-all button keep their earlier state.
                                if (items != null) {
                                    val list = RealmList<Item>()
                                    for (id in items) {
                                        // Ids with no matching local Item are dropped, so 8 ids
                                        // with 5 found locally show 5 items.
                                        val item = Item.getItemQuery(realm, id, false).findFirst()
                                        if (item != null) {
                                            list.add(item)
                                        }
                                    }
                                    // Replaces the contents of the same RealmList that was passed
                                    // to compactAdapter, then notifies it.
                                    itemsList.clear()
                                    itemsList.addAll(list)
                                    moreButton?.visibility = View.VISIBLE
                                    compactAdapter?.notifyDataSetChanged()
                                    // The see-all button is shown first and hidden again when
                                    // every id was dropped.
                                    if (itemsList.isEmpty()) {
                                        noResultView?.visibility = View.VISIBLE
                                        noResultView?.tvText?.text = TranslationManager.translate("NoResults")
                                        moreButton?.visibility = View.GONE
                                    }
                                }
                            }
                        }

                    }
                    itemsRecycler?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                    itemsRecycler?.adapter = compactAdapter

                    // One snap helper instance belongs to the adapter and is attached to whichever
                    // best-seller recycler was bound last.
                    snapHelper.attachToRecyclerView(itemsRecycler)

                    // scrollOffset is an item index, so it is passed as a position; 0 needs no
                    // scroll.
                    if (scrollOffset > 0) {
                        itemsRecycler?.scrollToPosition(scrollOffset)
                    }
                    val itemWidthPx = dpToPx(310.0f, context);
                    // Removing the previous listener keeps a rebound holder from stacking
                    // listeners that all write scrollOffset.
                    scrollListener?.let { itemsRecycler?.removeOnScrollListener(it) }
                    itemsRecycler?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                            super.onScrolled(recyclerView, dx, dy)

                            val scrollOffsetUpdate = recyclerView.computeHorizontalScrollOffset()
                            // Integer division by the pixel size of 310dp. At density 2, itemWidthPx is 620,
                            // so an offset of 1300px is stored as 2.
                            scrollOffset = scrollOffsetUpdate / itemWidthPx
                        }
                    }.also { scrollListener = it })
                }
            } else if (layoutType == CategoryLayoutType.HeaderButton.code) {
                showAllText?.text = TranslationManager.translate("ShowAllProducts")
                productCountText?.text = category?.getProductCountText(realm)


            }
        }

        /**
         * Depth-first search that returns true at the first category in the subtree, starting with
         * the given one, whose hasItem passes under the current user's recently-purchased filter.
         * With no user, the filter type is 0 and the filter is inactive. A parent without items
         * whose grandchild has items returns true after two levels of recursion.
         */
        private fun hasItemsRecursive(category: Category): Boolean {
            val recentlyPurchasedFilterType = Utils.getUser()?.recentlyPurchasedFilterType ?: 0
            val isRecentlyPurchasedFilterActive = Utils.getUser()?.recentlyPurchasedFilterIsActive == true

            if (category.hasItem(
                    realm,
                    recentlyPurchasedFilterType,
                    isRecentlyPurchasedFilterActive
                )
            ) {
                return true
            }

            // Throws when getSubCategories() holds a null child.
            if ((category.subCategories?.size ?: 0) > 0) {
                category.subCategories!!.forEach {
                    if (hasItemsRecursive(it!!)) {
                        return true
                    }
                }
            }

            return false
        }
    }

    override fun getItemCount() = categories.size

    override fun getItemViewType(position: Int): Int {
        return categories[position].getLayoutType().code
    }

    /**
     * Any code other than the four known ones still gets the card layout, though bind leaves it
     * unfilled.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        return if (viewType == CategoryLayoutType.BestSeller.code) {
            val view = LayoutInflater.from(parent.context).inflate(LayoutIds.itemCategoryBestSeller, parent, false)
            CategoryViewHolder(view)
        } else if (viewType == CategoryLayoutType.CategoryCard.code) {
            val view = LayoutInflater.from(parent.context).inflate(LayoutIds.itemCategoryCard, parent, false)
            CategoryViewHolder(view)
        } else if (viewType == CategoryLayoutType.CategoryList.code) {
            val view = LayoutInflater.from(parent.context).inflate(LayoutIds.itemCategoryList, parent, false)
            CategoryViewHolder(view)
        } else if (viewType == CategoryLayoutType.HeaderButton.code) {
            val view = LayoutInflater.from(parent.context).inflate(LayoutIds.itemCategoryHeaderButton, parent, false)
            CategoryViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(LayoutIds.itemCategoryCard, parent, false)
            CategoryViewHolder(view)
        }
    }

    /**
     * Passes holder.itemViewType, which getItemViewType set for this position, so bind and the
     * inflated layout agree. The see-all and container listeners are set on every bind whatever
     * the row type, and layouts without those views skip them.
     */
    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val categoryDetail = categories[position]
        holder.bind(categoryDetail, holder.itemViewType)
        holder.moreButton?.setOnClickListener {
            onClickedSeeAll()
        }
        holder.container?.setOnClickListener {
            onExtraClicked?.invoke()
        }
    }


}
