/*
 * Builds a home screen from local Realm data and two remote recommendation calls: an
 * auto-advancing banner pager, a row of pre-order campaigns, and horizontal rows of discounted,
 * new, popular and recommended items. onCreateView translates the section labels, wires each
 * section's action button to a navigation helper, and builds the campaign row and banner once per
 * view. onResume rebuilds the item rows, requests popular and recommended ids only while those
 * lists are empty, restarts the banner timer and resizes the pager. The timer, counter and pager
 * are shared by prepareBanner, onPause and onResume. Adapters are created once and keep references
 * to the lists, so the lists are cleared and refilled in place rather than replaced.
 */
package com.aldatix.preordercampaigns.fragment

import snap.SectionSnapHelper
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import app.media.ImagePagerAdapter
import app.media.MediaListItem
import com.aldatix.R.layout as LayoutIds
import com.aldatix.R.color as ColorIds
import app.ui.binding.TabbedPagerBinding
import com.aldatix.EdafApplication
import com.aldatix.base.BaseFragment
import com.aldatix.managers.ConnectivityChecker
import com.aldatix.managers.TranslationManager
import com.aldatix.managers.presentItemDetailScreenFromTodayFragment
import com.aldatix.managers.presentItemsScreenFromTodayFragment
import com.aldatix.managers.presentPreOrderCampaignLinesScreenFromTodayFragment
import com.aldatix.managers.presentPreOrderCampaignsScreenFromTodayFragment
import com.aldatix.models.Item
import com.aldatix.models.PreOrderCampaignHeader
import com.aldatix.models.ScreenType
import com.aldatix.models.TodayHeader
import com.aldatix.preordercampaigns.adapter.CompactItemsAdapter
import com.aldatix.preordercampaigns.adapter.DiscountedItemsAdapter
import com.aldatix.preordercampaigns.adapter.ItemSize
import com.aldatix.preordercampaigns.adapter.PreOrderCampaignHeaderAdapter
import com.aldatix.shared.priceCalculation.PLLQueryHelper
import com.aldatix.shared.utils.Utils
import com.google.android.material.tabs.TabLayoutMediator
import io.realm.RealmList
import io.realm.RealmResults
import io.realm.Sort

class TodayFragment : BaseFragment() {
    /**
     * Number of timer ticks since the last reset. It is zeroed on pause, on resume and on every
     * page selection. A tick that finds it at 0 only increments it, so the first tick after a
     * reset never advances the pager.
     */
    private var counter: Int = 0
    /**
     * Counts calls to getCompactCardViewType so the item rows alternate card sizes. onResume
     * resets it, but it only matters when an adapter is first created.
     */
    private var currentSection = 0
    /**
     * Live query results. The banner click handler checks this for null before reading visuals, so
     * clicks do nothing until prepareBanner has run.
     */
    private var banners: RealmResults<TodayHeader>? = null
    private var headerList: RealmResults<PreOrderCampaignHeader>? = null
    private var compactItemsAdapter: CompactItemsAdapter? = null
    private var discountedItemsAdapter: DiscountedItemsAdapter? = null
    private var popularItemsAdapter: CompactItemsAdapter? = null
    private var recommendedItemsAdapter: CompactItemsAdapter? = null
    private var visualsAdapter: ImagePagerAdapter? = null
    private var preOrderCampaignHeaderAdapter: PreOrderCampaignHeaderAdapter? = null
    private var timer: CountDownTimer? = null
    /**
     * These four lists are handed to their adapters once. Each refresh clears and refills the same
     * instance, so the adapter sees the new contents without being rebuilt.
     */
    private val campaignItems = RealmList<Item>()
    private val newItems = RealmList<Item>()
    private val popularItems = RealmList<Item>()
    private val recommendedItems = RealmList<Item>()
    /**
     * Holds only the campaign headers that have at least one line. It is the list the campaign
     * adapter displays.
     */
    private val campaignHeaderList = arrayListOf<PreOrderCampaignHeader>()
    /**
     * Banner entries in display order. The pager adapter and the click handler index into this
     * same list.
     */
    private val visuals = arrayListOf<MediaListItem>()
    private lateinit var binding : TabbedPagerBinding
    private lateinit var snapHelperNewItems: SectionSnapHelper
    private lateinit var snapHelperPopularItems: SectionSnapHelper
    private lateinit var snapHelperRecommendedItems: SectionSnapHelper
    private lateinit var snapHelperPreOrderCampaigns: SectionSnapHelper
    private lateinit var snapHelperDiscountedItems: SectionSnapHelper

