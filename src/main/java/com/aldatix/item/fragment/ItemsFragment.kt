/*
 * Shows a scrollable catalog item list. The source comes from navigation arguments: a category
 * tree with subcategory chips and sort/filter, a local Realm selection (favorites, new,
 * discounted, previously purchased, brand), or a server list fetched in pages (best sellers,
 * popular, recommended, missed). checkArgs turns the arguments into mode flags, and onViewCreated
 * runs the matching reload method, which fills the shared listItems list that its ItemsAdapter
 * renders. Paged modes share pageNumber and hasNextPage with scroll listeners that fetch 15 more
 * ids at the list end. Sort and filter params round-trip through SortFilterMainActivity, survive
 * recreation in the saved bundle and steer fillData.
 */
package com.aldatix.item.fragment

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.itemfilter.ItemFilterGroup
import app.itemfilter.ItemFilterSelection
import app.itemfilter.ItemFilterType
import app.itemfilter.ListItemSortField
import app.itemfilter.ListItemSortOrder
import app.itemfilter.ListItemSortType
import app.ui.AppBarStateChangeListener
import app.ui.AppBarStateChangeListener.AppBarState
import app.ui.applyStatusBarColor
import app.ui.setImageViewTint
import app.ui.binding.ListScreenBinding
import bannerbinding.AppBarBinding
import com.aldatix.R.color as ColorIds
import com.aldatix.R.dimen as DimenIds
import com.aldatix.R.drawable as DrawableIds
import com.aldatix.R.layout as LayoutIds
import com.aldatix.R.id as ViewIds
import com.aldatix.R.color as ColorRes
import com.aldatix.R.id as UiViewIds
import com.aldatix.base.BaseFragment
import com.aldatix.item.adapter.ItemsAdapter
import com.aldatix.libraries.ui.components.chips.ChipView
import com.aldatix.managers.BasketManager
import com.aldatix.managers.ConnectivityChecker
import com.aldatix.managers.ImageCacheManager as ImageLoader
import com.aldatix.managers.TranslationManager
import com.aldatix.managers.presentItemDetailScreenFromItemsFragment
import com.aldatix.models.Brand
import com.aldatix.models.Category
import com.aldatix.models.Customer
import com.aldatix.models.Item
import com.aldatix.models.ListItem
import com.aldatix.models.SalesLine
import com.aldatix.models.enum_.ItemLayoutType
import com.aldatix.shared.extensions.FastSmoothScrollGridLayoutManager
import com.aldatix.shared.extensions.FastSmoothScrollLayoutManager
import com.aldatix.shared.extensions.prepareLayoutFor
import com.aldatix.shared.extensions.setItemCount
import com.aldatix.shared.priceCalculation.PLLQueryHelper
import com.aldatix.shared.utils.GridSpacingItemDecoration
import com.aldatix.shared.utils.Utils
import com.aldatix.sortfilter.activities.SortFilterMainActivity
import com.aldatix.sortfilter.fragments.SortFilterMainFragment.SortAndFilterParams
import com.aldatix.sortfilter.providers.ItemFilterProvider
import com.google.android.material.appbar.AppBarLayout
import io.realm.RealmList
import io.realm.RealmQuery
import io.realm.RealmResults
import io.realm.Sort
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import kotlin.math.roundToInt

/**
 * Lifecycle order matters here. onCreateView binds views and restores saved sort params.
 * onViewCreated reads the arguments, attaches a layout manager, loads data and registers the
 * receiver. A callback posted 25 ms after onCreateView sets up the sort toolbar, and onResume
 * re-applies the grid span rules. The result launcher and the receiver are property initializers,
 * so they exist before any of these callbacks run.
 */
class ItemsFragment : BaseFragment() {

    private lateinit var binding: ListScreenBinding
    private lateinit var specialBanner: AppBarBinding

    /**
     * Page counter for the server-backed modes, sent with each request. The loaders raise it only
     * while hasNextPage is true, so the first request goes out with 0. When the server returns a
     * page number, that value replaces the local one.
     */
    private var pageNumber = 0
    /**
     * Set from each paged response, where a missing flag counts as false. While it is false, the
     * scroll listeners never request more and the loaders do not raise the page counter.
     */
    private var hasNextPage = false
    /**
     * Both managers are created in onViewCreated, but only one is attached: the linear one on
     * phones, the grid one on tablets. The scroll listeners check both. The unattached one has no
     * children, so its first visible position is -1, and the listeners' non-negative check skips
     * it.
     */
    var linearLayoutManager: FastSmoothScrollLayoutManager? = null
    var gridManager: FastSmoothScrollGridLayoutManager? = null
    /**
     * Replaced by every reload method and null until the first one runs. The receiver, onResume
     * and the chip highlighting all act on whichever adapter is current.
     */
    var itemsAdapter: ItemsAdapter? = null
    /**
     * Mode flags filled by checkArgs. onViewCreated tests them in a fixed order and runs only the
     * first true one. forHaveYouSeenThis has no branch of its own: it only switches the popular
     * and recommended loaders to their basket-filtered requests, and when it is the only flag set,
     * the category listing runs.
     */
    private var forBrandItems: Boolean = false
    private var forNewItems: Boolean = false
    private var forMissedItems: Boolean = false
    private var forDiscountedItems: Boolean = false
    private var forBestSellers: Boolean = false
    private var forPopularItems: Boolean = false
    private var forFavoriteItems: Boolean = false
    private var forHaveYouSeenThis: Boolean = false
    private var forSimilarProducts: Boolean = false
    private var forPreviouslyPurchasedItems: Boolean = false
    private var selectedCategoryId: String? = null
    /**
     * Tags returned by getFragmentTag. tagForItems also names the ItemFilterProvider instance and
     * is stored in SortAndFilterParams, so openSortFilterMainFragment and fillData both use the
     * provider under this same tag.
     */
    private val tagForItems = "ItemsFragment"
    private val tagForFavorites = "FavoriteItemsFragment"
    private var forRecommendedItems: Boolean = false
    /**
     * The one list every ItemsAdapter in this class is built with. Reloads clear and refill it in
     * place and then notify, so the adapter keeps seeing the current rows. In category mode, rows
     * whose item is null are headings.
     */
    var listItems: ArrayList<ListItem> = ArrayList()
    /**
     * Indices in listItems of heading rows. The grid span lookup set in onResume makes these rows
     * as wide as all columns. fillData appends to it as it adds headings, and loadData clears it
     * together with the list.
     */
    var positions: ArrayList<Int> = ArrayList()
    var category: Category? = null
    private var currentSortAndFilterParams: SortAndFilterParams? = null
    private var campaignHeaderNo = ""
    /**
     * Display width in pixels, halved on tablets in onViewCreated and passed to each ItemsAdapter.
     * Each adapter reads it when it is built, so it is set before the reload dispatch runs.
     */
    private var screenWidth: Int = 0
    /**
     * The divider visibility that onPause puts back on the app bar; onResume ends by hiding the
     * divider while this screen is shown.
     */
    private var layoutDividerVisibility = View.GONE
    /**
     * Time of the last handled scroll event; addRVItemsOnScrollListeners ignores events that
     * arrive within 1000 ms of it.
     */
    private var lastScrollStateCheck: Long = 0
    /**
     * fillData adds the id of every leaf category it reaches, meaning one with an empty
     * subcategory list.
     */
    private val categoryIdList: java.util.ArrayList<String> = java.util.ArrayList()
    /**
     * Heading rows of listItems that become chips in the subcategory bar; rebuilt after each
     * category load.
     */
    private var subCategoryList: java.util.ArrayList<ListItem> = java.util.ArrayList()
    /**
     * The six sort options offered to the sort/filter screen, filled once by buildSortList.
     */
    private var listItemSortList: java.util.ArrayList<ListItemSortType> = java.util.ArrayList()

    // external args
    private val args: ItemsFragmentArgs by navArgs()

    /**
     * Copies the navigation params into fields. The text of forWhat picks a mode flag; an unknown
     * or null text sets none, which sends onViewCreated to the category listing. headerNo replaces
     * campaignHeaderNo only when present.
     */
    private fun checkArgs() {
        this.selectedCategoryId = args.params.selectedCategoryId
        // forHaveYouSeenThis becomes true if either this params flag or the matching forWhat text
        // below says so.
        this.forHaveYouSeenThis = args.params.forHaveYouSeenThese

        args.params.headerNo?.let {
            this.campaignHeaderNo = it
        }

        when (args.params.forWhat?.text) {
            "forNewItems" -> forNewItems = true
            "forMissedItems" -> forMissedItems = true
            "forDiscountedItems" -> forDiscountedItems = true
            "forBestSellers" -> forBestSellers = true
            "forPopularItems" -> forPopularItems = true
            "favorite" -> forFavoriteItems = true
            "forHaveYouSeenThis" -> forHaveYouSeenThis = true
            "forPreviouslyPurchasedItems" -> forPreviouslyPurchasedItems = true
            "forSimilarProducts" -> forSimilarProducts = true
            "forBrandItems" -> forBrandItems = true
            "forRecommendedItems" -> forRecommendedItems = true
        }
    }

