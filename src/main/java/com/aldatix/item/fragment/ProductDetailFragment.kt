/*
 * Shows one item from the local Realm store and lets the user choose a unit of measure, enter a
 * quantity and add it to the basket. onCreate resolves the item id, start quantity, unit code and
 * campaign numbers from constructor values and navigation arguments. onCreateView then loads the
 * item and runs the prepare steps that fill the header, image pager, unit list, similar items,
 * pre-order campaigns, price bar, attributes and detail tabs. The selected unit and the typed
 * quantity together drive every price shown, and the prices are recomputed on each edit. A
 * receiver registered in onViewCreated handles keyboard and favorites broadcasts, and basket
 * updates refresh the summary row and adapters; the like button waits for the server before Realm
 * is updated and FavoritesChanged is broadcast.
 */
package com.aldatix.item.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.aldatix.R
import com.aldatix.EdafApplication
import com.aldatix.base.BaseFragment
import com.aldatix.basket.activity.SalesLineEditDialog
import com.aldatix.item.adapter.FragmentListAdapter
import com.aldatix.item.adapter.ProductDetailPreOrderHeaderAdapter
import com.aldatix.item.adapter.UnitOfMeasureAdapter
import com.aldatix.libraries.ui.components.listItems.EdfSingleLineLayout
import com.aldatix.managers.BasketManager
import com.aldatix.managers.ConnectionManager
import com.aldatix.managers.EditTextUtils
import com.aldatix.managers.ImageCacheManager
import com.aldatix.managers.TranslationManager
import com.aldatix.managers.ViewAnimations
import com.aldatix.managers.presentItemDetailScreenFromItemDetailFragment
import com.aldatix.managers.presentItemsScreenFromItemDetailFragment
import com.aldatix.managers.presentItemsScreenFromModal
import com.aldatix.managers.presentItemsScreenFromProductDetailFragment
import com.aldatix.models.AppSetting
import com.aldatix.models.CrossReference
import com.aldatix.models.Item
import com.aldatix.models.LastPrice
import com.aldatix.models.ListData
import com.aldatix.models.PreOrderCampaignHeader
import com.aldatix.models.PreOrderCampaignLine
import com.aldatix.models.ScreenType
import com.aldatix.models.UnitOfMeasure
import com.aldatix.models.Visual
import com.aldatix.preordercampaigns.adapter.CompactItemsAdapter
import com.aldatix.preordercampaigns.adapter.ItemSize
import com.aldatix.shared.activities.BarcodeScannerActivity
import com.aldatix.shared.activities.ImageViewerActivity
import com.aldatix.shared.utils.KeyboardUtils
import com.aldatix.shared.utils.Utils
import com.google.android.material.tabs.TabLayoutMediator
import databinding.FragmentProductDetailBinding
import app.ui.dpToPx
import app.ui.setImageViewTint
import app.ui.underlineText as toUnderlined
import io.realm.RealmList
import io.realm.Sort
import app.media.ImagePagerAdapter
import app.media.MediaListItem
import pricing.PriceResolver
import com.aldatix.R as UiR
import kotlin.math.roundToInt

/**
 * Constructor values serve screens that create this fragment directly, and navigation arguments
 * fill in whatever they leave null. The exception is the item id: a non-null selectedItemId in the
 * navigation arguments wins over itemIdToShow. isModal only picks which presenter or close action
 * is used, so the same fragment works both in the back stack and inside a modal activity.
 */
@Suppress("NAME_SHADOWING")
class ProductDetailFragment(private var itemIdToShow: String? = null, private var fromCamera: Boolean? = null, private var count: String? = null, private var isModal: Boolean? = null) : BaseFragment() {

    /**
     * Read in onCreate; params supplies the pre-order header and line numbers, the selected item
     * id, the starting quantity text, the unit code and the fromCamera flag.
     */
    private val args: ProductDetailFragmentArgs by navArgs()

    /**
     * Set in onCreateView and cleared in onDestroy, so callbacks that arrive later reach views
     * through safe calls.
     */
    var binding: FragmentProductDetailBinding? = null

    /**
     * Refilled by reloadSimilarProducts from the ids returned by the similar-products request; ids
     * with no local Item are left out.
     */
    private val similarItems = RealmList<Item>()
    /**
     * Filled only while empty, from the item's itemVisuals; when the item has none, a single empty
     * Visual is added so the pager still has one page.
     */
    private val visuals = ArrayList<MediaListItem>()
    /**
     * Units offered in thirdList after the sales filters in prepareUnitOfMeasures; the list is
     * passed to UnitOfMeasureAdapter and is cleared and refilled on each prepare.
     */
    private val unitOfMeasures = ArrayList<UnitOfMeasure>()

    /**
     * Inflated by prepareProfitLayout into the input bar. calculateRecommendedPriceProfit shows it
     * only when the recommended-price setting is on, the item's recommendedPrice is non-zero and
     * the user may see prices.
     */
    private var viewProfit: View? = null

    private var tvTotalProfit: AppCompatTextView? = null
    private var tvRecommendedPrice: AppCompatTextView? = null
    private var tvRecommendedProfit: AppCompatTextView? = null

    /**
     * Starting quantity text: the constructor count if given, else the navigation argument.
     * updateValueBasketOperationLayout writes it into the quantity field, or "1" when it is null
     * or empty.
     */
    private var itemCount: String? = null

    /**
     * Code of the chosen unit. It starts from the navigation argument and falls back to the item's
     * sales unit in onCreateView; changeSelectedUnitOfMeasure then keeps it in step with
     * selectedUnitOfMeasure.
     */
    private var unitOfMeasureCode: String? = null
    /**
     * Built in prepareUnitOfMeasures only when both item and context exist. The KeyboardWillShow
     * handler and the add-to-basket button read it directly, while onReceivedBasketUpdated checks
     * isInitialized first.
     */
    private lateinit var unitOfMeasureAdapter: UnitOfMeasureAdapter
    private lateinit var campaignLinesAdapter: ProductDetailPreOrderHeaderAdapter
    private lateinit var adapter: FragmentListAdapter
    /**
     * Kept so setupViewPager can detach the mediator from an earlier call before attaching a new
     * one to the same tabs and pager.
     */
    private var tabLayoutMediator: TabLayoutMediator? = null

    private lateinit var visualsAdapter: ImagePagerAdapter
    /**
     * True while the extra-details block is expanded. It is saved as "moreState" and, when true,
     * re-applied in onViewCreated through setMoreVisibility(true).
     */
    private var moreVisibilityForce = false
    /**
     * Cleared in prepareProductInfo; onResume shows the app-bar more button only when it holds
     * entries.
     */
    private var moreList = ArrayList<ListData>()

    /**
     * Set from the navigation arguments. When the line number is non-zero and the header number is
     * present, onViewCreated opens the pre-order unit dialog for them, but only on first creation.
     */
    private var campaignHeaderNo: String? = null
    private var campaignLineNo = 0