    companion object {
        const val Tag = "TodayFragment"
        @JvmStatic
        fun newInstance(): TodayFragment {
            val fragment = TodayFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    fun getFragmentTag(): String {
        return Tag
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(LayoutIds.todayFragment, container, false)
        binding = TabbedPagerBinding.bind(view)

        // Each horizontal row gets its own snap helper instance, attached later when that row is
        // prepared.
        snapHelperDiscountedItems = SectionSnapHelper(requireContext())
        snapHelperNewItems = SectionSnapHelper(requireContext())
        snapHelperPopularItems = SectionSnapHelper(requireContext())
        snapHelperRecommendedItems = SectionSnapHelper(requireContext())
        snapHelperPreOrderCampaigns = SectionSnapHelper(requireContext())

        // The popular and recommended rows start with the offline message. The prepare and
        // adapter-refresh paths replace it with a "NoResults" text when the device is online.
        binding.noResultPrimary.tvText.text = TranslationManager.translate("ThereAreNoAvailableCampagins")
        binding.noResultSecondary.tvText.text = TranslationManager.translate("NotConnectedToInternetError")
        binding.noResultTertiary.tvText.text = TranslationManager.translate("NotConnectedToInternetError")

        binding.dividerOne.binding.iconView.setColorFilter(ContextCompat.getColor(requireContext(), ColorIds.sectionIconTint))
        // The label and button texts set in the layout serve as translation keys and are replaced
        // by the translated strings. The same pattern repeats for all five section dividers.
        binding.dividerOne.binding.labelView.text = TranslationManager.translate(binding.dividerOne.binding.labelView.text.toString())
        binding.dividerOne.binding.actionButton.text = TranslationManager.translate(binding.dividerOne.binding.actionButton.text.toString())
        // Opens the full list for the matching section. The other dividers pass NewItems,
        // PopularItems, RecommendedItems, or open the campaigns screen.
        binding.dividerOne.binding.actionButton.setOnClickListener{
            presentItemsScreenFromTodayFragment(ScreenType.DiscountedItems)
        }

        binding.dividerTwo.binding.iconView.setColorFilter(ContextCompat.getColor(requireContext(), ColorIds.sectionIconTint))
        binding.dividerTwo.binding.labelView.text = TranslationManager.translate(binding.dividerTwo.binding.labelView.text.toString())
        binding.dividerTwo.binding.actionButton.text = TranslationManager.translate(binding.dividerTwo.binding.actionButton.text.toString())
        binding.dividerTwo.binding.actionButton.setOnClickListener{
            presentItemsScreenFromTodayFragment(ScreenType.NewItems)
        }

        binding.dividerThree.binding.iconView.setColorFilter(ContextCompat.getColor(requireContext(), ColorIds.sectionIconTint))
        binding.dividerThree.binding.labelView.text = TranslationManager.translate(binding.dividerThree.binding.labelView.text.toString())
        binding.dividerThree.binding.actionButton.text = TranslationManager.translate(binding.dividerThree.binding.actionButton.text.toString())
        binding.dividerThree.binding.actionButton.setOnClickListener{
            presentItemsScreenFromTodayFragment(ScreenType.PopularItems)
        }

        binding.dividerFour.binding.iconView.setColorFilter(ContextCompat.getColor(requireContext(), ColorIds.sectionIconTint))
        binding.dividerFour.binding.labelView.text = TranslationManager.translate(binding.dividerFour.binding.labelView.text.toString())
        binding.dividerFour.binding.actionButton.text = TranslationManager.translate(binding.dividerFour.binding.actionButton.text.toString())
        binding.dividerFour.binding.actionButton.setOnClickListener{
            presentPreOrderCampaignsScreenFromTodayFragment()
        }

        binding.dividerFive.binding.iconView.setColorFilter(ContextCompat.getColor(requireContext(), ColorIds.sectionIconTint))
        binding.dividerFive.binding.labelView.text = TranslationManager.translate(binding.dividerFive.binding.labelView.text.toString())
        binding.dividerFive.binding.actionButton.text = TranslationManager.translate(binding.dividerFive.binding.actionButton.text.toString())
        binding.dividerFive.binding.actionButton.setOnClickListener{
            presentItemsScreenFromTodayFragment(ScreenType.RecommendedItems)
        }

        // Only the campaign row and the banner are built here, once per view. The item rows depend
        // on the customer and on network results, so onResume rebuilds them each time the fragment
        // returns.
        prepareCampaignHeaderList()
        prepareBanner()
        prepareLayout()
        return view
    }
    /**
     * Increments currentSection first, then returns BIG for odd values and SMALL for even ones.
     * After a resume on a fresh view, the discounted row takes 1 (BIG, result unused), new items 2
     * (SMALL), popular 3 (BIG) and recommended 4 (SMALL).
     */
    private fun getCompactCardViewType(): ItemSize {
        currentSection++
        return if (currentSection % 2 == 0)
            ItemSize.SMALL
        else
            ItemSize.BIG
    }
    /**
     * Stops the banner auto-advance while the fragment is not in the foreground. onResume cancels
     * and starts the same timer again from its full duration.
     */
    override fun onPause() {
        super.onPause()
        timer?.cancel()
        counter = 0
    }

    /**
     * Sorts banners by sortOrder, then stable-sorts them descending on isMain. Main banners
     * therefore come first and each group keeps its sortOrder. With no banners, the whole banner
     * area is hidden.
     */
    private fun prepareBanner() {
        banners = realm.where(TodayHeader::class.java).findAll()
        visuals.clear()
        banners?.sort("sortOrder")?.sortedByDescending { it.isMain }?.let { visuals.addAll(it) }

        if (visuals.isEmpty()) {
            binding.detailsLayout.visibility = View.GONE
        }
        else{
            // The timer, page callback and adapter are set up only if the banner area is already
            // visible. Once hidden, it is never set up in this code.
            if (binding.detailsLayout.visibility == View.VISIBLE) {
                // Runs for 100 s with a tick every 5 s. onFinish restarts it, so ticking continues
                // until the timer is cancelled.
                timer = object: CountDownTimer(100000, 5000) {
                    override fun onTick(millisUntilFinished: Long) {
                        if(counter != 0){
                            // Wraps to the first page after the last one. For example, with 3
                            // banners on page 2, nextItem becomes 3, which equals the size, so the
                            // pager goes to page 0.
                            val nextItem = binding.pager.currentItem + 1
                            if(nextItem == visuals.size){
                                binding.pager.setCurrentItem(0)
                            } else {
                                binding.pager.setCurrentItem(nextItem)
                            }
                        }
                        counter++
                    }
                    override fun onFinish() {
                        start()
                    }
                }
                timer?.start()

                // Any page selection zeroes counter, whether from a swipe or from the timer. The
                // next tick then only counts, so a selected page stays for roughly 5 to 10 s
                // before the pager moves on.
                binding.pager.registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback(){
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        counter = 0
                    }
                })

                if(visualsAdapter == null) {
                    // The click callback receives the tapped position. The entry is cast back to
                    // TodayHeader, and the screen to open is chosen from its dataType. Any other
                    // dataType, or a null value, does nothing.
                    visualsAdapter = ImagePagerAdapter(false, visuals, requireContext()) {
                        banners?.let { banners ->
                            val header = visuals[it] as TodayHeader
                            when {
                                header.dataType == TodayHeader.DATATYPE.ITEM.dataType -> {
                                    // Opens the item detail only when the item query finds at
                                    // least one matching item, so a banner for a missing item is
                                    // ignored.
                                    if (Item.getItemQuery(EdafApplication.realm!!, header.value, false).count() > 0) {
                                        header.value?.let { itemId ->
                                            presentItemDetailScreenFromTodayFragment(itemId
                                            )
                                        }
                                    }
                                }
                                header.dataType == TodayHeader.DATATYPE.CATEGORY.dataType -> {
                                    header.value?.let { item_id ->
                                        presentItemsScreenFromTodayFragment(item_id
                                        )
                                    }
                                }
                                header.dataType == TodayHeader.DATATYPE.PRE_ORDER_CAMPAIGN.dataType -> {
                                    header.value?.let { campaign_no ->
                                        if (realm.where(PreOrderCampaignHeader::class.java).equalTo("no", campaign_no).findFirst() != null) {
                                            presentPreOrderCampaignLinesScreenFromTodayFragment(campaign_no
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                binding.pager.adapter = visualsAdapter
                binding.pager.orientation = ViewPager2.ORIENTATION_HORIZONTAL

                // Page indicator dots appear only for two or more banners. The mediator's empty
                // configuration creates one plain tab per page.
                if (visuals.size > 1) {
                    binding.tabLayout.visibility = View.VISIBLE
                    TabLayoutMediator(binding.tabLayout, binding.pager){ _, _ ->

                    }.attach()
                }
                else {
                    binding.tabLayout.visibility = View.GONE
                }
            }
        }
    }

    private fun prepareCampaignHeaderList() {
        // Loads all campaign headers in ascending sortOrder. Headers whose
        // preOrderCampaignLineSize is 0 are skipped. If no header remains, or the query returns
        // nothing, the whole bottom section is hidden.
        headerList = realm.where(PreOrderCampaignHeader::class.java).sort("sortOrder", Sort.ASCENDING).findAll()
        campaignHeaderList.clear()
        // This local copy of the nullable property allows the null check to smart-cast within this
        // method.
        val headerList = headerList
        if (headerList != null && headerList.isNotEmpty()) {
            for(header in headerList){
                if (header.preOrderCampaignLineSize > 0)
                    campaignHeaderList.add(header)
            }
            if (campaignHeaderList.isNotEmpty()){
                binding.bottomLayout.visibility = View.VISIBLE
                if(preOrderCampaignHeaderAdapter == null){
                    // The adapter is created once with campaignHeaderList. Later calls refill that
                    // list and reattach the same adapter.
                    preOrderCampaignHeaderAdapter = PreOrderCampaignHeaderAdapter(requireActivity(), realm, campaignHeaderList,1){
                        presentPreOrderCampaignLinesScreenFromTodayFragment(it)
                    }
                }
                binding.recyclerQuaternary.layoutManager = LinearLayoutManager(requireActivity().applicationContext, LinearLayoutManager.HORIZONTAL, false )
                binding.recyclerQuaternary.adapter = preOrderCampaignHeaderAdapter
                snapHelperPreOrderCampaigns.attachToRecyclerView(binding.recyclerQuaternary)
            } else
                binding.bottomLayout.visibility = View.GONE
        }
        else
            binding.bottomLayout.visibility = View.GONE
    }

    /**
     * Returns without changing any visibility when there is no customer. Otherwise it looks up
     * each promotion id from the customer's id, price group and discount group. Ids with no local
     * Item are skipped, and the remaining items keep the order of promotionItemIds.
     */
    private fun prepareDiscountedItemList() {
        val customer = Utils.customer
            ?: return

        val promotionItemIds = PLLQueryHelper.getPromotionItemIds(
            customer.id, customer.priceGroup, customer.discountGroup
        )
        campaignItems.clear()

        if(promotionItemIds.isNotEmpty()){
            for(itemId in promotionItemIds)
                realm.where(Item::class.java).equalTo("id", itemId).findFirst()?.let { campaignItems.add(it) }
        }

        if(campaignItems.isNotEmpty()){
            binding.contentLayout.visibility = View.VISIBLE
            if(discountedItemsAdapter == null){
                // Called only to advance currentSection, so the rows built after this one continue
                // the size alternation. The returned size is not used.
                getCompactCardViewType()
                discountedItemsAdapter = DiscountedItemsAdapter(requireContext(), realm, true, campaignItems){
                    presentItemDetailScreenFromTodayFragment(it.id!!)
                }
            }
            binding.recyclerPrimary.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            binding.recyclerPrimary.adapter = discountedItemsAdapter
            snapHelperDiscountedItems.attachToRecyclerView(binding.recyclerPrimary)
        } else
            binding.contentLayout.visibility = View.GONE
    }

    /**
     * The spacer view is hidden on tablets and shown on phones.
     */
    private fun prepareLayout(){
        binding.emptyLayout.visibility = if (Utils.isTablet)
            View.GONE
        else
            View.VISIBLE
    }

    /**
     * Loads items flagged isNew and orders them by sortOrderForNewItems, then by id. compareBy
     * places null keys before non-null ones. The row is hidden when there is no customer or no new
     * item.
     */
    private fun prepareNewItemList() {
        val itemCollection = Item.getItemsQuery(realm,false)
            ?.equalTo("isNew", true)?.findAll()

        newItems.clear()
        newItems.addAll(itemCollection?.sortedWith(compareBy({ it?.sortOrderForNewItems }, { it?.id }))!!)

        if (Utils.customer == null || newItems.isEmpty())
            binding.topLayout.visibility = View.GONE
        else {
            binding.topLayout.visibility = View.VISIBLE

            if (compactItemsAdapter == null) {
                val viewType = getCompactCardViewType()
                // The refresh callback for this row is empty, so refreshing the adapter changes no
                // visibility here.
                compactItemsAdapter = CompactItemsAdapter(viewType, requireContext(), realm, newItems, onItemClickListener = { id, unitOfMeasureCode ->
                    presentItemDetailScreenFromTodayFragment(id, unitOfMeasureCode)
                }, refresh = {

                })
            }

            binding.recyclerSecondary.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            binding.recyclerSecondary.adapter = compactItemsAdapter
            snapHelperNewItems.attachToRecyclerView(binding.recyclerSecondary)
        }
    }

    /**
     * Runs only when the recommendation engine setting is on and a customer exists. It shows the
     * spinner, hides the list and no-result views, and asks for 15 popular ids. Each returned id
     * is resolved to a local Item, missing ones are dropped and order is kept. The result replaces
     * popularItems in place. If the adapter does not exist yet, the filled list is picked up when
     * preparePopularProducts creates it.
     */
    private fun fetchPopularProducts(){
        if(Utils.appSetting?.recommendationEngineEnabled!! && Utils.customer != null){
            binding.primaryProgress.visibility = View.VISIBLE
            binding.noResultSecondary.visibility = View.GONE
            binding.recyclerTertiary.visibility = View.GONE

            apiRequest.getPopularProducts(15, Utils.customer?.id!!, 0){obj, _, _, _, error ->
                conSessionErrorListener.onErrorResponse(error)
                // The spinner is hidden on every response, including error responses with a null
                // result. This lets the "NoResults" check in preparePopularProducts apply on a
                // later call.
                binding.primaryProgress.visibility = View.GONE

                if (obj != null) {
                    val resultObj = obj
                    @Suppress("UNCHECKED_CAST")
                    val itemIdList : List<String>? = (resultObj as List<String>?)
                    val popularItemCollection = RealmList<Item>()

                    itemIdList?.let { itemIds ->
                        for(itemId in itemIds){
                            val popularItem = Item.getItemQuery(realm, itemId,false).findFirst()
                            if (popularItem != null) {
                                popularItemCollection.add(popularItem)
                            }
                        }
                    }
                    popularItems.clear()
                    popularItems.addAll(popularItemCollection)
                    popularItemsAdapter?.refreshItems()
                }
            }
        }
    }

    /**
     * Shows the popular section under the same setting and customer conditions. When offline, it
     * shows the offline message and returns before the adapter is created or attached.
     */
    private fun preparePopularProducts() {
        if(Utils.appSetting?.recommendationEngineEnabled!! && Utils.customer != null){
            binding.middleLayout.visibility = View.VISIBLE

            if (!ConnectivityChecker.isConnected(activity)) {
                binding.noResultSecondary.visibility = View.VISIBLE
                binding.primaryProgress.visibility = View.GONE
                binding.recyclerTertiary.visibility = View.GONE
                binding.noResultSecondary.tvText.text = TranslationManager.translate("NotConnectedToInternetError")
                return
            }

            // "NoResults" is shown only when the list is empty and no request is in progress. A
            // visible spinner means fetchPopularProducts is still waiting.
            if(popularItems.isEmpty()){
                if(binding.primaryProgress.visibility == View.GONE){
                    binding.recyclerTertiary.visibility = View.GONE
                    binding.noResultSecondary.visibility = View.VISIBLE
                    binding.noResultSecondary.tvText.text = TranslationManager.translate("NoResults")
                }
            }

            if(popularItemsAdapter == null){
                val viewType = getCompactCardViewType()
                popularItemsAdapter = CompactItemsAdapter(viewType, requireContext(), realm, popularItems, onItemClickListener = { id, unitOfMeasureCode ->
                    presentItemDetailScreenFromTodayFragment(id, unitOfMeasureCode)
                }, refresh = {
                    binding.primaryProgress.visibility = View.GONE

                    if(popularItems.isEmpty()){
                        binding.recyclerTertiary.visibility = View.GONE
                        binding.noResultSecondary.visibility = View.VISIBLE
                        binding.noResultSecondary.tvText.text = TranslationManager.translate("NoResults")
                    }
                    else{
                        binding.noResultSecondary.visibility = View.GONE
                        binding.recyclerTertiary.visibility = View.VISIBLE
                    }
                })
            }

            binding.recyclerTertiary.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            binding.recyclerTertiary.adapter = popularItemsAdapter
            snapHelperPopularItems.attachToRecyclerView(binding.recyclerTertiary)
        }
    }

    /**
     * Same flow as fetchPopularProducts, for recommended ids. The response handler leaves
     * secondaryProgress unchanged. In this code, only the adapter's refresh callback in
     * prepareRecommendedProducts hides it.
     */
    private fun fetchRecommendedProducts(){
        if(Utils.appSetting?.recommendationEngineEnabled!! && Utils.customer != null){
            binding.secondaryProgress.visibility = View.VISIBLE
            binding.noResultTertiary.visibility = View.GONE
            binding.recyclerQuinary.visibility = View.GONE

            apiRequest.getRecommendedProducts(15, Utils.customer?.id!!, 0){obj, _, _, _, error ->
                conSessionErrorListener.onErrorResponse(error)

                if (obj != null) {
                    val resultObj = obj
                    @Suppress("UNCHECKED_CAST")
                    val itemIdList : List<String>? = (resultObj as List<String>?)
                    val recommendedItemCollection = RealmList<Item>()

                    itemIdList?.let { itemIds ->
                        for(itemId in itemIds){
                            val recommendedItem = Item.getItemQuery(realm, itemId,false).findFirst()
                            if (recommendedItem != null) {
                                recommendedItemCollection.add(recommendedItem)
                            }
                        }
                    }
                    recommendedItems.clear()
                    recommendedItems.addAll(recommendedItemCollection)
                    recommendedItemsAdapter?.refreshItems()
                }
            }
        }
    }

    /**
     * Shows the recommended section under the same setting and customer conditions. When offline,
     * it shows the offline message and returns before the adapter is set up.
     */
    private fun prepareRecommendedProducts(){
       if(Utils.appSetting?.recommendationEngineEnabled!! && Utils.customer != null){
           binding.extraLayout.visibility = View.VISIBLE

            if (!ConnectivityChecker.isConnected(activity)) {
                binding.noResultTertiary.visibility = View.VISIBLE
                binding.secondaryProgress.visibility = View.GONE
                binding.recyclerQuinary.visibility = View.GONE
                binding.noResultTertiary.tvText.text = TranslationManager.translate("NotConnectedToInternetError")
                return
            }

            // "NoResults" appears only when the list is empty and the secondary spinner is hidden,
            // meaning no fetch is in progress.
            if(recommendedItems.isEmpty()){
                if(binding.secondaryProgress.visibility == View.GONE){
                    binding.noResultTertiary.visibility = View.VISIBLE
                    binding.recyclerQuinary.visibility = View.GONE
                    binding.noResultTertiary.tvText.text = TranslationManager.translate("NoResults")
                }
            }

            if(recommendedItemsAdapter == null){
                val viewType = getCompactCardViewType()
                recommendedItemsAdapter = CompactItemsAdapter(viewType, requireContext(), realm, recommendedItems, onItemClickListener = { id, unitOfMeasureCode ->
                    presentItemDetailScreenFromTodayFragment(id, unitOfMeasureCode)
                }, refresh = {
                    binding.secondaryProgress.visibility = View.GONE

                    if(recommendedItems.isEmpty()){
                        binding.noResultTertiary.visibility = View.VISIBLE
                        binding.noResultTertiary.tvText.text = TranslationManager.translate("NoResults")
                    }
                    else{
                        binding.noResultTertiary.visibility = View.GONE
                        binding.recyclerQuinary.visibility = View.VISIBLE
                    }
                })
            }

            binding.recyclerQuinary.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            binding.recyclerQuinary.adapter = recommendedItemsAdapter
            snapHelperRecommendedItems.attachToRecyclerView(binding.recyclerQuinary)
        }
    }

    /**
     * Ignores both arguments and rebinds all four item rows in full, so the cards reflect the
     * changed basket.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun onReceivedBasketUpdated(newItemAddedToBasket: Boolean, lineNo: Int) {
        compactItemsAdapter?.notifyDataSetChanged()
        popularItemsAdapter?.notifyDataSetChanged()
        recommendedItemsAdapter?.notifyDataSetChanged()
        discountedItemsAdapter?.notifyDataSetChanged()
    }

    /**
     * Resets counter and the card-size alternation, then restarts the banner timer from its full
     * duration. If prepareBanner created no timer, the timer calls do nothing.
     */
    override fun onResume() {
        super.onResume()
        counter = 0
        currentSection = 0
        timer?.cancel()
        timer?.start()

        if(binding.detailsLayout.visibility == View.VISIBLE){
            prepareListByTablet { orientationHeight ->
                val margin = ((Utils.convertDpToPixel(32f, requireContext()).toInt() / 21.0) * 9.0).toInt()
                val tabletModeHeight = ((orientationHeight.toInt() / 21.0) * 9.0).toInt()
                binding.pager.layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    tabletModeHeight - margin
                )
            }
        }

        // Requests are sent only while a list is empty, so loaded results are kept across resumes.
        // They run before the prepare calls so the spinner is already visible when the prepare
        // step checks it. This prevents "NoResults" from flashing while a request is pending.
        if(popularItems.isEmpty())
            fetchPopularProducts()

        if(recommendedItems.isEmpty())
            fetchRecommendedProducts()

        // The order of these prepare calls decides which row gets which card size, through the
        // alternation in getCompactCardViewType.
        prepareDiscountedItemList()
        prepareNewItemList()
        preparePopularProducts()
        prepareRecommendedProducts()
        popularItemsAdapter?.refreshItems()
        discountedItemsAdapter?.refresh()
        recommendedItemsAdapter?.refreshItems()
        compactItemsAdapter?.refreshItems()

        // A new one-shot listener is added on each resume and removes itself on its first layout
        // pass. The value named height is right minus left, the view's horizontal extent. The
        // pager is resized only when that extent changed since the previous layout. For example,
        // 1200 gives 514, and minus a margin of 27 the pager becomes 487 px.
        binding.coordinatorLayout.addOnLayoutChangeListener(object: View.OnLayoutChangeListener{
            override fun onLayoutChange(
                v: View?,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ){
                binding.coordinatorLayout.removeOnLayoutChangeListener(this)
                val height = right - left
                if(height != oldRight - oldLeft) {
                    val margin = ((Utils.convertDpToPixel(32f, requireContext()).toInt() / 21.0) * 9.0).toInt()
                    val tabletModeHeight = ((height / 21.0) * 9.0).toInt()
                    binding.pager.layoutParams = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        tabletModeHeight - margin
                    )
                }
            }
        })
    }
}