    /**
     * Keeps visible rows in step with changes made elsewhere. Both actions carry the changed
     * item's id as the "itemId" extra. Ids for which findPosition gives a negative position are
     * ignored, so only rows in the current list are redrawn.
     */
    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "FavoritesChanged" -> {

                    itemsAdapter?.let {
                        // On the favorites screen an unliked item has to disappear. So the whole
                        // list is queried again and a new adapter is set, instead of one row being
                        // redrawn.
                        if (forFavoriteItems) {
                            reloadFavoriteItems()
                        } else intent.getStringExtra("itemId")?.let { itemId ->
                            val position = it.findPosition(itemId)
                            if (position >= 0)
                                it.notifyItemChanged(position)
                        }
                    }
                }
                // Matched against the action of the intent BasketManager builds, the same value
                // added to the intent filter in onViewCreated, so the two stay in step.
                BasketManager.getUpdateBasketIntent().action -> {
                    intent.getStringExtra("itemId")?.let {
                        itemsAdapter?.let { itemsAdapter ->
                            val position = itemsAdapter.findPosition(it)
                            if (position >= 0)
                                itemsAdapter.notifyItemChanged(position)
                        }
                    }
                }
            }
        }
    }

    /**
     * Registration as a property initializer happens while the fragment is constructed, as the
     * Activity Result API requires. On RESULT_OK it takes the returned params, reloads the
     * category listing and rebuilds the toolbar with the new item count.
     */
    private val startSortFilterMainActivity =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                // API 33 added the typed getParcelableExtra; lower levels use the untyped form
                // with a cast.
                val currentParams = if (Build.VERSION.SDK_INT < 33)
                    it.data?.getParcelableExtra("delegate") as SortAndFilterParams?
                else it.data?.getParcelableExtra("delegate", SortAndFilterParams::class.java)

                // A cancelled result or a missing "delegate" extra leaves the current params and
                // the list unchanged.
                if (currentParams != null) {
                    currentSortAndFilterParams = currentParams
                    reloadAllItems()
                    // The count passed leaves out heading rows, because only rows holding an item
                    // are counted. The lambda given to the toolbar reruns reloadAllItems.
                    binding.toolbar.prepareLayoutFor(
                        requireActivity(),
                        currentSortAndFilterParams!!,
                        listItems.filter { it.item != null }.size
                    ) {
                        reloadAllItems()
                    }
                }
            }
        }

    /**
     * Builds the sort options in display order: best match, product number up and down, name up
     * and down, and already purchased descending. Each entry's last argument marks it as the
     * default when the app setting's defaultSortType equals that option's value.
     * sortItemsByDefault and openSortFilterMainFragment take the default with first { }, which
     * throws NoSuchElementException when no entry matched. So defaultSortType must equal one of
     * these values.
     */
    private fun buildSortList() {
        // The early return keeps a second call, for example when the view is created again for the
        // same fragment, from appending the six entries twice.
        if (listItemSortList.isNotEmpty())
            return

        // The third argument is what fillData later reads as isAscending. Best match has no field
        // name in getSortFieldName, so it falls back to the default order whatever this flag is.
        listItemSortList.add(
            ListItemSortType(
                TranslationManager.translate("BestMatch"),
                ListItemSortField.BestMatch,
                false,
                null,
                Utils.appSetting?.defaultSortType == ListItemSortOrder.BestMatch.value
            )
        )

        listItemSortList.add(
            ListItemSortType(
                TranslationManager.translate("ProductNo"),
                ListItemSortField.ItemId,
                true,
                DrawableIds.sortAscending,
                Utils.appSetting?.defaultSortType == ListItemSortOrder.ItemIdAsc.value
            )
        )

        listItemSortList.add(
            ListItemSortType(
                TranslationManager.translate("ProductNo"),
                ListItemSortField.ItemId,
                false,
                DrawableIds.sortDescending,
                Utils.appSetting?.defaultSortType == ListItemSortOrder.ItemIdDesc.value
            )
        )

        listItemSortList.add(
            ListItemSortType(
                TranslationManager.translate("Name"),
                ListItemSortField.ItemName,
                true,
                DrawableIds.sortAscending,
                Utils.appSetting?.defaultSortType == ListItemSortOrder.ItemNameAsc.value
            )
        )

        listItemSortList.add(
            ListItemSortType(
                TranslationManager.translate("Name"),
                ListItemSortField.ItemName,
                false,
                DrawableIds.sortDescending,
                Utils.appSetting?.defaultSortType == ListItemSortOrder.ItemNameDesc.value
            )
        )

        listItemSortList.add(
            ListItemSortType(
                TranslationManager.translate("AlreadyPurchased"),
                ListItemSortField.PurchasedBefore,
                false,
                DrawableIds.sortDescending,
                Utils.appSetting?.defaultSortType == ListItemSortOrder.PurchasedBeforeDesc.value
            )
        )

        // Sets the params to the default sort with no filter groups, unless params were restored.
        if (currentSortAndFilterParams == null)
            sortItemsByDefault()
    }

    /**
     * Reads a plain "favorite" boolean from the raw arguments bundle, not from the navigation
     * params that checkArgs uses. A missing bundle or key gives false.
     */
    private fun isFavorites(): Boolean {
        return arguments?.getBoolean("favorite", false) ?: false
    }

    fun getFragmentTag(): String {
        if (isFavorites()) {
            return tagForFavorites
        }
        return tagForItems
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(LayoutIds.itemsFragment, container, false)
        this.binding = ListScreenBinding.bind(view)
        // The banner is bound from the included view with id specialBanner; only brand mode makes
        // it visible.
        this.specialBanner = AppBarBinding.bind(view.findViewById<View>(ViewIds.specialBanner))

        (binding.list.itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)

        // Params saved by onSaveInstanceState under "sortSource" come back before onViewCreated.
        // buildSortList therefore sees them and keeps the restored sort instead of applying the
        // default one.
        if (savedInstanceState != null) {
            currentSortAndFilterParams = if (Build.VERSION.SDK_INT < 33) {
                savedInstanceState.getParcelable("sortSource")
            } else {
                savedInstanceState.getParcelable(
                    "sortSource",
                    SortAndFilterParams::class.java
                )
            }
        }
        // Posted, so the toolbar is prepared only after onViewCreated, which runs as soon as this
        // method returns. By then the local modes have filled the list, so the item count the
        // toolbar reads includes their rows.
        Handler(Looper.getMainLooper()).postDelayed({
            onCreateViewDelayed()
        }, 25)

        return view
    }

    /**
     * Passes the current params, which category mode has set in buildSortList or restored from the
     * bundle, and the number of rows holding an item. The callback reloads the category listing.
     */
    private fun onCreateViewDelayed() {
        binding.toolbar.prepareLayoutFor(
            requireActivity(),
            currentSortAndFilterParams,
            listItems.filter { it.item != null }.size
        ) {
            reloadAllItems()
        }
    }

    /**
     * The receiver is registered in onViewCreated. If that never ran, unregisterReceiver throws
     * IllegalArgumentException, which is caught here along with any other failure and printed.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            requireContext().unregisterReceiver(broadcastReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onResume() {
        super.onResume()
        // Brand mode hides the shared app bar, because the brand banner takes its place.
        if (forBrandItems)
            appBar?.visibility = View.GONE
        appBar?.layoutDivider?.visibility = layoutDividerVisibility
        appBar?.layoutDivider?.visibility = View.GONE

        // The callback, given a screen width, sets the adapter's columns from
        // Utils.convertPixelsToDp of that width and refreshes the grid span count. Rows listed in
        // positions span every column; all others take one. With 3 columns and positions [0, 7],
        // row 0 fills a line, rows 1 to 6 form two lines of three, and row 7 fills the next line.
        prepareListByTablet { screenWidth ->
            itemsAdapter?.columns =
                Utils.convertPixelsToDp(screenWidth.toFloat(), requireContext()).toInt()
            gridManager!!.spanCount = Utils.columnCountGridView
            gridManager!!.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    if (positions.contains(position)) {
                        return Utils.columnCountGridView
                    }
                    return 1
                }
            })
        }
        gridManager!!.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                if (positions.contains(position)) {
                    return Utils.columnCountGridView
                }
                return 1
            }
        })
        // A full refresh, so every row rebinds with the current columns and span rules.
        itemsAdapter?.notifyDataSetChanged()
    }

    override fun onPause() {
        super.onPause()
        // Brand mode recolors the status bar from its banner listener, so leaving the screen sets
        // it back to the default color.
        if (forBrandItems) {
            activity?.let { activity ->
                context?.let { context ->
                    applyStatusBarColor(activity, context, ColorRes.statusBarDefault)
                }
            }
        }

        // Puts back the divider visibility stored in layoutDividerVisibility, undoing the hiding
        // done in onResume.
        appBar?.layoutDivider?.let {
            it.visibility = layoutDividerVisibility
        }
    }

    /**
     * Saved under the same "sortSource" key that onCreateView reads back. A null value comes back
     * as null, which leads buildSortList to apply the default sort.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("sortSource", currentSortAndFilterParams)
    }

    /**
     * Left empty. Rows are refreshed after basket changes through the basket broadcast handled by
     * broadcastReceiver.
     */
    override fun onReceivedBasketUpdated(newItemAddedToBasket: Boolean, lineNo: Int) {

    }

    /**
     * Order matters here. checkArgs must run first because the mode flags choose the branch below.
     * The layout managers and screenWidth must be set before any reload builds an adapter with
     * them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        checkArgs()

        gridManager =
            FastSmoothScrollGridLayoutManager(activity, Utils.columnCountGridView)
        linearLayoutManager = FastSmoothScrollLayoutManager(activity)

        // Phones use the linear manager with a fixed-size hint. Tablets use the grid manager plus
        // a spacing decoration sized from the gridSpacing dimension.
        if (!Utils.isTablet) {
            binding.list.layoutManager = linearLayoutManager
            binding.list.setHasFixedSize(true)
        } else {
            val spacingInPixels =
                resources.getDimensionPixelSize(DimenIds.gridSpacing)
            binding.list.addItemDecoration(
                GridSpacingItemDecoration(
                    Utils.columnCountGridView,
                    spacingInPixels,
                    true,
                    0
                )
            )
            binding.list.layoutManager = gridManager
        }

        val dm = DisplayMetrics()

        requireActivity().windowManager?.defaultDisplay?.getMetrics(dm)

        screenWidth = dm.widthPixels

        // Tablets halve the width before it reaches the adapters; a 1600 px wide display passes
        // 800.
        if (Utils.isTablet) {
            screenWidth /= 2
        }

        when {
            // Only the first true flag in this order runs. Most modes take their title from a
            // translation. Favorites, previously purchased and brand set none here, and
            // reloadBestSellers replaces the title set here with its category name.
            forFavoriteItems -> {
                reloadFavoriteItems()
            }
            forNewItems -> {
                title = TranslationManager.translate("NewItems")
                reloadNewItems()
            }
            forSimilarProducts -> {
                title = TranslationManager.translate("SimilarProducts")
                reloadSimilarProducts()
            }
            forDiscountedItems -> {
                title = TranslationManager.translate("DiscountedItems")
                reloadDiscountedItems()
            }
            forPreviouslyPurchasedItems -> {
                reloadPreviouslyPurchasedListData()
            }
            forPopularItems -> {
                title = TranslationManager.translate("Popular")
                reloadPopularItems()
            }
            forRecommendedItems -> {
                title = TranslationManager.translate("Recommended")
                reloadRecommendedItems()
            }
            forMissedItems -> {
                title = TranslationManager.translate("PurchasedBefore")
                reloadMissedItems()
            }
            forBrandItems -> {
                reloadBrandItems()
            }
            forBestSellers -> {
                title = TranslationManager.translate("Bestsellers")
                reloadBestSellers()
            }
            else -> {
                // Both branches build the sort list. The app setting only decides whether the sort
                // toolbar is shown; the category listing then loads with the params buildSortList
                // set.
                if (Utils.appSetting?.filterCategoryDisabled == true) {
                    binding.toolbar.root.visibility = View.GONE
                    buildSortList()
                } else {
                    binding.toolbar.root.visibility = View.VISIBLE
                    buildSortList()
                }
                reloadAllItems()
            }
        }

        val intentFilter = IntentFilter()
        intentFilter.addAction("FavoritesChanged")
        intentFilter.addAction(BasketManager.getUpdateBasketIntent().action)
        // Registered in onViewCreated and removed in onDestroy. RECEIVER_NOT_EXPORTED keeps
        // broadcasts from outside the app away from it.
        ContextCompat.registerReceiver(requireContext(),broadcastReceiver, intentFilter,
            ContextCompat.RECEIVER_NOT_EXPORTED)

        binding.footer.root.visibility = View.GONE
        // Taps on the toolbar's bottom area open the sort/filter screen.
        binding.toolbar.bottomContainer.setOnClickListener {
            openSortFilterMainFragment()
        }

        // The footer starts hidden. It stays hidden only when both the sort toolbar and the brand
        // banner are visible; otherwise it is shown.
        if (binding.toolbar.root.visibility != View.GONE && specialBanner.root.visibility != View.GONE)
            return

        binding.footer.root.visibility = View.VISIBLE
    }

    /**
     * Shows the best sellers of the argument's category, fetched page by page. Without a network
     * connection it shows the offline message and adds no scroll listener, so nothing is fetched
     * later.
     */
    private fun reloadBestSellers() {
        val categoryId = args.params.selectedCategoryId
        category = realm.where(Category::class.java)
            .equalTo("id", categoryId).findFirst()

        // A category with an empty name gets a single space as title; a missing category leaves
        // the title null.
        title = category?.name
        if (title != null && title?.length == 0)
            title = " "

        itemsAdapter = ItemsAdapter(requireContext(), realm, listItems, true, screenWidth) {
            presentItemDetailScreenFromItemsFragment(it)
        }

        binding.list.adapter = itemsAdapter
        if (!ConnectivityChecker.isConnected(requireContext())) {
            binding.noResult.visibility = View.VISIBLE
            binding.noResult.tvText.text =
                TranslationManager.translate("NotConnectedToInternetError")
        } else {
            // The first page is requested only when the list is empty, so rows kept from an
            // earlier view of this fragment are not fetched twice.
            if (listItems.isEmpty())
                reloadMoreBestSellers(categoryId)

            binding.list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(
                    recyclerView: RecyclerView,
                    dx: Int,
                    dy: Int
                ) {
                    super.onScrolled(recyclerView, dx, dy)
                    linearLayoutManager?.let {
                        val visibleItemCount: Int = it.childCount
                        val totalItemCount: Int = it.getItemCount()
                        val pastVisibleItem: Int = it.findFirstVisibleItemPosition()
                        if (hasNextPage) {
                            // Loads more once the last loaded row is on screen. Example: 15 rows
                            // with 5 visible from position 10 gives 5 + 10 >= 15. Then 15 >=
                            // pageNumber * 15 holds for page 0 or 1, so the next page is
                            // requested. The check that the first position is at least 0 skips the
                            // unattached manager.
                            if (visibleItemCount + pastVisibleItem >= totalItemCount) {
                                if (pastVisibleItem >= 0) {
                                    if (totalItemCount >= pageNumber * 15) {
                                        reloadMoreBestSellers(categoryId)
                                    }
                                }
                            }
                        }
                    }

                    // Same test for the grid manager. On a phone this manager is unattached and
                    // reports -1, so it requests nothing.
                    gridManager?.let {
                        val visibleItemCount: Int = it.childCount
                        val totalItemCount: Int = it.getItemCount()
                        val pastVisibleItem: Int = it.findFirstVisibleItemPosition()
                        if (hasNextPage) {
                            if (visibleItemCount + pastVisibleItem >= totalItemCount) {
                                if (pastVisibleItem >= 0) {
                                    if (totalItemCount >= pageNumber * 15) {
                                        reloadMoreBestSellers(categoryId)
                                    }
                                }
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * Requests one page of 15 best-seller ids for the category and appends the matching local
     * items. The page number rises only while hasNextPage is true, so the first call asks for page
     * 0. Utils.customer must be set, since its id is forced non-null. Nothing is sent when
     * categoryId is null.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun reloadMoreBestSellers(categoryId: String?) {
        binding.progress.visibility = View.VISIBLE

        if (hasNextPage)
            pageNumber++

        if (categoryId != null) {
            val customer = Utils.customer
            apiRequest.getBestSellersForCategory(
                15,
                customer?.id!!,
                categoryId,
                pageNumber
            ) { itemIds, bHasNextPage, newPageNumber ->
                if (context == null) {
                    // The fragment may be detached when the answer arrives. With no context the
                    // callback returns before touching the binding.
                    return@getBestSellersForCategory
                }
                binding.progress.visibility = View.GONE
                if (itemIds != null) {
                    val items = RealmList<Item>()

                    // Ids are matched against local Realm items, and ids with no local item are
                    // dropped. A page can therefore add fewer than 15 rows.
                    for (itemId in itemIds)
                        Item.getItemQuery(realm, itemId, false).findFirst()?.let {
                            items.add(it)
                        }
                    // A missing flag ends paging, and a returned page number replaces the local
                    // counter, so the server decides which page comes next.
                    if (bHasNextPage != null)
                        hasNextPage = bHasNextPage
                    else
                        hasNextPage = false
                    if (newPageNumber != null)
                        pageNumber = newPageNumber
                    // A category with a non-zero itemCardType forces that card type on every row;
                    // otherwise each item uses its own productListLayoutType. With no category,
                    // category?.itemCardType != 0 is true but the null check fails, so the item's
                    // own type is used.
                    for (item in items) {
                        listItems.add(
                            ListItem(
                                0,
                                item,
                                null,
                                null,
                                ItemLayoutType.get(
                                    if (category?.itemCardType != 0 && category != null) category?.itemCardType!!
                                    else item.productListLayoutType
                                ),
                                false
                            )
                        )
                    }
                    itemsAdapter?.notifyDataSetChanged()
                }
                // The no-results message appears only when nothing has been loaded at all. An
                // empty later page leaves the rows already shown.
                if (itemIds == null || itemIds.isEmpty()) {
                    if (listItems.size == 0) {
                        binding.noResult.visibility = View.VISIBLE
                        binding.noResult.tvText.text =
                            TranslationManager.translate("NoResults")
                    }
                }
            }
        }
    }

    /**
     * Missed items use the same setup as the other paged modes. The adapter is set first, and
     * offline shows a message without listeners. The first page is requested only on an empty
     * list, and a scroll listener fetches further pages.
     */
    private fun reloadMissedItems() {
        itemsAdapter = ItemsAdapter(
            requireContext(),
            realm,
            listItems,
            true,
            screenWidth
        ) {
            presentItemDetailScreenFromItemsFragment(it)
        }
        binding.list.adapter = itemsAdapter

        if (!ConnectivityChecker.isConnected(activity)) {
            binding.noResult.visibility = View.VISIBLE
            binding.noResult.tvText.text =
                TranslationManager.translate("NotConnectedToInternetError")
        } else {
            if (listItems.isEmpty())
                reloadMoreMissedItems()

            binding.list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(
                    recyclerView: RecyclerView,
                    dx: Int,
                    dy: Int
                ) {
                    super.onScrolled(recyclerView, dx, dy)
                    linearLayoutManager?.let {
                        val visibleItemCount: Int = it.childCount
                        val totalItemCount: Int = it.getItemCount()
                        val pastVisibleItem: Int = it.findFirstVisibleItemPosition()
                        if (hasNextPage) {
                            if (visibleItemCount + pastVisibleItem >= totalItemCount) {
                                if (pastVisibleItem >= 0) {
                                    if (totalItemCount >= pageNumber * 15) {
                                        reloadMoreMissedItems()
                                    }
                                }
                            }
                        }
                    }

                    gridManager?.let {
                        val visibleItemCount: Int = it.childCount
                        val totalItemCount: Int = it.getItemCount()
                        val pastVisibleItem: Int = it.findFirstVisibleItemPosition()
                        if (hasNextPage) {
                            if (visibleItemCount + pastVisibleItem >= totalItemCount) {
                                if (pastVisibleItem >= 0) {
                                    if (totalItemCount >= pageNumber * 15) {
                                        reloadMoreMissedItems()
                                    }
                                }
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * Same paged setup for recommended items; reloadMoreRecommendedItems switches to the
     * basket-filtered request when forHaveYouSeenThis is set.
     */
    private fun reloadRecommendedItems() {
        itemsAdapter = ItemsAdapter(
            requireContext(),
            realm,
            listItems,
            true,
            screenWidth
        ) {
            presentItemDetailScreenFromItemsFragment(it)
        }
        binding.list.adapter = itemsAdapter

        if (!ConnectivityChecker.isConnected(requireContext())) {
            binding.noResult.visibility = View.VISIBLE
            binding.noResult.tvText.text =
                TranslationManager.translate("NotConnectedToInternetError")
        } else {
            if (listItems.isEmpty())
                reloadMoreRecommendedItems()

            binding.list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(
                    recyclerView: RecyclerView,
                    dx: Int,
                    dy: Int
                ) {
                    super.onScrolled(recyclerView, dx, dy)
                    linearLayoutManager?.let {
                        val visibleItemCount: Int = it.childCount
                        val totalItemCount: Int = it.getItemCount()
                        val pastVisibleItem: Int = it.findFirstVisibleItemPosition()
                        if (hasNextPage) {
                            if (visibleItemCount + pastVisibleItem >= totalItemCount) {
                                if (pastVisibleItem >= 0) {
                                    if (totalItemCount >= pageNumber * 15) {
                                        reloadMoreRecommendedItems()
                                    }
                                }
                            }
                        }
                    }

                    gridManager?.let {
                        val visibleItemCount: Int = it.childCount
                        val totalItemCount: Int = it.getItemCount()
                        val pastVisibleItem: Int = it.findFirstVisibleItemPosition()
                        if (hasNextPage) {
                            if (visibleItemCount + pastVisibleItem >= totalItemCount) {
                                if (pastVisibleItem >= 0) {
                                    if (totalItemCount >= pageNumber * 15) {
                                        reloadMoreRecommendedItems()
                                    }
                                }
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * Loads up to 50 similar products for the argument's item in one request, with no paging. With
     * no item id nothing is loaded and no adapter is set. When rows are already present, the
     * request is skipped.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun reloadSimilarProducts() {
        val customer: Customer?
        val itemId: String? = args.params.selectedItemId
        if (!itemId.isNullOrEmpty()) {

            itemsAdapter = ItemsAdapter(
                requireContext(),
                realm,
                listItems,
                true,
                screenWidth
            ) {
                presentItemDetailScreenFromItemsFragment(it)

            }
            binding.list.adapter = itemsAdapter

            if (this.listItems.isEmpty()) {
                customer = Utils.customer

                apiRequest.getSimilarProducts(
                    itemId,
                    customer?.id!!,
                    50
                ) { itemIds, errorMessage, error ->
                    conSessionErrorListener.onErrorResponse(error)

                    // The error goes to the session error listener before the detach check, so it
                    // is reported even when the view is gone.
                    if (context == null) {
                        return@getSimilarProducts
                    }

                    // An empty or missing answer shows the no-results view without setting its
                    // text here, unlike the paged loaders.
                    if (itemIds != null && itemIds.isNotEmpty()) {
                        binding.noResult.visibility = View.GONE
                        for (itId in itemIds) {
                            Item.getItemQuery(realm, itId, false).findFirst()?.let { item ->
                                listItems.add(
                                    ListItem(
                                        0,
                                        item,
                                        null,
                                        null,
                                        ItemLayoutType.get(
                                            if (category?.itemCardType != 0 && category != null) category?.itemCardType!!
                                            else item.productListLayoutType
                                        )
                                    )
                                )
                            }
                        }
                        itemsAdapter?.notifyDataSetChanged()
                    } else {
                        binding.noResult.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Popular items use the shared paged setup. Which request supplies the pages depends on
     * forHaveYouSeenThis.
     */
    private fun reloadPopularItems() {

        itemsAdapter = ItemsAdapter(
            requireContext(),
            realm, listItems,
            true, screenWidth
        ) {
            presentItemDetailScreenFromItemsFragment(it)
        }
        binding.list.adapter = itemsAdapter

        if (!ConnectivityChecker.isConnected(requireContext())) {
            binding.noResult.visibility = View.VISIBLE
            binding.noResult.tvText.text =
                TranslationManager.translate("NotConnectedToInternetError")
        } else {
            if (listItems.isEmpty())
                reloadMorePopularItems()

            binding.list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(
                    recyclerView: RecyclerView,
                    dx: Int,
                    dy: Int
                ) {
                    super.onScrolled(recyclerView, dx, dy)
                    linearLayoutManager?.let {
                        val visibleItemCount: Int = it.childCount
                        val totalItemCount: Int = it.getItemCount()
                        val pastVisibleItem: Int = it.findFirstVisibleItemPosition()
                        if (hasNextPage) {
                            if (visibleItemCount + pastVisibleItem >= totalItemCount) {
                                if (pastVisibleItem >= 0) {
                                    if (totalItemCount >= pageNumber * 15) {
                                        reloadMorePopularItems()
                                    }
                                }
                            }
                        }
                    }

                    gridManager?.let {
                        val visibleItemCount: Int = it.childCount
                        val totalItemCount: Int = it.getItemCount()
                        val pastVisibleItem: Int = it.findFirstVisibleItemPosition()
                        if (hasNextPage) {
                            if (visibleItemCount + pastVisibleItem >= totalItemCount) {
                                if (pastVisibleItem >= 0) {
                                    if (totalItemCount >= pageNumber * 15) {
                                        reloadMorePopularItems()
                                    }
                                }
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * Fetches a page of 15 popular ids and appends the matching local items. The request is
     * general, or filtered by the basket when forHaveYouSeenThis is set. Utils.customer must be
     * set. Paging state works as in reloadMoreBestSellers: the counter rises only while
     * hasNextPage is true, and the server's page number replaces it.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun reloadMorePopularItems() {
        binding.progress.visibility = View.VISIBLE

        if (hasNextPage)
            pageNumber++

        if (!forHaveYouSeenThis) {
            val customer = Utils.customer

            apiRequest.getPopularProducts(
                15, customer?.id!!, pageNumber
            ) { itemIds, bHasNextPage, newPageNumber, _, error ->
                conSessionErrorListener.onErrorResponse(error)
                if (context == null) {
                    return@getPopularProducts
                }
                binding.progress.visibility = View.GONE
                if (itemIds != null) {
                    val items = RealmList<Item>()

                    for (itemId in itemIds)
                        Item.getItemQuery(realm, itemId, false).findFirst()?.let {
                            items.add(it)
                        }
                    if (bHasNextPage != null)
                        hasNextPage = bHasNextPage
                    else
                        hasNextPage = false
                    if (newPageNumber != null)
                        pageNumber = newPageNumber
                    for (item in items) {
                        listItems.add(
                            ListItem(
                                0,
                                item,
                                null,
                                null,
                                ItemLayoutType.get(
                                    (if (category?.itemCardType != 0 && category != null) category?.itemCardType
                                    else item?.productListLayoutType)!!
                                )
                            )
                        )
                    }
                    itemsAdapter?.notifyDataSetChanged()
                }

                if (itemIds == null || itemIds.isEmpty()) {
                    if (listItems.size == 0) {
                        binding.noResult.visibility = View.VISIBLE
                        binding.noResult.tvText.text =
                            TranslationManager.translate("NoResults")
                    }
                }
            }

        } else {

            // The basket-filtered request sends a JSON object whose "itemsInBasket" array holds
            // the item id of each basket line. A JSONException from put is printed and the loop
            // goes on with the next line.
            val itemInBasket = JSONObject()
            val salesLines: List<SalesLine> = BasketManager.getSalesLines()
            val productsInBasket = JSONArray()

            for (salesLine in salesLines) {
                try {
                    productsInBasket.put(salesLine.item?.id!!)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            try {
                itemInBasket.put("itemsInBasket", productsInBasket)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            val customer = Utils.customer

            apiRequest.getPopularProductsFilterByBasket(
                itemInBasket, 15, customer?.id!!, pageNumber
            ) { itemIds, bHasNextPage, newPageNumber, _, error ->
                conSessionErrorListener.onErrorResponse(error)
                if (context == null) {
                    return@getPopularProductsFilterByBasket
                }
                binding.progress.visibility = View.GONE
                if (itemIds != null) {
                    val items = RealmList<Item>()

                    for (itemId in itemIds)
                        Item.getItemQuery(realm, itemId, false).findFirst()?.let {
                            items.add(it)
                        }
                    if (bHasNextPage != null)
                        hasNextPage = bHasNextPage
                    else
                        hasNextPage = false
                    if (newPageNumber != null)
                        pageNumber = newPageNumber
                    for (item in items) {
                        listItems.add(
                            ListItem(
                                0,
                                item,
                                null,
                                null,
                                ItemLayoutType.get(
                                    if (category?.itemCardType != 0 && category != null) category?.itemCardType!!
                                    else item.productListLayoutType
                                )
                            )
                        )
                    }
                    itemsAdapter?.notifyDataSetChanged()
                }

                if (itemIds == null || itemIds.isEmpty()) {
                    if (listItems.size == 0) {
                        binding.noResult.visibility = View.VISIBLE
                        binding.noResult.tvText.text =
                            TranslationManager.translate("NoResults")
                    }
                }
            }
        }
    }

    /**
     * Missed items are always requested with the basket contents, in the same JSON shape as the
     * basket-filtered popular request, 15 per page.
     */
    private fun reloadMoreMissedItems() {

        binding.progress.visibility = View.VISIBLE

        if (hasNextPage)
            pageNumber++

        val itemInBasket = JSONObject()

        val salesLines: List<SalesLine> = BasketManager.getSalesLines()
        val productsInBasket = JSONArray()

        for (salesLine in salesLines) {
            try {
                productsInBasket.put(salesLine.item?.id!!)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        try {
            itemInBasket.put("itemsInBasket", productsInBasket)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val customer = Utils.customer

        apiRequest.getMissedItemsFilterByBasket(
            itemInBasket, 15, customer?.id!!, pageNumber
        ) { itemIds, bHasNextPage, newPageNumber, _, error ->
            conSessionErrorListener.onErrorResponse(error)
            if (context == null) {
                return@getMissedItemsFilterByBasket
            }
            binding.progress.visibility = View.GONE
            if (itemIds != null) {
                val items = RealmList<Item>()

                for (itemId in itemIds)
                    Item.getItemQuery(realm, itemId, false).findFirst()?.let {
                        items.add(it)
                    }
                if (bHasNextPage != null)
                    hasNextPage = bHasNextPage
                else
                    hasNextPage = false
                if (newPageNumber != null)
                    pageNumber = newPageNumber
                for (item in items) {
                    listItems.add(
                        ListItem(
                            0,
                            item,
                            null,
                            null,
                            ItemLayoutType.get(
                                if (category?.itemCardType != 0 && category != null) category?.itemCardType!!
                                else item.productListLayoutType
                            )
                        )
                    )
                }
                itemsAdapter?.notifyDataSetChanged()
                binding.progress.visibility = View.GONE
            }
            if (itemIds == null || itemIds.isEmpty()) {
                if (listItems.size == 0) {
                    binding.noResult.visibility = View.VISIBLE
                    binding.noResult.tvText.text =
                        TranslationManager.translate("NoResults")
                }
            }
        }

    }

    /**
     * Recommended pages work like popular ones, including the basket-filtered variant for
     * forHaveYouSeenThis. The difference is that every row here uses the Normal card type and
     * ignores the category's card type.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun reloadMoreRecommendedItems() {
        binding.progress.visibility = View.VISIBLE

        if (hasNextPage)
            pageNumber++

        if (!forHaveYouSeenThis) {
            val customer = Utils.customer

            apiRequest.getRecommendedProducts(
                15, customer?.id!!, pageNumber
            ) { itemIds, bHasNextPage, newPageNumber, _, error ->
                conSessionErrorListener.onErrorResponse(error)
                if (context == null) {
                    return@getRecommendedProducts
                }
                binding.progress.visibility = View.GONE
                if (itemIds != null) {
                    val items = RealmList<Item>()

                    for (itemId in itemIds)
                        Item.getItemQuery(realm, itemId, false).findFirst()?.let {
                            items.add(it)
                        }
                    if (bHasNextPage != null)
                        hasNextPage = bHasNextPage
                    else
                        hasNextPage = false
                    if (newPageNumber != null)
                        pageNumber = newPageNumber
                    for (item in items) {
                        listItems.add(
                            ListItem(
                                0,
                                item,
                                null,
                                null,
                                ItemLayoutType.Normal
                            )
                        )
                    }
                    itemsAdapter?.notifyDataSetChanged()
                    binding.progress.visibility = View.GONE
                }

                if (itemIds == null || itemIds.isEmpty()) {
                    if (listItems.size == 0) {
                        binding.noResult.visibility = View.VISIBLE
                        binding.noResult.tvText.text =
                            TranslationManager.translate("NoResults")
                    }
                }
            }

        } else {

            val itemInBasket = JSONObject()

            val salesLines: List<SalesLine> = BasketManager.getSalesLines()
            val productsInBasket = JSONArray()

            for (salesLine in salesLines) {
                try {
                    productsInBasket.put(salesLine.item?.id!!)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            try {
                itemInBasket.put("itemsInBasket", productsInBasket)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            val customer = Utils.customer

            apiRequest.getRecommendedProductsFilterByBasket(
                itemInBasket, 15, customer?.id!!, pageNumber
            ) { itemIds, bHasNextPage, newPageNumber, _, error ->
                conSessionErrorListener.onErrorResponse(error)
                if (context == null) {
                    return@getRecommendedProductsFilterByBasket
                }
                binding.progress.visibility = View.GONE
                if (itemIds != null) {
                    val items = RealmList<Item>()

                    for (itemId in itemIds)
                        Item.getItemQuery(realm, itemId, false).findFirst()?.let {
                            items.add(it)
                        }
                    if (bHasNextPage != null)
                        hasNextPage = bHasNextPage
                    else
                        hasNextPage = false
                    if (newPageNumber != null)
                        pageNumber = newPageNumber
                    for (item in items) {
                        listItems.add(
                            ListItem(
                                0,
                                item,
                                null,
                                null,
                                ItemLayoutType.Normal
                            )
                        )
                    }
                    itemsAdapter?.notifyDataSetChanged()
                    binding.progress.visibility = View.GONE
                }

                if (itemIds == null || itemIds.isEmpty()) {
                    if (listItems.size == 0) {
                        binding.noResult.visibility = View.VISIBLE
                        binding.noResult.tvText.text =
                            TranslationManager.translate("NoResults")
                    }
                }
            }
        }
    }

    /**
     * Lists every local item flagged soldToCustomer, ordered by sortOrder then id, in one
     * synchronous query with no network use. An empty result shows the translated
     * "YouDoNotHaveAnyItems" text.
     */
    private fun reloadPreviouslyPurchasedListData() {
        val query: RealmQuery<Item>? = Item.getItemsQuery(realm, false)
        val items: RealmResults<Item>? =
            query?.and()?.equalTo("soldToCustomer", true)?.sort(
                "sortOrder",
                Sort.ASCENDING,
                "id",
                Sort.ASCENDING
            )?.findAll()
        listItems.clear()

        for (item in items!!) {
            listItems.add(
                ListItem(0,
                item, null, null,
                ItemLayoutType.get(
                    (if (category?.itemCardType != 0 && category != null) category?.itemCardType
                    else item?.productListLayoutType)!!
                ), false
            ))
        }

        itemsAdapter = ItemsAdapter(
            requireContext(),
            realm,
            listItems,
            true,
            screenWidth
        ) {
            presentItemDetailScreenFromItemsFragment(it)
        }
        binding.list.adapter = itemsAdapter

        if (listItems.isEmpty() && listItems.size == 0) {
            binding.noResult.visibility = View.VISIBLE
            binding.noResult.tvText.text = TranslationManager.translate("YouDoNotHaveAnyItems")
        }
    }

    /**
     * Discounted items come from PLLQueryHelper.getPromotionItemIds, called with the customer's
     * id, price group and discount group. Without a customer the list is cleared and no adapter is
     * set.
     */
    private fun reloadDiscountedItems() {
        val customer: Customer? = Utils.customer
        var prodsInfo: ArrayList<String>? = null
        if (customer != null) {
            prodsInfo = PLLQueryHelper.getPromotionItemIds(
                customer.id,
                customer.priceGroup, customer.discountGroup
            )
        }
        listItems.clear()
        if (prodsInfo != null) {
            for (productInfo in prodsInfo) {
                val product: Item? = realm.where(Item::class.java)
                    .equalTo(
                        "id", productInfo
                    ).findFirst()
                // items missing from the local database are skipped
                val layoutType = (if (category?.itemCardType != 0 && category != null) category?.itemCardType
                else product?.productListLayoutType) ?: continue
                val listItem = ListItem(
                    0,
                    product,
                    null,
                    null,
                    ItemLayoutType.get(layoutType)
                )
                // When the category sets a card type, the layout type is non-null even for an id
                // missing from Realm. The continue above then does not skip it, and this check
                // drops the row instead.
                if (listItem.item != null)
                    listItems.add(listItem)
            }
            itemsAdapter = ItemsAdapter(
                requireContext(),
                realm,
                listItems,
                true,
                screenWidth
            ) {
                presentItemDetailScreenFromItemsFragment(it)
            }
            binding.list.adapter = itemsAdapter
        }
    }

    /**
     * New items are the local items with isNew set, ordered by sortOrderForNewItems and then id.
     */
    private fun reloadNewItems() {
        val query: RealmQuery<Item>? = Item.getItemsQuery(realm, false)
        val newItems: RealmResults<Item>? =
            query?.equalTo("isNew", true)
                ?.sort("sortOrderForNewItems", Sort.ASCENDING, "id", Sort.ASCENDING)?.findAll()
        listItems.clear()

        for (newItem in newItems!!) {
            listItems.add(
                ListItem(
                    0,
                    newItem,
                    null,
                    null,
                    ItemLayoutType.get(
                        (if (category?.itemCardType != 0 && category != null) category?.itemCardType
                        else newItem?.productListLayoutType)!!
                    )
                )
            )
        }
        itemsAdapter = ItemsAdapter(
            requireContext(),
            realm,
            listItems,
            true,
            screenWidth
        ) {
            presentItemDetailScreenFromItemsFragment(it)
        }
        binding.list.adapter = itemsAdapter
    }

    /**
     * Lists liked items ordered by sortOrder then id, and builds a fresh adapter. The receiver
     * calls it again after each favorites change, so it sets the no-results view both ways: shown
     * for an empty list, hidden otherwise.
     */
    private fun reloadFavoriteItems() {
        val query: RealmQuery<Item>? = Item.getItemsQuery(realm, false)
        val items: RealmResults<Item>? =
            query?.and()?.equalTo("isLiked", true)
                ?.sort("sortOrder", Sort.ASCENDING, "id", Sort.ASCENDING)?.findAll()
        listItems.clear()

        for (item in items!!) {
            listItems.add(
                ListItem(
                    0,
                    item,
                    null,
                    null,
                    ItemLayoutType.get(
                        (if (category?.itemCardType != 0 && category != null) category?.itemCardType
                        else item?.productListLayoutType)!!
                    )
                )
            )
        }

        itemsAdapter = ItemsAdapter(
            requireContext(),
            realm, listItems,
            true, screenWidth
        ) {
            presentItemDetailScreenFromItemsFragment(it)
        }
        binding.list.adapter = itemsAdapter

        if (listItems.isEmpty() && listItems.size == 0) {
            binding.noResult.visibility = View.VISIBLE
            binding.noResult.tvText.text = TranslationManager.translate("NoResults")
        } else
            binding.noResult.visibility = View.GONE
    }

    /**
     * Brand mode fills the banner with the brand found by the brandCode argument and lists that
     * brand's items. A found brand must have a visualUrl, which is forced non-null. With no brand,
     * the image is hidden and the banner title gets a null name.
     */
    private fun reloadBrandItems() {
        specialBanner.root.visibility = View.VISIBLE

        val id = args.params.brandCode

        val brand: Brand? = realm.where(Brand::class.java)
            .equalTo("code", id).findFirst()
        val brandName = brand?.description

        if (brand != null) {
            ImageLoader.loadImage(
                specialBanner.root.findViewById<AppCompatImageView>(UiViewIds.bannerImage),
                brand.visualUrl!!
            )
        } else {
            specialBanner.root.findViewById<AppCompatImageView>(UiViewIds.bannerImage)
                .visibility = View.GONE
        }

        specialBanner.root.findViewById<LinearLayout>(UiViewIds.backButton)
            .setOnClickListener {
                findNavController().popBackStack()
            }
        specialBanner.root.findViewById<AppCompatTextView>(UiViewIds.bannerTitle).text =
            brandName
        // As the banner collapses, the image fades: alpha is 1 - percentage / 100, so 40 percent
        // collapsed gives 0.6.
        specialBanner.root.addOnOffsetChangedListener(
            object : AppBarStateChangeListener() {
                override fun onStateChanged(
                    appBarLayout: AppBarLayout,
                    state: AppBarState?,
                    percentage: Int
                ) {
                    specialBanner.root.findViewById<AppCompatImageView>(UiViewIds.bannerImage)
                        .alpha = (1 - (percentage / 100.0)).toFloat()
                    // COLLAPSED and IDLE2 use the collapsed title color, an accent back icon and a
                    // highlight status bar. EXPANDED and IDLE1 use highlight for the title and
                    // icon, with an accent status bar. The status bar changes only on phones, and
                    // onPause resets it.
                    when (state) {
                        AppBarState.COLLAPSED -> {
                            context?.let { mContext ->
                                specialBanner.root.findViewById<AppCompatTextView>(UiViewIds.bannerTitle)
                                    .setTextColor(
                                        ContextCompat.getColor(
                                            mContext,
                                            ColorRes.bannerTitleCollapsed
                                        )
                                    )
                                (specialBanner.root.findViewById(ViewIds.bannerBackIcon) as AppCompatImageView).setImageViewTint(
                                    ContextCompat.getColor(
                                        mContext,
                                        ColorIds.bannerAccent
                                    )
                                )
                                if (!Utils.isTablet)
                                    activity?.let { activity ->
                                        applyStatusBarColor(activity,
                                            mContext,
                                            ColorRes.highlight
                                        )
                                    }
                            }
                        }
                        AppBarState.EXPANDED -> {
                            context?.let { mContext ->
                                specialBanner.root.findViewById<AppCompatTextView>(UiViewIds.bannerTitle)
                                    .setTextColor(
                                        ContextCompat.getColor(
                                            mContext,
                                            ColorRes.highlight
                                        )
                                    )
                                (specialBanner.root.findViewById(ViewIds.bannerBackIcon) as AppCompatImageView).setImageViewTint(
                                    ContextCompat.getColor(
                                        mContext,
                                        ColorRes.highlight
                                    )
                                )
                                if (!Utils.isTablet)
                                    activity?.let { activity ->
                                        applyStatusBarColor(activity,
                                            mContext,
                                            ColorIds.bannerAccent
                                        )
                                    }
                            }
                        }
                        AppBarState.IDLE1 -> {
                            context?.let { mContext ->
                                specialBanner.root.findViewById<AppCompatTextView>(UiViewIds.bannerTitle)
                                    .setTextColor(
                                        ContextCompat.getColor(
                                            mContext,
                                            ColorRes.highlight
                                        )
                                    )
                                (specialBanner.root.findViewById(ViewIds.bannerBackIcon) as AppCompatImageView).setImageViewTint(
                                    ContextCompat.getColor(
                                        mContext,
                                        ColorRes.highlight
                                    )
                                )
                                if (!Utils.isTablet)
                                    activity?.let { activity ->
                                        applyStatusBarColor(activity,
                                            mContext,
                                            ColorIds.bannerAccent
                                        )
                                    }
                            }
                        }
                        AppBarState.IDLE2 -> {
                            context?.let { mContext ->
                                specialBanner.root.findViewById<AppCompatTextView>(UiViewIds.bannerTitle)
                                    .setTextColor(
                                        ContextCompat.getColor(
                                            mContext,
                                            ColorRes.bannerTitleCollapsed
                                        )
                                    )
                                (specialBanner.root.findViewById(ViewIds.bannerBackIcon) as AppCompatImageView).setImageViewTint(
                                    ContextCompat.getColor(
                                        mContext,
                                        ColorIds.bannerAccent
                                    )
                                )
                                if (!Utils.isTablet)
                                    activity?.let { activity ->
                                        applyStatusBarColor(activity,
                                            mContext,
                                            ColorRes.highlight
                                        )
                                    }
                            }
                        }
                        else -> {}
                    }
                }
            })
        // Items whose brand code equals the argument, ordered by sortOrder and then id.
        val query: RealmQuery<Item>? = Item.getItemsQuery(realm, false)
        val items: RealmResults<Item>? =
            query?.and()?.equalTo("brand.code", id)
                ?.sort("sortOrder", Sort.ASCENDING, "id", Sort.ASCENDING)?.findAll()

        listItems.clear()
        for (item in items!!) {
            listItems.add(
                ListItem(
                    0,
                    item,
                    null,
                    null,
                    ItemLayoutType.get(
                        (if (category?.itemCardType != 0 && category != null) category?.itemCardType
                        else item?.productListLayoutType)!!
                    )
                )
            )
        }
        itemsAdapter = ItemsAdapter(
            requireContext(),
            realm,
            listItems,
            true,
            screenWidth
        ) {
            presentItemDetailScreenFromItemsFragment(it)
        }
        binding.list.adapter = itemsAdapter
    }

    /**
     * Loads the category listing for the category id in the arguments. That category must exist in
     * Realm, because it is forced non-null. A null or empty name makes the id the title. After
     * loadData, the heading rows become the chip bar, which is shown only when there is at least
     * one.
     */
    private fun reloadAllItems() {
        val selectedCatId = args.params.selectedCategoryId
        this.selectedCategoryId = selectedCatId

        category = realm.where(Category::class.java)
            .equalTo("id", selectedCatId).findFirst() as Category?
        title = category!!.name

        if (title == null || title!!.isEmpty()) {
            title = category!!.id
        }

        // A Realm object becomes invalid when its row is deleted or its Realm is closed. In that
        // case the category is looked up again by id before use.
        if (!category!!.isValid()) {
            category = realm.where(Category::class.java)
                .equalTo("id", selectedCatId).findFirst() as Category?
        }

        loadData(category!!, selectedCategoryId!!)
        subCategoryList.clear()
        subCategoryList = checkSubCategoriesList()
        if (subCategoryList.size != 0) {
            binding.contentLayout.visibility = View.VISIBLE
            loadCategoryFilter(subCategoryList)
        }
    }

    /**
     * Collects the heading rows in list order, skipping any row equal to one already taken. Each
     * collected row becomes one chip.
     */
    private fun checkSubCategoriesList(): ArrayList<ListItem> {
        val subCategoriesList = ArrayList<ListItem>()
        for (i in 0 until listItems.size) {
            if (listItems[i].type == ItemLayoutType.GroupTitle && !subCategoriesList.contains(
                    listItems[i]
                )
            )
                subCategoriesList.add(listItems[i])
        }
        return subCategoriesList
    }

    /**
     * Opens the sort/filter screen with the current params. If none exist yet, it uses default
     * params with a single category filter group for the shown category. The category's items are
     * published to the provider named by tagForItems before launch, and if the category gives no
     * items nothing opens. The category must be loaded, since its id is forced non-null.
     */
    private fun openSortFilterMainFragment() {
        val intent = Intent(requireContext(), SortFilterMainActivity::class.java)

        val selections: ArrayList<ItemFilterSelection> = arrayListOf()
        selections.add(ItemFilterSelection(category?.id!!, category!!.name))
        val groups: ArrayList<ItemFilterGroup> = arrayListOf()
        groups.add(
            ItemFilterGroup(
                ItemFilterType.Category,
                selections
            )
        )
        val source = currentSortAndFilterParams ?: SortAndFilterParams(
            listItemSortList, listItemSortList.first { it.isDefault }, groups, tagForItems, false
        )
        intent.putExtra("delegate", source)

        val items = category?.getAllItems(realm)
        if (items != null) {
            ItemFilterProvider.getInstance(tagForItems).result = items
            startSortFilterMainActivity.launch(intent)
        }
    }

    /**
     * Default params are the default sort entry with no filter groups. They need buildSortList to
     * have marked one entry as default.
     */
    private fun sortItemsByDefault() {
        val type = listItemSortList.first { it.isDefault }
        val groups: ArrayList<ItemFilterGroup> = arrayListOf()

        currentSortAndFilterParams = SortAndFilterParams(
            listItemSortList, type, groups, tagForItems, false
        )
    }

    /**
     * Rebuilds the category rows. An empty list gets a new adapter; otherwise the existing
     * adapter, built on the same listItems, is attached again. The list and positions are cleared
     * together, so heading indices always refer to the current rows.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun loadData(category: Category, selectedCategoryId: String?) {
        val isEmpty = listItems.isEmpty()

        if (isEmpty) {
            itemsAdapter = ItemsAdapter(requireActivity(), realm, listItems, true, screenWidth) {
                presentItemDetailScreenFromItemsFragment(it)
            }
            binding.list.adapter = itemsAdapter
        } else {
            binding.list.adapter = itemsAdapter
        }

        this.listItems.clear()
        positions.clear()

        fillData(listItems, category, selectedCategoryId)

        // A lone heading offers no choice between sections. It is removed from the list and from
        // positions, and the chips are rebuilt from the rows that are left.
        val mainItems = listItems.filter { it.type == ItemLayoutType.GroupTitle }

        if (mainItems.size == 1) {
            val mainItem = listItems.first { it.type == ItemLayoutType.GroupTitle }
            val position = listItems.indexOf(mainItem)
            // positions holds Int values, so remove here deletes the value equal to the index, not
            // the element at that index.
            positions.remove(position)
            listItems.remove(mainItem)
            subCategoryList.clear()
            subCategoryList = checkSubCategoriesList()
            loadCategoryFilter(subCategoryList)
        }

        itemsAdapter?.notifyDataSetChanged()

        // The toolbar count leaves out heading rows.
        binding.toolbar.setItemCount(listItems.filter { it.item != null }.size)
    }

    /**
     * Appends rows for one category and then, depth first, for each subcategory that is not
     * hidden. Items are sorted by the selected field, or by sortOrder then id when there is none.
     * They then pass through the filter provider when params exist. Any exception stops the walk
     * and is printed, leaving the rows added so far.
     */
    private fun fillData(
        listItems: ArrayList<ListItem>,
        category: Category,
        selectedCategoryId: String?
    ) {
        try {
            // The selected category counts only if it is not hidden. When it is missing, rows get
            // no subCategoryName and the extra heading below is never added.
            val selectedCat =
                realm.where(Category::class.java)
                    .equalTo("id", selectedCategoryId)
                    .and()
                    .equalTo("isHidden", false)
                    .findFirst() as Category?

            val cat = currentSortAndFilterParams?.selected

            // getSortFieldName gives null for best match or no selection, which picks the
            // sortOrder and id order. With a field, isAscending decides the direction.
            val query = getSortFieldName(cat?.field)?.let { sortFieldName ->
                category.getItems(realm).sort(
                    sortFieldName,
                    if (currentSortAndFilterParams!!.selected!!.isAscending)
                        Sort.ASCENDING
                    else
                        Sort.DESCENDING
                ) ?: category.getItems(realm).where()
                    .sort("sortOrder", Sort.ASCENDING, "id", Sort.ASCENDING)
                    .findAll()
            } ?: category.getItems(realm).where()
                .sort("sortOrder", Sort.ASCENDING, "id", Sort.ASCENDING)
                .findAll()

            // With params, the filter provider narrows the sorted items by the selected filters;
            // without them, the sorted items are used as they are.
            val items = currentSortAndFilterParams?.let { st ->
                ItemFilterProvider.getInstance(tagForItems).calculateFilters(
                    st,
                    null,
                    query
                )
            } ?: query

            // A category that has both its own items and subcategories gets a main heading (isMain
            // true). Its index goes into positions, so the heading spans the grid.
            if (category.getItemsCount(realm) > 0 && category.getSubCategorySize(realm) > 0) {
                listItems.add(ListItem(0, null, null, category, ItemLayoutType.GroupTitle, true))
                positions.add(listItems.size - 1)
            }

            // For a category that is not main, a second heading is named by its path under the
            // selected category. It is added only when three conditions hold: the category has no
            // subcategories, it is not the selected category itself, and the selected category has
            // items or subcategories.
            if (category.isMain().not()) {
                if (category.getSubCategorySize(realm) > 0 || items.size > 0) {
                    val item =
                        ListItem(0, null, null, category, ItemLayoutType.GroupTitle, false)

                    selectedCat?.let {
                        item.subCategoryName = getCategoryPath(it, category)
                    }
                    if (category.getSubCategorySize(realm) == 0 && item.category!!.id != selectedCategoryId) {
                        selectedCat?.let {
                            if (it.itemCount > 0 || it.getSubCategorySize(realm) > 0) {
                                listItems.add(item)
                                positions.add(listItems.size - 1)
                            }
                        }
                    }
                }
            }

            // The card type comes from the category when non-zero, else from the item. Rows keep
            // their index within this category, and items without objSalesunitOfMeasure are left
            // out.
            for (i in 0 until items.size) {
                val item = items[i]

                val itemCardType = if (category.itemCardType == 0) item!!.productListLayoutType
                else category.itemCardType

                val type = ItemLayoutType.get(itemCardType)
                val part = ListItem(i, item, null, null, type, false)

                selectedCat?.let {
                    part.subCategoryName = getCategoryPath(it, category)
                }

                if (item?.objSalesunitOfMeasure != null)
                    listItems.add(part)
            }
            // A category with an empty subcategory list is a leaf: its id is recorded and the walk
            // returns.
            if (category.subCategories?.size == 0) {
                categoryIdList.add(category.id!!)
                return
            }

            category.subCategories!!.forEach { subCat ->
                if (subCat!!.isHidden == false) {
                    fillData(listItems, subCat, selectedCategoryId)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Finds the row a chip scrolls to. That is the first row whose category's first parent is the
     * given category, or whose category is the given one. Only rows with a category are checked,
     * and with no match it returns 0, the top of the list.
     */
    private fun findIndexForCategory(category: Category): Int {
        for (i in 0 until listItems.size) {
            if (listItems[i].category != null) {
                listItems[i].category?.let { cat ->
                    if (cat.parentCategories != null && cat.parentCategories!!.size > 0) {
                        val parent = cat.parentCategories?.first()
                        if (parent != null && parent.id == category.id)
                            return i
                    }

                    if (cat.id == category.id)
                        return i
                }
            }
        }

        return 0
    }

    /**
     * Gives the category's path below the selected category by splitting its full path on the
     * selected path plus " > ". Suppose getParentPath returns "Food" and "Food > Dairy > Cheese":
     * the split gives ["", "Dairy > Cheese"], and the result is "Dairy > Cheese". The selected
     * category itself yields a single part and so an empty string.
     */
    private fun getCategoryPath(selectedCategory: Category, category: Category): String {
        val selectedPath = selectedCategory.getParentPath(selectedCategory, selectedCategory.name)
        val path = category.getParentPath(category, category.name)
        val parts = path.split("$selectedPath > ").toTypedArray()
        if (parts.size > 1)
            return parts[1]
        return ""
    }

    /**
     * Maps a sort field to its Realm field name. Best match and null map to null, which fillData
     * treats as the default order.
     */
    private fun getSortFieldName(field: ListItemSortField?): String? {
        return when (field) {
            ListItemSortField.ItemId -> "id"
            ListItemSortField.ItemName -> "itemName"
            ListItemSortField.PurchasedBefore -> "lastPurchaseDate"
            else -> null
        }
    }

    /**
     * Rebuilds the chip bar from the heading rows. Main headings show the category name; others
     * show the path stored in subCategoryName, which must be set. After adding scroll tracking, it
     * waits 500 ms and, if the list is still at the top, highlights the chip for position 0.
     */
    private fun loadCategoryFilter(subCategoriesList: ArrayList<ListItem>) {
        binding.contentLayout.removeAllViews()

        for (i in 0 until subCategoriesList.size) {
            val chip = ChipView(requireContext(), null, 0)

            if (subCategoriesList[i].isMain) {
                chip.setTitleText(subCategoriesList[i].category?.name!!)
            } else {
                chip.setTitleText(subCategoriesList[i].subCategoryName!!)
            }

            chip.layout.background =
                ContextCompat.getDrawable(requireContext(), DrawableIds.chipBackground)

            val params = chip.layout.layoutParams as ViewGroup.MarginLayoutParams
            // Margins are in pixels: each chip gets 12 px on its right side only.
            params.setMargins(0, 0, 12, 0)

            chip.layoutParams = params

            // The end icon is 16 dp square, converted and rounded to whole pixels.
            chip.imgEndIcon.layoutParams.height =
                Utils.convertDpToPixel(16f, requireContext()).roundToInt()
            chip.imgEndIcon.layoutParams.width =
                Utils.convertDpToPixel(16f, requireContext()).roundToInt()
            chip.imgEndIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    requireActivity(),
                    DrawableIds.chipEndIcon
                )
            )
            chip.imgEndIcon.imageTintList =
                ContextCompat.getColorStateList(requireActivity(), ColorRes.chipIconTint)

            // Tapping a chip removes every scroll listener, so the automatic highlighting does not
            // react to the smooth scroll. It then highlights the chosen chip and adds the tracking
            // back 2000 ms later. Removing the listeners also drops any paging listener on the
            // list.
            chip.setOnClickListener {
                binding.list.clearOnScrollListeners()
                val category = subCategoriesList[i].category!!
                val index = findIndexForCategory(category)

                binding.list.smoothScrollToPosition(index)
                refreshSelectedSubCategory(index, subCategoriesList)
                Handler(Looper.getMainLooper()).postDelayed({
                    addRVItemsOnScrollListeners(subCategoriesList)
                }, 2000)
            }

            binding.contentLayout.addView(chip)
        }

        addRVItemsOnScrollListeners(subCategoriesList)

        Handler(Looper.getMainLooper()).postDelayed({
            // canScrollVertically(-1) is false when the list cannot scroll up any further, meaning
            // it is at the top.
            if (!binding.list.canScrollVertically(-1)) {
                refreshSelectedSubCategory(0, subCategoriesList)
            }
        }, 500)
    }

    /**
     * Adds a listener that, at most once per 1000 ms, takes the first visible position and
     * highlights the matching chip 250 ms later. With events at 0, 400 and 1200 ms, only the
     * events at 0 and 1200 are handled. The unattached manager reports -1 and is skipped.
     */
    private fun addRVItemsOnScrollListeners(subCategoriesList: ArrayList<ListItem>) {
        binding.list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(
                recyclerView: RecyclerView,
                dx: Int,
                dy: Int
            ) {
                if (System.currentTimeMillis() - lastScrollStateCheck > 1000) {
                    super.onScrolled(recyclerView, dx, dy)
                    linearLayoutManager?.let {
                        val first = it.findFirstVisibleItemPosition()
                        if (first != -1) {
                            Handler(Looper.getMainLooper()).postDelayed({
                                refreshSelectedSubCategory(first, subCategoriesList)
                            }, 250)
                        }
                    }

                    gridManager?.let {
                        val first = it.findFirstVisibleItemPosition()
                        if (first != -1) {
                            Handler(Looper.getMainLooper()).postDelayed({
                                refreshSelectedSubCategory(first, subCategoriesList)
                            }, 250)
                        }
                    }

                    lastScrollStateCheck = System.currentTimeMillis()
                }
            }
        })
    }

    /**
     * Walks the chips in order, pairing each with the entry at the same index in
     * subCategoriesList, and highlights every chip whose range contains index. A range starts at
     * the chip category's row found by findIndexForCategory. It ends that many rows further on,
     * counting the adapter rows whose item has that category as subCategoryId, with both ends
     * inclusive. A heading at 5 with 4 such items covers 5 to 9.
     */
    private fun refreshSelectedSubCategory(index: Int, subCategoriesList: ArrayList<ListItem>) {
        context?.let { context ->
            var chipIndex = 0
            for (chip in binding.contentLayout.children) {
                chip as ChipView
                // When there are more chips than list entries, the lookup throws
                // IndexOutOfBoundsException. It is printed, chipIndex is not advanced, and the
                // chip keeps its current look.
                try {
                    val category = subCategoriesList[chipIndex].category!!
                    val firstItemIndex = findIndexForCategory(category)

                    val itemCount = itemsAdapter?.items?.let { list ->
                        val filteredList = ArrayList<ListItem>()
                        list.forEach {
                            if (it.item?.subCategoryId == subCategoriesList[chipIndex].category?.id)
                                filteredList.add(it)
                        }

                        filteredList.size
                    }

                    if (index >= firstItemIndex && index <= firstItemIndex + (itemCount ?: 0)) {
                        chip.tvTitle.setTextColor(
                            ContextCompat.getColor(
                                context,
                                ColorIds.chipTitleSelected
                            )
                        )
                        chip.imgEndIcon.imageTintList = ContextCompat.getColorStateList(
                            requireActivity(),
                            ColorRes.highlight
                        )
                        chip.layout.background =
                            ContextCompat.getDrawable(context, DrawableIds.chipBackgroundSelected)

                        // Centers the selected chip in the horizontal scroller. With chip x 600,
                        // scroller width 400 and chip width 100, the target scrollX is 600 - 200 +
                        // 50 = 450, animated over 250 ms.
                        ObjectAnimator.ofInt(
                            binding.scroll,
                            "scrollX",
                            chip.x.toInt() - binding.scroll.measuredWidth / 2 + chip.measuredWidth / 2
                        ).setDuration(250).start()
                    } else {
                        chip.tvTitle.setTextColor(
                            ContextCompat.getColor(
                                context,
                                ColorIds.chipTitle
                            )
                        )
                        chip.imgEndIcon.imageTintList = ContextCompat.getColorStateList(
                            requireActivity(),
                            ColorRes.chipIconTint
                        )
                        chip.layout.background =
                            ContextCompat.getDrawable(context, DrawableIds.chipBackground)
                    }
                    chipIndex++
                } catch (e: IndexOutOfBoundsException) {
                    e.printStackTrace()
                }
            }
        }
    }


}