    /**
     * Item id with every "#" removed; it is used for the Realm lookup, the likes URL and the
     * arguments passed to other screens.
     */
    private var itemId: String? = null

    /**
     * Managed Realm object found by itemId in onCreateView. It is null when no local row matches,
     * and most prepare steps then do nothing.
     */
    var item: Item? = null

    /**
     * Drives every price shown on the screen; it is chosen in prepareUnitOfMeasures and changes
     * when the user taps another unit row.
     */
    var selectedUnitOfMeasure: UnitOfMeasure? = null

    /**
     * Registered in onViewCreated and unregistered in onDestroy. On KeyboardWillShow it scrolls to
     * the selected unit row's top position, then focuses the quantity text and selects it.
     * FavoritesChanged redraws the like icon from item.isLiked, and KeyboardWillHide is accepted
     * but ignored.
     */
    private val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(arg0: Context, intent: Intent) {
            when (intent.action) {
                "KeyboardWillShow" -> {
                    // Stops when the view is gone or the list has no layout manager yet.
                    val layoutManager = binding?.thirdList?.layoutManager ?: return
                    val linearLayoutManager = layoutManager as LinearLayoutManager
                    // findViewByPosition returns null for a row that is not laid out, and then
                    // neither the scroll nor the focus change happens.
                    val selectedView = linearLayoutManager.findViewByPosition(unitOfMeasureAdapter.selectedPosition)

                    if (selectedView != null) {
                        binding?.scrollContent?.smoothScrollTo(0, selectedView.top)

                        binding?.inputAction?.edtNumberInput?.editText?.let { EditTextUtils.selectAllDeferred(it) }
                        binding?.inputAction?.edtNumberInput?.editText?.requestFocus()
                    }
                }

                "KeyboardWillHide" -> {}

                "FavoritesChanged" -> item?.let { changeLikeButton(it.isLiked) }
            }
        }
    }

    /**
     * The fully qualified class name, so every instance reports the same tag.
     */
    val fragmentTag: String
        get() = ProductDetailFragment::class.java.name

    /**
     * Hides the like button behind the loading bar while the request runs, then sends DELETE to
     * items/{itemId}/likes when the item is liked and POST when it is not. Both success branches
     * restore the button, flip isLiked on the stored row inside a Realm transaction and broadcast
     * FavoritesChanged with the item id. This fragment's own receiver turns that broadcast into an
     * icon redraw. Both failure branches only restore the button.
     */
    private fun changeItemLikeStatus() {
        item?.let { item ->
            binding?.loadingBar?.visibility = View.VISIBLE
            binding?.actionButton?.visibility = View.GONE
            val url = "items/" + itemId + "/likes"
            if (item.isLiked) ConnectionManager.delete(
                url,
                null,
                {
                    binding?.loadingBar?.visibility = View.GONE
                    binding?.actionButton?.visibility = View.VISIBLE
                    realm.beginTransaction()

                    val itemResult: Item? = realm.where(Item::class.java).equalTo("id", itemId).findFirst()
                    if (itemResult != null) {
                        // The stored value becomes the opposite of item.isLiked; for example, a
                        // liked item becomes not liked after a successful DELETE.
                        itemResult.isLiked = !item.isLiked
                        realm.copyToRealmOrUpdate(itemResult)
                    }

                    realm.commitTransaction()
                    // Sent through the application object, and only while this fragment still has
                    // a context and the row existed, so the icon changes only after the local data
                    // has.
                    if (context != null && itemResult != null) {
                        val intent = Intent("FavoritesChanged")
                        intent.putExtra("itemId", itemId)
                        EdafApplication.application?.sendBroadcast(intent)
                    }
                },
                {
                    binding?.loadingBar?.visibility = View.GONE
                    binding?.actionButton?.visibility = View.VISIBLE
                })
            else ConnectionManager.post(
                url,
                null,
                {
                    binding?.loadingBar?.visibility = View.GONE
                    binding?.actionButton?.visibility = View.VISIBLE

                    realm.beginTransaction()

                    val itemResult: Item? = realm.where(Item::class.java).equalTo("id", itemId).findFirst()
                    if (itemResult != null) {
                        itemResult.isLiked = !item.isLiked
                        realm.copyToRealmOrUpdate(itemResult)
                    }

                    realm.commitTransaction()

                    if (context != null && itemResult != null) {
                        val intent = Intent("FavoritesChanged")
                        intent.putExtra("itemId", itemId)
                        EdafApplication.application?.sendBroadcast(intent)
                    }
                },
                {
                    binding?.loadingBar?.visibility = View.GONE
                    binding?.actionButton?.visibility = View.VISIBLE
                }
            )
        }
    }

    /**
     * Uses requireContext, so it may only run while the fragment is attached.
     */
    private fun changeLikeButton(isLiked: Boolean) {
        if (isLiked) binding?.actionButton?.icon?.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_like_filled))
        else binding?.actionButton?.icon?.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_like_outline))
    }

    /**
     * Looks up the unit's list price with no quantity and no campaign header, stores the unit as
     * the current selection and shows its name and price in the input bar. It then refreshes the
     * basket summary and the recommended figures. selectedUnitOfMeasure has to be set before
     * updateValueBasketOperationLayout runs, because that method reads it. The !! calls require a
     * loaded item, a price for the unit and a presentation name.
     */
    @SuppressLint("SetTextI18n")
    private fun changeSelectedUnitOfMeasure(unitOfMeasure: UnitOfMeasure) {
        val listPrice = PriceResolver.getInstance().getListPrice(item!!, unitOfMeasure, null, null)!!

        unitOfMeasureCode = unitOfMeasure.code
        selectedUnitOfMeasure = unitOfMeasure
        binding?.inputAction?.rightText = unitOfMeasure.presentationName!!
        binding?.inputAction?.actionButtonText = Utils.getMoney(listPrice.price)
        updateValueBasketOperationLayout()

        calculateRecommendedPriceProfit(binding?.inputAction?.numberInputText, unitOfMeasure)
    }

    /**
     * Opens the full-screen viewer at the tapped position through imagePositionAr, so the position
     * the user ends on there can be applied back to the pager. Does nothing without an item.
     */
    private fun clickImage(imagePosition: Int) {
        if (item != null) {
            val intent = Intent(requireContext(), ImageViewerActivity::class.java)
            intent.putExtra("itemVisualPath", item!!.visual)
            intent.putExtra("imagePosition", imagePosition)
            intent.putExtra("itemId", itemId)
            imagePositionAr.launch(intent)
        }
    }

    /**
     * Wires the screen's taps; each navigation target uses the modal presenter when isModal is
     * true and the fragment presenter otherwise.
     */
    private fun clickListener() {
        binding?.actionButton?.setOnClickListener { changeItemLikeStatus() }
        // An empty listener makes the loading bar clickable, so taps on it while a like request
        // runs are consumed.
        binding?.loadingBar?.setOnClickListener { }
        binding?.headerContainer?.setOnClickListener {
            item?.brand?.let { brand ->
                if (isModal != true) presentItemsScreenFromItemDetailFragment(brand, ScreenType.BrandItems)
                else presentItemsScreenFromModal(brand, ScreenType.BrandItems)
            }
        }
        // Tapping the attribute strip lists every attribute with its name in a dialog.
        binding?.secondSection?.setOnClickListener { showAttributesDialog() }
        // Tapping the basket summary row opens the edit dialog for the matching basket line.
        binding?.inputAction?.singleLineLayout?.setOnClickListener { showSalesLineDetailActivity() }
        // force false makes setMoreVisibility toggle the block.
        binding?.badgeBlock?.setOnClickListener { setMoreVisibility(false) }
        binding?.labelI?.setOnClickListener {
            item?.let { item ->
                if (isModal != true) presentItemsScreenFromProductDetailFragment(item, ScreenType.SimilarProducts)
                else presentItemsScreenFromModal(item, ScreenType.SimilarProducts)
            }
        }
    }

    /**
     * Closes only when the user's auto-close setting is on: the fragment pops itself from the back
     * stack, or in modal mode the hosting activity finishes. Called after a successful basket add
     * and when the item is missing in onCreateView.
     */
    fun ensureClosingOfFragment() {
        if (Utils.user?.autoCloseProductDetailAfterBasketOperation!!) {
            if (isModal != true) popBackStack()
            else activity?.finish()
        }
    }

    /**
     * First cross-reference row pairing this item with its base unit code; null when there is
     * none, which hides labelE in prepareProductInfo.
     */
    private fun getBaseUnitOfMeasureBarcode(): CrossReference? {
        return realm.where(CrossReference::class.java).equalTo("itemId", item?.id).equalTo("unitOfMeasureCode", item?.baseUnitOfMeasure).findFirst()
    }

    /**
     * Same lookup for the sales unit; its result feeds labelD.
     */
    private fun getSalesUnitOfMeasureBarcode(): CrossReference? {
        return realm.where(CrossReference::class.java).equalTo("itemId", item?.id).equalTo("unitOfMeasureCode", item?.salesunitOfMeasure).findFirst()
    }

    /**
     * Argument precedence: itemId prefers the navigation argument, while count and fromCamera
     * prefer the constructor values. The campaign numbers and the unit code come only from the
     * navigation arguments.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        campaignHeaderNo = args.params.headerNo
        campaignLineNo = args.params.lineNo
        itemId = args.params.selectedItemId?.replace("#", "") ?: itemIdToShow?.replace("#", "")
        Log.d("ItemCount", "ItemCount: " + count)
        itemCount = count ?: args.params.count
        unitOfMeasureCode = args.params.unitOfMeasureCode
        fromCamera = fromCamera ?: args.params.fromCamera
    }

    /**
     * The prepare steps depend on their order. unitOfMeasureCode must be resolved before
     * prepareUnitOfMeasures, which picks selectedUnitOfMeasure. That selection must exist before
     * prepareInputActionBottomLayout builds the price bar and button. setupViewPager also runs
     * again in onResume.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentProductDetailBinding.bind(inflater.inflate(R.layout.fragment_product_detail, container, false))
        item = realm.where(Item::class.java).equalTo("id", itemId).findFirst()

        // When the item is missing, the fragment may close itself, yet the remaining steps still
        // run and mostly skip themselves through null checks on item.
        if (item == null) {
            ensureClosingOfFragment()
        }

        title = TranslationManager.translate("ItemDetail")

        // An empty or missing unit code falls back to the item's sales unit.
        if (unitOfMeasureCode.isNullOrEmpty()) unitOfMeasureCode = item?.objSalesunitOfMeasure?.code
        prepareProductInfo()
        prepareProductVisualsPager()
        clickListener()
        prepareUnitOfMeasures()
        prepareSimilarProducts()
        preparePreorderCampaignHeadersCard()
        prepareInputActionBottomLayout()
        prepareAttributes()

        prepareProfitLayout()
        setupViewPager()

        // Each edit of the quantity recomputes the recommended figures and the action-button price
        // for the basket quantity plus the typed amount. Nothing happens until a unit has been
        // selected.
        binding?.inputAction?.edtNumberInput?.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                if (editable != null && selectedUnitOfMeasure != null) {
                    calculateRecommendedPriceProfit(editable.toString(), selectedUnitOfMeasure!!)
                    calculateMinQuantityForActionButton(editable.toString(), selectedUnitOfMeasure!!)
                }
            }
        })

        return binding!!.root
    }

    /**
     * Gets the quantity already in the basket for this item and unit, adds the typed amount and
     * asks PriceResolver for the list price at that total. The button therefore shows the unit
     * price that applies after adding. Example: 4 in the basket and "6" typed give a lookup for
     * quantity 10.0.
     */
    private fun calculateMinQuantityForActionButton(basketInputValue: String, unitOfMeasure: UnitOfMeasure) {
        item?.let {
            val basketQuantity = BasketManager.getBasketQuantityOfItem(it, unitOfMeasure, "", 0, -1.0)

            val totalQuantity: Double = basketQuantity + Utils.checkStringNumber(basketInputValue)

            val price = PriceResolver.getInstance().getListPrice(item = item!!, unitOfMeasure = unitOfMeasure, quantity = totalQuantity, headerNo = null)!!

            binding?.inputAction?.actionButtonText = Utils.getMoney(price.price)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun calculateRecommendedPriceProfit(basketInputValue: String?, unitOfMeasure: UnitOfMeasure) {
        item?.let {
            if (Utils.appSetting?.showRecommendedPriceOnItemDetail!! && it.recommendedPrice != 0.0) {
                val basketQuantity = BasketManager.getBasketQuantityOfItem(it, unitOfMeasure, "", 0, -1.0)

                val totalQuantity: Double = Utils.checkStringNumber(basketInputValue) + basketQuantity

                val price = PriceResolver.getInstance().getListPrice(item = item!!, unitOfMeasure = unitOfMeasure, quantity = totalQuantity, headerNo = null)!!

                it.calculateRecommendedPriceProfit(price.price, unitOfMeasure, totalQuantity) { totalProfit: String?, recommendedPrice: String?, recommendedProfit: String? ->
                    if (Utils.appSetting!!.showTotalPriceWithRecommendedPrice) {
                        // A total-profit text containing the infinity sign is shown as "0". The
                        // total is hidden when the app does not show it next to the recommended
                        // price.
                        tvTotalProfit?.text = if (totalProfit!!.contains("∞")) "0" else totalProfit
                        tvTotalProfit?.visibility = View.VISIBLE
                    } else tvTotalProfit?.visibility = View.GONE

                    tvRecommendedPrice?.text = recommendedPrice
                    tvRecommendedProfit?.text = recommendedProfit
                }

                viewProfit?.visibility = if (Utils.user?.showPrices!!) View.VISIBLE else View.GONE
            }
            else viewProfit?.visibility = View.GONE
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onReceivedBasketUpdated(newItemAddedToBasket: Boolean, lineNo: Int) {
        updateValueBasketOperationLayout()

        if (::campaignLinesAdapter.isInitialized) campaignLinesAdapter.notifyDataSetChanged()
        if (::unitOfMeasureAdapter.isInitialized) unitOfMeasureAdapter.notifyDataSetChanged()
    }

    /**
     * Hides the attribute strip when the item has none. Otherwise the icons are added in a layout
     * listener, since the content width is unknown before layout.
     */
    private fun prepareAttributes() {
        item?.let { item ->
            if (item.attributes.isNullOrEmpty()) {
                binding?.secondSection?.visibility = View.GONE
            } else {
                binding?.secondSection?.visibility = View.VISIBLE
                // Width of the content in dp, measured once on the first layout pass
                var measuredWidth = 0f
                // The listener fills the strip on the first pass and removes itself on a later
                // pass, once measuredWidth is non-zero.
                binding?.scrollContentLayout?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        if (context != null) {
                            Log.d("my_test", "--> > work")
                            if (measuredWidth == 0f) {
                                val contentLayout = binding?.scrollContentLayout ?: return
                                measuredWidth = contentLayout.measuredWidth.toFloat()
                                // Converted to dp so it can be compared with the 36-per-icon
                                // budget below.
                                measuredWidth = Utils.convertPixelsToDp(measuredWidth, requireContext())
                                Log.d("my_test", "--> > " + measuredWidth)
                                var iconsWidth = 0
                                var noIconAdded = true
                                // Attributes are taken in ascending sortOrder, and each one adds
                                // 36 to the running width before the check, so the icon that would
                                // overflow is never added. Example: a width of 200dp admits icons
                                // at 36, 72, 108, 144 and 180; the sixth (216) stops the loop,
                                // leaving five.
                                for (attribute in this@ProductDetailFragment.item!!.attributes!!.sort("sortOrder")) {
                                    iconsWidth = iconsWidth + 36
                                    if (measuredWidth > 0 && iconsWidth > measuredWidth) {
                                        break
                                    }
                                    context?.let { context ->
                                        val attributeIcon = AppCompatImageView(context)
                                        ImageCacheManager.loadImageWithResId(attributeIcon, attribute.getVisualUrl()!!, attribute.attributeDrawable)
                                        binding?.secondSection?.addView(attributeIcon)
                                        attributeIcon.requestLayout()
                                        // An icon has layout params only after addView. They are
                                        // then replaced with LinearLayout params of 20dp square
                                        // with a 12dp end margin.
                                        attributeIcon.layoutParams.height = dpToPx(20f, context)
                                        attributeIcon.layoutParams.width = dpToPx(20f, context)

                                        val parms = LinearLayout.LayoutParams(attributeIcon.layoutParams.width, attributeIcon.layoutParams.height)
                                        parms.setMargins(0, 0, dpToPx(12f, context), 0)
                                        attributeIcon.layoutParams = parms
                                        noIconAdded = false
                                    }
                                }
                                // No icon is added when the width is under 36dp or the context is
                                // gone, and the empty strip is then hidden.
                                if (noIconAdded) {
                                    binding?.secondSection?.visibility = View.GONE
                                }
                            }
                            else {
                                // Runs on a later pass once the width is known, so the icons are
                                // added only once.
                                binding?.scrollContentLayout?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * Hides the detail tabs when detail, ingredient and nutritionalValues are all empty. Otherwise
     * one child fragment per non-empty text is added, in a fixed order: details, ingredients, then
     * nutritional values. fragmentTitle holds each tab's title at the same index. Because onResume
     * calls this again, the adapter and mediator are rebuilt each time.
     */
    private fun setupViewPager() {
        if (item?.ingredient.isNullOrEmpty() && item?.detail.isNullOrEmpty() && item?.nutritionalValues.isNullOrEmpty()) {
            binding?.sixthSection?.visibility = View.GONE
        }
        else {
            val fragmentList = arrayListOf<Fragment>()
            val fragmentTitle = arrayListOf<String>()

            if (!item?.detail.isNullOrEmpty()) {
                fragmentList.add(TextDetailFragment(item?.detail!!))
                fragmentTitle.add(TranslationManager.translate("Details").uppercase())
            }
            if (!item?.ingredient.isNullOrEmpty()) {
                fragmentList.add(IngredientsFragment(item?.ingredient!!))
                fragmentTitle.add(TranslationManager.translate("Ingredients"))
            }
            if (item?.nutritionalValues.isNullOrEmpty() == false) {
                fragmentList.add(NutritionalValuesFragment(item?.nutritionalValues))
                fragmentTitle.add(TranslationManager.translate("NutritionalValues"))
            }

            // childFragmentManager and the view lifecycle tie the tab fragments to this fragment's
            // view.
            adapter = FragmentListAdapter(childFragmentManager, viewLifecycleOwner.lifecycle, fragmentList.toList())
            binding?.firstPager?.adapter = adapter
            binding?.firstPager?.let { pager ->
                binding?.secondaryTabs?.let { tabs ->
                    tabLayoutMediator?.detach()
                    // Detaching the previous mediator first leaves only the new one linking these
                    // tabs to the pager.
                    tabLayoutMediator = TabLayoutMediator(tabs, pager) { tab, pos ->
                        tab.text = fragmentTitle[pos]
                    }.also { it.attach() }
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun prepareProductInfo() {
        item?.let {
            if (item!!.isNew!!) binding?.secondaryLabel?.visibility = View.VISIBLE

            if (!item!!.shipsFrom.isNullOrEmpty()) {
                binding?.labelF?.text = item!!.shipsFrom
                binding?.labelF?.visibility = View.VISIBLE
            }
            else binding?.labelF?.visibility = View.GONE

            // When the item was sold to the current customer, the marker is tinted by
            // Utils.getTimeHasPassedColor. The color comes from the date of the newest LastPrice
            // row with type 3 for this item and customer; when no such row exists, a null date is
            // passed.
            if (item!!.soldToCustomer == true) {
                binding?.imgWasSold?.visibility = View.VISIBLE
                val lastPriceItem = realm.where(LastPrice::class.java).equalTo("itemId", item!!.id).equalTo("type", Integer.valueOf("3")).equalTo("customerId", Utils.customerIdFromSP).sort("date", Sort.DESCENDING).findFirst()
                binding!!.imgWasSold.setImageViewTint(ContextCompat.getColor(requireContext(), Utils.getTimeHasPassedColor(lastPriceItem?.getDate())))
                // The name is preceded by five spaces only when the sold marker is shown.
                binding?.labelH?.text = "     " + item!!.itemName
            }
            else {
                binding?.labelH?.text = item!!.itemName
                binding?.imgWasSold?.visibility = View.GONE
            }

            if (item!!.brand != null) {
                binding?.headerContainer?.visibility = View.VISIBLE
                binding?.brandLabel?.text = item!!.brand?.code
                // The brand image load uses !!, so a brand needs a visualUrl.
                ImageCacheManager.loadImage(binding?.backImage!!, item!!.brand?.visualUrl!!)
            }
            else binding?.headerContainer?.visibility = View.GONE

            // Detail lines share the "- " prefix.
            binding?.labelB?.text = "- " + TranslationManager.translate("ProductNo") + ": " + item!!.id

            if (item!!.vatPercentageStr.isNullOrEmpty()) binding?.labelC?.visibility = View.GONE
            else {
                binding?.labelC?.visibility = View.VISIBLE
                Log.d("test_log", "** " + item!!.vatPercentageStr)
                binding?.labelC?.text = "- " + TranslationManager.translate("Tax") + ": " + Utils.getNumberWithPercentageSign(item!!.vatPercentageStr)
            }

            moreList.clear()

            if (item!!.description.isNullOrEmpty()) binding?.labelA?.visibility = View.GONE
            else {
                binding?.labelA?.visibility = View.VISIBLE
                binding?.labelA?.text = "- " + item!!.description
            }

            // Both lookups run before either label is set. The base-unit barcode goes to labelE
            // and the sales-unit barcode to labelD, each labelled with its unit's presentation
            // name.
            val salesUnitOfMeasureBarcode = getSalesUnitOfMeasureBarcode()
            val baseUnitOfMeasureBarcode = getBaseUnitOfMeasureBarcode()
            if (baseUnitOfMeasureBarcode == null) binding?.labelE?.visibility = View.GONE
            else {
                binding?.labelE?.visibility = View.VISIBLE
                binding?.labelE?.text =
                    "- " + TranslationManager.translate("Barcode") + "(" + item?.objBaseUnitOfMeasure?.presentationName + "): " + baseUnitOfMeasureBarcode.barcode
            }

            if (salesUnitOfMeasureBarcode == null) binding?.labelD?.visibility = View.GONE
            else {
                binding?.labelD?.visibility = View.VISIBLE
                binding?.labelD?.text =
                    "- " + TranslationManager.translate("Barcode") + "(" + item?.objSalesunitOfMeasure?.presentationName + "): " + salesUnitOfMeasureBarcode.barcode
            }

            // The text depends on the app's inventory status type. The amounts type shows
            // quantityText, the text-with-background type shows stockText, and any other value
            // gives an empty text, which hides the label below.
            val inventoryText =
                if (Utils.appSetting?.inventoryStatusType!! == AppSetting.InventoryStatusType.InventoryStatusTypeAmounts.value) item!!.quantityText
                else if (Utils.appSetting?.inventoryStatusType!! == AppSetting.InventoryStatusType.InventoryStatusTypeTextWithBackground.value) item!!.stockText
                else ""

            binding?.labelJ?.text = inventoryText
            // mutate() gives this label its own drawable state, so the tint does not spread to
            // other views sharing the same background.
            binding?.labelJ?.background?.mutate()?.setTint(item!!.getStockBackgroundColor(requireContext()))
            binding?.labelJ?.setTextColor(item!!.getStockForegroundColor(requireContext()))

            if (binding?.labelJ?.text.isNullOrEmpty()) binding?.labelJ?.visibility = View.GONE

            changeLikeButton(it.isLiked)

            // labelI opens the similar-products list; its current text is shown underlined.
            binding?.labelI?.text = toUnderlined(binding?.labelI?.text.toString())
        }

        KeyboardUtils.setQuantityInputType(binding?.inputAction?.edtNumberInput?.editText!!)
    }

    /**
     * Creates the image pager; its tabs carry no text and only mark pages, and they are attached
     * only when there is more than one visual. The first mediator runs only if visuals already
     * held entries, since the list is filled only while empty. The fill sorts by sortOrder and
     * then applies sortedByDescending, so visuals with sortOrder 1, 2 and 3 appear as 3, 2, 1.
     */
    private fun prepareProductVisualsPager() {
        visualsAdapter = ImagePagerAdapter(false, visuals, requireContext()) { clickImage(it) }
        binding?.secondPager?.adapter = visualsAdapter
        binding?.secondPager?.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        if (visuals.size > 1) {
            TabLayoutMediator(binding!!.mainTabs, binding!!.secondPager) { _, _ ->
            }.attach()
        }

        if (visuals.isEmpty()) {
            item?.itemVisuals?.sort("sortOrder")?.let { visuals.addAll(it.sortedByDescending { visual -> visual.sortOrder }) }
            // Keeps at least one page, so a pager with no item visuals still shows one.
            if (visuals.isEmpty()) visuals.add(Visual())

            if (visuals.size > 1) {
                binding?.mainTabs?.visibility = View.VISIBLE
                TabLayoutMediator(binding!!.mainTabs, binding!!.secondPager) { _, _ -> }.attach()
            }
            else {
                binding?.mainTabs?.visibility = View.GONE
            }
        }
    }

    @SuppressLint("UseGetLayoutInflater")
    private fun prepareProfitLayout() {

        binding?.inputAction?.linearLayout?.removeAllViews()
        viewProfit = LayoutInflater.from(context).inflate(R.layout.layout_recommended_price_profit, null)
        tvTotalProfit = viewProfit?.findViewById(R.id.tvTotalProfit)
        tvRecommendedPrice = viewProfit?.findViewById(R.id.tvRecommendedPrice)
        tvRecommendedProfit = viewProfit?.findViewById(R.id.tvRecommendedProfit)
        binding?.inputAction?.linearLayout?.addView(viewProfit)
        viewProfit?.visibility = View.GONE
    }

    /**
     * The else belongs to the inner setting check: the section is hidden when the item exists and
     * the recommendation engine is off, and nothing happens without an item. The request asks for
     * up to 50 ids for this item and the current customer. Its error goes to the session error
     * listener, results that arrive after detach are dropped, and a null or empty list leaves the
     * section as it is.
     */
    private fun prepareSimilarProducts() {
        if (item != null)
            if (Utils.appSetting?.recommendationEngineEnabled!!) apiRequest.getSimilarProducts(item?.id!!, Utils.customer?.id!!, 50) { s, message, error ->
                conSessionErrorListener.onErrorResponse(error)
                if (context == null) return@getSimilarProducts
                if (s != null && s.isNotEmpty()) {
                    reloadSimilarProducts(s)
                    if (similarItems.isEmpty()) {
                        binding?.thirdSection?.visibility = View.GONE
                    } else {
                        binding?.thirdSection?.visibility = View.VISIBLE
                    }
                }
            }

            else {
                binding?.thirdSection?.visibility = View.GONE
            }
    }

    /**
     * Replaces similarItems with the local Items for the returned ids, in the returned order,
     * using Item.getItemQuery with false. When any are found, the horizontal list gets a small
     * CompactItemsAdapter whose tap opens another detail screen for that id and unit. When none
     * are found, the list is hidden.
     */
    private fun reloadSimilarProducts(data: List<String>) {
        similarItems.clear()

        for (i in data) {
            val item = Item.getItemQuery(realm, i, false).findFirst()
            if (item != null)
                similarItems.add(item)
        }

        if (!similarItems.isEmpty()) {

            binding?.thirdSection?.visibility = View.VISIBLE

            val similarItemsAdapter = CompactItemsAdapter(ItemSize.SMALL, requireContext(), realm, similarItems, { id, unitOfMeasureCode ->
                presentItemDetailScreenFromItemDetailFragment(id, unitOfMeasureCode)
            }) {
            }
            val similarList = binding?.secondList
            similarList?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            similarList?.adapter = similarItemsAdapter
        }
        else {
            binding?.secondList?.visibility = View.GONE
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun prepareUnitOfMeasures() {
        item?.let { item ->
            context?.let { context ->
                unitOfMeasureAdapter = UnitOfMeasureAdapter(realm, context, unitOfMeasureCode!!, item, unitOfMeasures, null, true) { unitOfMeasure, line, pos ->
                    changeSelectedUnitOfMeasure(unitOfMeasure)

                    // changeSelectedUnitOfMeasure has just set unitOfMeasureCode, so this check
                    // compares it with the adapter's own record and redraws only when they differ.
                    if (unitOfMeasureAdapter.selectedUnitOfMeasureCode != unitOfMeasureCode!!) {
                        unitOfMeasureAdapter.selectedUnitOfMeasureCode = unitOfMeasureCode!!
                        unitOfMeasureAdapter.notifyDataSetChanged()
                    }

                    val layoutManager = binding?.thirdList?.layoutManager
                    val v = (layoutManager as LinearLayoutManager).findViewByPosition(pos)
                    if (v != null) {
                        binding?.scrollContent?.smoothScrollTo(0, v.top)

                        if (KeyboardUtils.isKeyboardActive(requireActivity()))
                            binding?.inputAction?.edtNumberInput?.editText?.let { EditTextUtils.selectAllDeferred(it) }
                    }
                }
            }
        }

        item?.let {
            item!!.itemUnitOfMeasures?.let { itemUnitOfMeasures ->
                unitOfMeasures.clear()
                // The base unit always sorts first; other units are ordered by ascending
                // quantityPer.
                itemUnitOfMeasures.sortedWith { o1, o2 ->
                    if (o1.code == o2.code) 0
                    else if (o1.code == item!!.baseUnitOfMeasure) -1
                    else if (o2.code == item!!.baseUnitOfMeasure) 1
                    else o1.quantityPer!!.compareTo(o2.quantityPer!!)
                }.forEach { unitOfMeasure: UnitOfMeasure ->
                    if (
                        (Utils.appSetting?.baseUnitOfMeasureSalesAllowed!! == false
                                && unitOfMeasure.code == item!!.objBaseUnitOfMeasure?.code
                                && item!!.objSalesunitOfMeasure?.code != item!!.objBaseUnitOfMeasure?.code) ||
                        (unitOfMeasure.salesBlocked && unitOfMeasure.code == item!!.objBaseUnitOfMeasure?.code && item!!.objSalesunitOfMeasure?.code != item!!.objBaseUnitOfMeasure?.code)
                    ) {
                    } else {
                        // Reached only for units that pass the check above. The base unit is left
                        // out when it differs from the sales unit and either base-unit sales are
                        // off in the app settings or the base unit is sales-blocked. Example: base
                        // PCS, sales BOX and base-unit sales off keep BOX but drop PCS. A unit
                        // whose list price is exactly -99.0 is also left out.
                        val price = PriceResolver.getInstance().getListPrice(item!!, unitOfMeasure, null, null)!!
                        if (price.price == -99.0) {
                        } else {
                            unitOfMeasures.add(unitOfMeasure)
                        }
                    }
                }
                // When the requested code is not among the offered units, the adapter highlights
                // the first offered unit. unitOfMeasureCode itself changes only when that unit is
                // applied below.
                if (unitOfMeasures.any { it.code == unitOfMeasureCode }.not()) {
                    if (unitOfMeasures.isNotEmpty()) {
                        unitOfMeasureAdapter.selectedUnitOfMeasureCode = unitOfMeasures[0].code!!
                        unitOfMeasureAdapter.notifyDataSetChanged()
                    }
                }

                // The adapter is attached only after unitOfMeasures has been filled.
                binding?.thirdList?.adapter = unitOfMeasureAdapter
            }
        }

        // Prefer the unit whose code was requested; otherwise fall back to the first offered unit.
        for (unitOfMeasure in unitOfMeasures) {
            if (unitOfMeasureCode == unitOfMeasure.code) {
                selectedUnitOfMeasure = unitOfMeasure
                break
            }
        }

        if (selectedUnitOfMeasure == null && unitOfMeasures.size > 0) {
            selectedUnitOfMeasure = unitOfMeasures[0]
        }

        // With no offered unit, the seventh and eighth sections are hidden and no selection is
        // made, so prepareInputActionBottomLayout skips the price bar.
        if (unitOfMeasures.size == 0) {
            binding?.eighthSection?.visibility = View.GONE
            binding?.seventhSection?.visibility = View.GONE
        }

        selectedUnitOfMeasure?.let(::changeSelectedUnitOfMeasure)
    }

    /**
     * Collects the pre-order campaign headers that have a line for this item in a unit the item
     * may be sold in. The unit filter matches the base-unit rule in prepareUnitOfMeasures, without
     * the price check. The section is hidden when no header is found, and a tap on a header opens
     * the pre-order unit dialog.
     */
    private fun preparePreorderCampaignHeadersCard() {
        item?.let { item ->
            val lines = realm.where(PreOrderCampaignLine::class.java).equalTo("itemId", item.id).findAll()
            val headers = arrayListOf<PreOrderCampaignHeader>()
            for (line in lines) {
                item.itemUnitOfMeasures!!.forEach {
                    // Unit codes compare case-sensitively.
                    if (line.unitOfMeasureCode.equals(it.code, ignoreCase = false)) {
                        if (
                            (item.objBaseUnitOfMeasure?.code == it.code && Utils.appSetting?.baseUnitOfMeasureSalesAllowed!! == false && item.objSalesunitOfMeasure?.code != item.objBaseUnitOfMeasure?.code)) {
                        } else if (
                            (item.objBaseUnitOfMeasure?.code == it.code && it.salesBlocked && item.objSalesunitOfMeasure?.code != item.objBaseUnitOfMeasure?.code)
                        ) {
                        } else {
                            // A line whose header is not stored locally skips this unit.
                            val header: PreOrderCampaignHeader =
                                realm.where(PreOrderCampaignHeader::class.java).equalTo("no", line.headerNo).findFirst() ?: return@forEach
                            // Each header is kept once, even when several lines point to it.
                            if (!headers.contains(header)) headers.add(header)
                        }
                    }
                }
            }

            // The adapter is still created when the section is hidden, because
            // onReceivedBasketUpdated notifies it after every basket change.
            if (headers.size == 0) {
                binding?.fourthSection?.visibility = View.GONE
            }

            campaignLinesAdapter = ProductDetailPreOrderHeaderAdapter(headers, item, realm, requireContext(), ::showPreOrderUnitOfMeasureDialog)
            binding?.firstList?.adapter = campaignLinesAdapter
        }
    }

    /**
     * Re-shows the more button, rebuilds the detail tabs and refreshes the basket row as if a
     * basket change had arrived, so changes made on other screens appear on return.
     */
    override fun onResume() {
        super.onResume()

        if (moreList.size != 0) {
            appBar?.moreButton?.visibility = View.VISIBLE
        }

        setupViewPager()

        // This also resets the quantity field to itemCount or "1".
        onReceivedBasketUpdated(false, 0)
    }

    /**
     * Hides the more button and the keyboard so neither stays over the next screen.
     */
    override fun onPause() {
        super.onPause()

        appBar?.moreButton?.visibility = View.GONE

        activity?.let { KeyboardUtils.hideKeyboard(it) }
    }

    /**
     * The receiver is registered in onViewCreated, so unregistering throws when no view was
     * created; the exception is printed and ignored. When the screen came from the scanner and the
     * user does not auto-close the scanner after a found item, readBarcode(null) is called on the
     * scanner's main activity.
     */
    override fun onDestroy() {
        super.onDestroy()

        try {
            requireContext().unregisterReceiver(broadcastReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        binding = null

        if (fromCamera == true) {
            val user = Utils.user
            if (user != null && !user.autoCloseScannerAfterItemFoundStatus) BarcodeScannerActivity.getMainActivity()?.readBarcode(null)
        }
    }

    /**
     * Only the expanded state of the extra-details block is saved; everything else is rebuilt from
     * the arguments and Realm.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putBoolean("moreState", moreVisibilityForce)
    }

    /**
     * The pre-order dialog opens only on first creation, so it does not reopen after a
     * configuration change. Quantity-field setup runs only when the seventh section is visible.
     * Phones then get 12dp of bottom padding, and when the user setting asks for it the field is
     * focused, its text selected and the keyboard shown after 500ms. The receiver does not accept
     * broadcasts from other apps.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (savedInstanceState == null) {
            if (campaignLineNo != 0 && campaignHeaderNo != null) {
                showPreOrderUnitOfMeasureDialog(campaignHeaderNo!!, campaignLineNo)
            }
        }

        if (binding?.seventhSection?.visibility == View.VISIBLE) {
            if (!Utils.isTablet) binding?.seventhSection?.setPadding(0, 0, 0, Utils.convertDpToPixel(12f, requireContext()).toInt())

            if (Utils.user?.autoFocusToQuantityOnProductDetailScreen!!) {
                binding?.inputAction?.edtNumberInput?.editText?.let { editText ->
                    editText.requestFocus()
                    EditTextUtils.selectAllDeferred(editText)
                    KeyboardUtils.showKeyboardDelayed(requireContext(), editText, 500L)
                }
            } else {
                binding?.inputAction?.edtNumberInput?.editText?.clearFocus()
            }

            binding?.inputAction?.edtNumberInput?.editText?.let { EditTextUtils.setSelectAllOnTouch(it) }
        }

        val intentFilter = IntentFilter()
        intentFilter.addAction("FavoritesChanged")
        intentFilter.addAction("KeyboardWillShow")
        intentFilter.addAction("KeyboardWillHide")
        ContextCompat.registerReceiver(requireContext(), broadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)

        if (savedInstanceState != null) {
            if (savedInstanceState.getBoolean("moreState", false)) {
                setMoreVisibility(true)
            }
        }

        // Focusing the quantity field asks the window to keep the soft keyboard visible.
        binding?.inputAction?.edtNumberInput?.editText?.onFocusChangeListener =
            View.OnFocusChangeListener { view1: View?, hasFocus: Boolean ->
                if (hasFocus) {
                    activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
                }
            }
    }

    /**
     * Registered as a field initializer, before the fragment is created, which the Activity Result
     * API requires. A returned sliderPosition moves the image pager there; -1, the default for a
     * missing extra, leaves the pager alone.
     */
    private var imagePositionAr: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            val position = it.data?.getIntExtra("sliderPosition", -1)
            if (position != null && position != -1) {
                binding!!.secondPager.currentItem = position
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateValueBasketOperationLayout() {
        if (selectedUnitOfMeasure != null) {
            binding?.inputAction?.numberInputText = if (itemCount.isNullOrEmpty()) "1" else itemCount ?: "1"
            binding?.inputAction?.iconResource = selectedUnitOfMeasure!!.unitOfMeasureDrawable
            val basketQuantity = BasketManager.getBasketQuantityOfItem(item!!, selectedUnitOfMeasure!!, "", 0, -1.0)
            if (basketQuantity > 0) {
                val price = PriceResolver.getInstance().getListPrice(
                    item = item!!,
                    unitOfMeasure = selectedUnitOfMeasure!!,
                    quantity = basketQuantity,
                    headerNo = null)!!

                binding?.inputAction?.singleLineLayout?.visibility = View.VISIBLE
                binding?.inputAction?.singleLineLayout?.tvTitle?.text = Utils.getDoubleToShow(basketQuantity) + " x " + Utils.getMoney(price.price)
                binding?.inputAction?.singleLineLayout?.tvSubtitle?.text = Utils.getMoney(basketQuantity * price.price)

            } else {
                binding?.inputAction?.singleLineLayout?.visibility = View.GONE
            }
        }
    }

    /**
     * Sets up the input bar for the selected unit: the unit name, its list price at no quantity, a
     * starting text of "1", the basket-add icon and the basket summary row. The button handler is
     * installed only here, so with no selected unit there is no add action.
     */
    private fun prepareInputActionBottomLayout() {
        if (selectedUnitOfMeasure != null) {
            val price = PriceResolver.getInstance().getListPrice(item!!, selectedUnitOfMeasure!!, null, null)!!
            binding?.inputAction?.prepareText(selectedUnitOfMeasure!!.presentationName, " " + Utils.getMoney(price.price), "1", null)
            binding?.inputAction?.btnAction?.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(requireContext(), R.drawable.ic_basket_add), null)
            binding?.inputAction?.singleLineLayout?.tvSubtitle?.setTextColor(ContextCompat.getColor(requireContext(), UiR.color.text_secondary))

            val basketQuantity = BasketManager.getBasketQuantityOfItem(item!!, selectedUnitOfMeasure!!, "", 0, -1.0)
            if (basketQuantity > 0) binding?.inputAction?.singleLineLayout?.visibility = View.VISIBLE
            else binding?.inputAction?.singleLineLayout?.visibility = View.GONE

            context?.let {
                binding?.inputAction?.singleLineLayout?.setTextColors(ContextCompat.getColor(it, R.color.basket_line_text), ContextCompat.getColor(it, R.color.basket_line_text))
                binding?.inputAction?.singleLineLayout?.setContent(
                    Utils.getDoubleToShow(basketQuantity) + " x " + Utils.getMoney(price.price),
                    Utils.getMoney(basketQuantity * price.price),
                    ContextCompat.getDrawable(it, R.drawable.ic_basket_line),
                    ContextCompat.getDrawable(it, R.drawable.ic_arrow_right),
                    false)
                binding?.inputAction?.singleLineLayout?.tvTitle?.setTextAppearance(UiR.style.TextAppearance_Small)
                binding?.inputAction?.singleLineLayout?.tvSubtitle?.setTextAppearance(UiR.style.TextAppearance_Small)
            }

            // A quantity of zero shows a toast and adds nothing. Otherwise the amount is set for
            // the item and unit with refreshBasket true, and 100ms after success the quantity text
            // is selected and the fragment may close itself.
            binding?.inputAction?.prepareButtonClickListener { basketInputValue: String ->
                val qty = Utils.checkStringNumber(basketInputValue)
                if (qty == 0.0) {
                    dialogManager2.showToast(TranslationManager.translate("PleaseEnterAmount"), TranslationManager.translate("Close"), true, true)
                    return@prepareButtonClickListener
                }

                // The add button requires unitOfMeasureAdapter to have been built.
                unitOfMeasureAdapter.setShowDarkRipple(false)

                BasketManager.setItem(
                    item = item!!,
                    valueStr = qty,
                    unitOfMeasure = selectedUnitOfMeasure!!,
                    priceBalancePieces = -1.0,
                    note = "",
                    refreshBasket = true,
                    onCompleted = { success: Boolean ->
                        if (success) {
                            Handler(Looper.getMainLooper()).postDelayed({
                                binding?.inputAction?.edtNumberInput?.editText?.let { EditTextUtils.selectAllDeferred(it) }
                                ensureClosingOfFragment()
                            }, 100)
                        }
                    })
            }
        }
    }

    /**
     * The dialog reads the item id, the campaign line number (0 when opened from the header card)
     * and the header number from its arguments. It is shown only while an activity is present.
     */
    private fun showPreOrderUnitOfMeasureDialog(headerNo: String, lineNo: Int = 0) {
        val supportFragmentManager = activity?.supportFragmentManager
        val dialogFragment = PreOrderUnitOfMeasuresDialogFragment()
        val bundle = Bundle()
        bundle.putString("itemId", itemId.toString())
        bundle.putInt("preOrderCampaignLineNo", lineNo)
        bundle.putString("preOrderCampaignHeaderNo", headerNo)
        dialogFragment.arguments = bundle
        if (supportFragmentManager != null) {
            dialogFragment.show(supportFragmentManager, "")
        }
    }

    /**
     * Looks up the basket line for this item and the selected unit. Its value serves both as the
     * dialog's argument and as its fragment tag, and the tag is what the check below compares.
     */
    private fun showSalesLineDetailActivity() {
        val line = BasketManager.getLine(item!!, selectedUnitOfMeasure?.code!!, "", 0, -1.0)
        val fragmentManager = activity?.supportFragmentManager
        val dialog = SalesLineEditDialog.create(line)
        if (fragmentManager != null) {
            // Do not open the same sales line twice
            if (fragmentManager.fragments.any { it.tag == line }) return
            dialog.show(fragmentManager, line)
        }
    }

    /**
     * With force false it toggles: a visible block collapses with animation; otherwise the block
     * expands with animation and the view scrolls down by its height once done. With force true it
     * always expands at once, with no animation, as when restoring state. The label text,
     * fifthSection's rotation (180 collapsed, 0 expanded) and moreVisibilityForce follow the
     * result.
     */
    private fun setMoreVisibility(force: Boolean) {
        if (binding?.layoutItemDetailMore?.visibility == View.VISIBLE && !force) {
            ViewAnimations.collapseVertically(binding!!.layoutItemDetailMore)
            binding?.labelG?.text = TranslationManager.translate("More")
            binding?.fifthSection?.rotation = 180f
            moreVisibilityForce = false
        } else {
            binding?.scrollContent?.scrollBy(0, binding?.layoutItemDetailMore?.height ?: 0)

            if (force) {
                binding!!.layoutItemDetailMore.visibility = View.VISIBLE
            }
            else {
                ViewAnimations.expandVertically(binding!!.layoutItemDetailMore) {
                    binding?.scrollContent?.scrollBy(0, binding?.layoutItemDetailMore?.height ?: 0)
                    true
                }
            }

            binding?.labelG?.text = TranslationManager.translate("Less")
            binding?.fifthSection?.rotation = 0f
            moreVisibilityForce = true
        }
    }

    /**
     * Builds a vertical list with one row per attribute in ascending sortOrder, each showing the
     * attribute's icon and name, and shows it in a cancelable dialog. Rows get 16dp side margins,
     * and every row but the first gets a 24dp top margin.
     */
    private fun showAttributesDialog() {

        val linearLayout = LinearLayout(context)
        linearLayout.orientation = LinearLayout.VERTICAL
        linearLayout.removeAllViews()
        var i = 0
        val itemAttributes = item!!.attributes?.sort("sortOrder")!!
        for (attribute in itemAttributes) {
            context?.let { context ->
                val attributeRow = EdfSingleLineLayout(context)
                attributeRow.imgRight.visibility = View.GONE
                attributeRow.tvSubtitle.visibility = View.GONE
                attributeRow.switch.visibility = View.GONE
                attributeRow.title = attribute.getName()

                if (attributeRow.parent != null)
                    (attributeRow.parent as ViewGroup).removeView(attributeRow)

                ImageCacheManager.loadImageWithResId(attributeRow.imgLeft, attribute.getVisualUrl()!!, attribute.attributeDrawable)

                linearLayout.addView(attributeRow)
                // The row has layout params only after addView, which supplies defaults if it had
                // none; their size is copied into new LinearLayout params.
                val params = LinearLayout.LayoutParams(attributeRow.layoutParams.width, attributeRow.layoutParams.height)

                if (i != 0) params.setMargins(
                    dpToPx(16f, context),
                    dpToPx(24f, context),
                    dpToPx(16f, context),
                    0)
                else params.setMargins(dpToPx(16f, context), 0, dpToPx(16f, context), 0)

                attributeRow.requestLayout()
                attributeRow.layoutParams = params
            }
            // i counts attributes even when the context is gone, so only the very first attribute
            // skips the top margin.
            i += 1
        }

        dialogManager2.showCancelableViewDialog(TranslationManager.translate("ItemAttributes"), "", linearLayout, true, false, true, true, null)
    }
}
