/*
 * Builds the "More" settings screen. When the view is created, it inflates the settings layout,
 * translates the row titles, and sets which rows are visible from the current user, the app
 * settings and the device type. It then loads the switch states, and only after that attaches the
 * click and toggle listeners. Each toggle writes straight to the shared Utils.user fields and
 * refreshes its IsOn/IsOff subtitle; some toggles also send app-wide broadcasts or update the
 * basket. A broadcast receiver keeps the favorites count and the recently-purchased switch in step
 * with other screens, while the sync, logout and navigation rows hand off to other activities.
 */
package com.aldatix.main.fragments

import androidx.appcompat.widget.AppCompatTextView
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.aldatix.EdafApplication
import com.aldatix.base.BaseFragment
import com.aldatix.debug.DebugActivity
import com.aldatix.libraries.ui.components.listItems.EdfSingleLineLayout
import com.aldatix.libraries.ui.managers.DialogManager
import com.aldatix.main.activity.ContactActivity
import com.aldatix.main.activity.SyncActivity
import com.aldatix.managers.BasketManager
import com.aldatix.managers.ConnectivityChecker
import com.aldatix.managers.ImageCacheManager
import com.aldatix.managers.TranslationManager
import com.aldatix.managers.presentFavoriteItemsScreenFromMoreOptionFragment
import com.aldatix.managers.presentInvoicesScreenFromMoreOptionFragment
import com.aldatix.managers.presentOrdersScreenFromMoreOptionFragment
import com.aldatix.managers.presentPreviouslyPurchasedItemsScreenFromMoreOptionFragment
import com.aldatix.managers.presentPrivacyViewScreenFromMoreOptionFragment
import com.aldatix.models.AppSetting
import com.aldatix.models.Item
import com.aldatix.models.LastPrice
import com.aldatix.models.ListData
import com.aldatix.models.SyncStatus
import com.aldatix.shared.utils.Utils
import com.aldatix.shared.views.EdafAppBar
import com.aldatix.start.NewLoginActivity
import app.ui.binding.SettingsBinding
import io.realm.Realm
import io.realm.Sort
import com.aldatix.R.color as ColorIds
import com.aldatix.R.layout as LayoutIds
import app.ui2.SelectionItem

// The settings rows and labels of SettingsBinding (layout "settings"), by their role on this screen.
private val SettingsBinding.layoutBtnOrders: EdfSingleLineLayout get() = row1
private val SettingsBinding.layoutBtnInvoices: EdfSingleLineLayout get() = row2
private val SettingsBinding.layoutBtnFavoriteItems: EdfSingleLineLayout get() = row3
private val SettingsBinding.layoutBtnPurchasedItems: EdfSingleLineLayout get() = row4
private val SettingsBinding.layoutBtnAllUpdate: EdfSingleLineLayout get() = row5
private val SettingsBinding.layoutBtnCheckUpdates: EdfSingleLineLayout get() = row6
private val SettingsBinding.layoutBtnDownloadImages: EdfSingleLineLayout get() = row7
/**
 * Unlike the other rows, this one is typed as nullable, so every use goes through a safe call and
 * is skipped when the row is absent.
 */
private val SettingsBinding.btnClearImageCache: EdfSingleLineLayout? get() = row8
private val SettingsBinding.layoutBtnCountIndicator: EdfSingleLineLayout get() = row9
private val SettingsBinding.layoutBtnShowPrice: EdfSingleLineLayout get() = row10
private val SettingsBinding.layoutBtnAutoSwitchItems: EdfSingleLineLayout get() = row11
private val SettingsBinding.layoutBtnAutoAddBasket: EdfSingleLineLayout get() = row12
private val SettingsBinding.layoutBtnAutoFocusToQuantityOnProductDetailScreen: EdfSingleLineLayout get() = row13
private val SettingsBinding.layoutBtnAutoCloseProductDetailAfterBasketOperation: EdfSingleLineLayout get() = row14
private val SettingsBinding.layoutBtnAutoCloseScannerAfterItemFound: EdfSingleLineLayout get() = row15
private val SettingsBinding.layoutRecentlyPurchasedSetting: EdfSingleLineLayout get() = row16
private val SettingsBinding.layoutBtnDebug: EdfSingleLineLayout get() = row17
private val SettingsBinding.layoutBtnPrivacyPolicy: EdfSingleLineLayout get() = row18
private val SettingsBinding.layoutBtnContact: EdfSingleLineLayout get() = row19
private val SettingsBinding.layoutLogout: EdfSingleLineLayout get() = row20
private val SettingsBinding.tvCustomerName: AppCompatTextView get() = label1
private val SettingsBinding.tvVersion: AppCompatTextView get() = label2
private val SettingsBinding.tvWebsite: AppCompatTextView get() = label3



/**
 * Acts as the screen's controller and as the image cache callback. onFinishCaching is the signal
 * that a download started from the download-images row has ended.
 */
class MoreOptionFragment  : BaseFragment(), ImageCacheManager.CacheCallback {

    companion object

    /**
     * Assigned in onCreateView. The receiver, the handlers and onFinishCaching all read it, so any
     * of them running before onCreateView would throw UninitializedPropertyAccessException.
     */
    private lateinit var binding: SettingsBinding
    /**
     * Built from the fragment's realm and activity in onCreateView. It is used only by the
     * download-images row, which reports back through onFinishCaching.
     */
    private lateinit var imageManager: ImageCacheManager

    /**
     * Reacts to two app-local actions. "FavoritesChanged" recounts the liked items.
     * "RecentlyPurchasedFilterChangedFailed" reverts the user's filter flag and resets the switch
     * to match it.
     */
    private val filterReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                when (intent.action) {
                    "FavoritesChanged" -> updateFavoritesCount()
                    "RecentlyPurchasedFilterChangedFailed" -> {
                        // Inverts the stored flag, so true becomes false and false becomes true.
                        // When the flag is null, the ?: true fallback makes the new value false,
                        // and when Utils.user itself is null the assignment does nothing.
                        Utils.user?.recentlyPurchasedFilterIsActive = !(Utils.user?.recentlyPurchasedFilterIsActive
                            ?: true)
                        // Reads the flag back after the flip so the switch shows the stored value.
                        // It falls back to unchecked when there is no user.
                        binding.layoutRecentlyPurchasedSetting.switch.isChecked = Utils.user?.recentlyPurchasedFilterIsActive
                            ?: false
                    }
                }
            }
        }

    /**
     * Inflates and binds the view, then sets it up. Views are set up before listeners are
     * attached, so that the programmatic isChecked assignments in setupViews do not fire the
     * toggle handlers, which would write user fields, update the basket or send broadcasts.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(LayoutIds.settings, container, false)
        binding = SettingsBinding.bind(rootView)

        // realm here is the fragment's own instance from BaseFragment, not the application-wide
        // one that resetLocalData uses.
        imageManager = ImageCacheManager.create(
            realm = realm,
            context = requireActivity()
        )

        // setupViews must run before setupClickListeners for the reason given on onCreateView.
        setupViews()
        setupClickListeners()

        return rootView
    }

    /**
     * Runs on every return to the screen. It re-reads the customer name and recomputes whether the
     * recently-purchased row is shown, because another screen or a sync may have changed them
     * while this one was paused.
     */
    override fun onResume() {
        super.onResume()

        // When there is no customer the label is left as it is, instead of being cleared to null
        // as setupViews does.
        Utils.customer?.let {
            binding.tvCustomerName.text = it.name
        }

        // Set up toggle listener
        binding.layoutRecentlyPurchasedSetting.switch.setOnCheckedChangeListener { _, isChecked ->
            onRecentlyPurchasedToggled(this, binding.layoutRecentlyPurchasedSetting.switch, isChecked)
        }

        // A daysSinceLastPurchaseFilter of exactly 0 hides the row. Any other value, including a
        // null appSetting (null == 0 is false), shows it.
        if (Utils.appSetting?.daysSinceLastPurchaseFilter == 0) {
            binding.layoutRecentlyPurchasedSetting.visibility = View.GONE
        } else {
            binding.layoutRecentlyPurchasedSetting.visibility = View.VISIBLE
            // This is a precondition: Utils.user and recentlyPurchasedFilterIsActive must be
            // non-null here, or !! throws NullPointerException.
            binding.layoutRecentlyPurchasedSetting.switch.isChecked = Utils.user?.recentlyPurchasedFilterIsActive!!
            // Rebuilds the title from the current filter type. For example, an active filter of
            // type 12 yields the translated "RecentlyPurchased" followed by ": " and the
            // translated "1Year".
            updateRecentlyPurchasedTitle(binding.layoutRecentlyPurchasedSetting)
        }
    }
    //region Receiver

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val filter = IntentFilter().apply {
            addAction("FavoritesChanged")
            addAction("RecentlyPurchasedFilterChangedFailed")
        }
        ContextCompat.registerReceiver(
            requireContext(),
            filterReceiver  ,
            filter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    /**
     * Unregisters in onDestroy. The try/catch absorbs the IllegalArgumentException that
     * unregisterReceiver throws for a receiver that is not registered, so teardown carries on and
     * only prints the stack trace.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            requireContext().unregisterReceiver(filterReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //endregion

    //region Setup Views
    private fun setupViews() {
        // Sets the screen title through BaseFragment's title property, using the translated "More"
        // key.
        title = TranslationManager.translate("More")

        // Version info
        binding.tvVersion.text = String.format("%s (%s)", "v5.7.2", 568)

        // Customer name
        binding.tvCustomerName.text = Utils.customer?.name

        // Logout button color
        binding.layoutLogout.tvTitle.setTextColor(ContextCompat.getColor(requireActivity().applicationContext, ColorIds.logoutText))

        // Set toggle IDs
        binding.layoutBtnCountIndicator.switch.id = 1
        binding.layoutBtnShowPrice.switch.id = 2
        binding.layoutBtnAutoSwitchItems.switch.id = 5
        binding.layoutBtnAutoAddBasket.switch.id = 6
        binding.layoutBtnAutoFocusToQuantityOnProductDetailScreen.switch.id = 8
        binding.layoutBtnAutoCloseProductDetailAfterBasketOperation.switch.id = 9
        binding.layoutBtnAutoCloseScannerAfterItemFound.switch.id = 10

        // Every call below translates a row's title text, which must still be a translation key at
        // this point, as explained on updateRecentlyPurchasedTitle. Running these a second time on
        // the same view would look up already-translated text as a key.
        updateRecentlyPurchasedTitle(binding.layoutBtnCountIndicator)
        updateRecentlyPurchasedTitle(binding.layoutBtnShowPrice)
        updateRecentlyPurchasedTitle(binding.layoutBtnAutoSwitchItems)
        updateRecentlyPurchasedTitle(binding.layoutBtnAutoAddBasket)
        updateRecentlyPurchasedTitle(binding.layoutBtnInvoices)
        updateRecentlyPurchasedTitle(binding.layoutBtnPurchasedItems)
        updateRecentlyPurchasedTitle(binding.layoutBtnAllUpdate)
        updateRecentlyPurchasedTitle(binding.layoutBtnCheckUpdates)
        updateRecentlyPurchasedTitle(binding.layoutBtnDownloadImages)
        updateRecentlyPurchasedTitle(binding.layoutBtnPrivacyPolicy)
        updateRecentlyPurchasedTitle(binding.layoutBtnContact)
        updateRecentlyPurchasedTitle(binding.layoutBtnFavoriteItems)
        updateRecentlyPurchasedTitle(binding.layoutLogout)
        updateRecentlyPurchasedTitle(binding.layoutBtnOrders)
        updateRecentlyPurchasedTitle(binding.layoutBtnAutoFocusToQuantityOnProductDetailScreen)
        updateRecentlyPurchasedTitle(binding.layoutBtnAutoCloseProductDetailAfterBasketOperation)
        updateRecentlyPurchasedTitle(binding.layoutBtnAutoCloseScannerAfterItemFound)

        // Update favorites count
        updateFavoritesCount()

        // Set user name in logout
        binding.layoutLogout.tvTitle.text = "${binding.layoutLogout.tvTitle.text} ${Utils.user?.username}"

        // Tablet-specific visibility
        if (Utils.isTablet()) {
            binding.layoutBtnOrders.visibility = View.GONE
            binding.layoutBtnInvoices.visibility = View.GONE
        }

        // Item last purchased price visibility
        if (Utils.appSetting?.itemLastPriceType == 1 || Utils.appSetting?.itemLastPriceType == 3) {
            binding.layoutBtnPurchasedItems.visibility = View.VISIBLE
        } else {
            binding.layoutBtnPurchasedItems.visibility = View.GONE
        }

        // Debug visibility
        if (!Utils.appSetting?.debugEnabled!!) {
            binding.layoutBtnDebug.visibility = View.GONE
            binding.layoutBtnDownloadImages.visibility = View.GONE

        } else {
            binding.layoutBtnDownloadImages.visibility = View.VISIBLE
            binding.btnClearImageCache?.visibility = View.VISIBLE
        }

        // Quantity panel visibility
        if (Utils.isTablet()) {
            binding.layoutBtnCountIndicator.visibility = View.VISIBLE
            binding.layoutBtnCountIndicator.switch.isChecked = Utils.user?.showQuantityPanel ?: false
        } else {
            binding.layoutBtnCountIndicator.visibility = View.GONE
        }



        // The show-price row is always hidden, and showPrice is reset to the user's isPriceAllowed
        // each time the view is built.
        binding.layoutBtnShowPrice.visibility = View.GONE
        Utils.user?.showPrice = Utils.user?.isPriceAllowed!!

        // Switch states
        binding.layoutBtnAutoSwitchItems.switch.isChecked = Utils.user?.autoSwitchItemViews!!
        binding.layoutBtnAutoAddBasket.switch.isChecked = Utils.user?.autoAddItemToBasket!!
        binding.layoutBtnAutoFocusToQuantityOnProductDetailScreen.switch.isChecked = Utils.user?.autoFocusToQuantityOnProductDetailScreen ?: false
        binding.layoutBtnAutoCloseProductDetailAfterBasketOperation.switch.isChecked = Utils.user?.autoCloseProductDetailAfterBasketOperation ?: false
        binding.layoutBtnAutoCloseScannerAfterItemFound.switch.isChecked = Utils.user?.autoCloseScannerAfterItemFoundStatus!!

        // Update subtitles
        if (binding.layoutBtnCountIndicator.switch.isChecked) {
            binding.layoutBtnCountIndicator.subTitle = TranslationManager.translate("IsOn")
        } else {
            binding.layoutBtnCountIndicator.subTitle = TranslationManager.translate("IsOff")
        }

        binding.layoutBtnShowPrice.subTitle = if (binding.layoutBtnShowPrice.switch.isChecked) TranslationManager.translate("IsOn") else TranslationManager.translate("IsOff")
        binding.layoutBtnAutoSwitchItems.subTitle = if (binding.layoutBtnAutoSwitchItems.switch.isChecked) TranslationManager.translate("IsOn") else TranslationManager.translate("IsOff")
        binding.layoutBtnAutoFocusToQuantityOnProductDetailScreen.subTitle = if (binding.layoutBtnAutoFocusToQuantityOnProductDetailScreen.switch.isChecked) TranslationManager.translate("IsOn") else TranslationManager.translate("IsOff")
        binding.layoutBtnAutoCloseProductDetailAfterBasketOperation.subTitle = if (binding.layoutBtnAutoCloseProductDetailAfterBasketOperation.switch.isChecked) TranslationManager.translate("IsOn") else TranslationManager.translate("IsOff")
        binding.layoutBtnAutoAddBasket.subTitle = if (binding.layoutBtnAutoAddBasket.switch.isChecked) TranslationManager.translate("IsOn") else TranslationManager.translate("IsOff")
        binding.layoutBtnAutoCloseScannerAfterItemFound.subTitle = if (binding.layoutBtnAutoCloseScannerAfterItemFound.switch.isChecked) TranslationManager.translate("IsOn") else TranslationManager.translate("IsOff")
    }
    //endregion

    //region Click Listeners
    private fun setupClickListeners() {
        // Invoices
        binding.layoutBtnInvoices.setOnClickListener {
            // Navigation goes through extension functions of this fragment imported from the
            // managers package.
            presentInvoicesScreenFromMoreOptionFragment()
        }

        // Favorites
        binding.layoutBtnFavoriteItems.setOnClickListener {
            presentFavoriteItemsScreenFromMoreOptionFragment()
        }

        // Ordered Items
        binding.layoutBtnPurchasedItems.setOnClickListener {
            presentPreviouslyPurchasedItemsScreenFromMoreOptionFragment()
        }

        // Orders
        binding.layoutBtnOrders.setOnClickListener {
            presentOrdersScreenFromMoreOptionFragment()
        }

        // All update
        binding.layoutBtnAllUpdate.setOnClickListener {
            if (ConnectivityChecker.isConnected(getActivity())) {
                Utils.appSetting = null
                resetLocalData()

                val intent = Intent(
                    getActivity(),
                    SyncActivity::class.java
                )
                Utils.saveToGlobals("syncLaunchedFromMoreMenu", "true")
                // Started through the host activity, so the result is delivered to the activity's
                // onActivityResult rather than to this fragment.
                requireActivity().startActivityForResult(intent, 5)
            } else {
                // When offline, only an error dialog with a single OK button is shown, and no
                // local data is touched.
                dialogManager2.showMessageDialog(
                    TranslationManager.translate("Error"),
                    TranslationManager.translate("NotConnectedToInternetError"),
                    TranslationManager.translate("OK"),
                    true,
                    addCancelButton = false,
                    callbacks = null
                )
            }
        }

        // Check updates
        binding.layoutBtnCheckUpdates.setOnClickListener {
            if (ConnectivityChecker.isConnected(getActivity())) {
                Utils.appSetting = null
                val intent = Intent(
                    getActivity(),
                    SyncActivity::class.java
                )
                Utils.setInitialScreenPreference("More", requireActivity())
                requireActivity().startActivityForResult(intent, 5)
            } else {
                dialogManager2.showMessageDialog(
                    TranslationManager.translate("Error"),
                    TranslationManager.translate("NotConnectedToInternetError"),
                    TranslationManager.translate("OK"),
                    true,
                    addCancelButton = false,
                    callbacks = null
                )
            }
        }

        // Download images
        binding.layoutBtnDownloadImages.setOnClickListener {
            // The title shows the downloading text until onFinishCaching puts back the
            // download-images title.
            binding.layoutBtnDownloadImages.tvTitle.setText(TranslationManager.translate("DownloadingImages"))
            imageManager.requestCaching(true)
        }

        // Clear image cache
        binding.btnClearImageCache?.setOnClickListener {
            ImageCacheManager.clearImageCache(requireActivity().applicationContext)
        }

        // Show quantity panel
        binding.layoutBtnCountIndicator.switch.setOnCheckedChangeListener { _, isChecked ->
            onShowQuantityPanelToggled(this, binding.layoutBtnCountIndicator.switch, isChecked)
        }

        // Show price
        binding.layoutBtnShowPrice.switch.setOnCheckedChangeListener { _, isChecked ->
            onShowPriceToggled(this, binding.layoutBtnShowPrice.switch, isChecked)
        }

        // Auto switch views
        binding.layoutBtnAutoSwitchItems.switch.setOnCheckedChangeListener { _, isChecked ->
            onAutoSwitchItemViewsToggled(this, binding.layoutBtnAutoSwitchItems.switch, isChecked)
        }

        // Auto add to basket
        binding.layoutBtnAutoAddBasket.switch.setOnCheckedChangeListener { _, isChecked ->
            onAutoAddItemToBasketToggled(this, binding.layoutBtnAutoAddBasket.switch, isChecked)
        }

        // Auto focus
        binding.layoutBtnAutoFocusToQuantityOnProductDetailScreen.switch.setOnCheckedChangeListener { _, isChecked ->
            onAutoFocusToggled(this, binding.layoutBtnAutoFocusToQuantityOnProductDetailScreen.switch, isChecked)
        }

        // Auto close detail
        binding.layoutBtnAutoCloseProductDetailAfterBasketOperation.switch.setOnCheckedChangeListener { _, isChecked ->
            onAutoCloseDetailToggled(this, binding.layoutBtnAutoCloseProductDetailAfterBasketOperation.switch, isChecked)
        }

        // Auto close scanner
        binding.layoutBtnAutoCloseScannerAfterItemFound.switch.setOnCheckedChangeListener { _, isChecked ->
            onAutoCloseScannerToggled(this, binding.layoutBtnAutoCloseScannerAfterItemFound.switch, isChecked)
        }

        // Recently purchased filter
        binding.layoutRecentlyPurchasedSetting.setOnClickListener {
            onRecentlyPurchasedFilterClicked(this, it)
        }

        // Debug
        binding.layoutBtnDebug.setOnClickListener {
            onDebugClicked(this, it)
        }

        // Privacy view
        binding.layoutBtnPrivacyPolicy.setOnClickListener {
            onPrivacyClicked(this, it)
        }

        // Website
        binding.tvWebsite.setOnClickListener {
            onWebsiteClicked(this, it)
        }

        // Contact
        binding.layoutBtnContact.setOnClickListener {
            onContactClicked(this, it)
        }

        // Logout
        binding.layoutLogout.setOnClickListener {
            onLogoutClicked(this, it)
        }

    }
    //endregion

    //region Click Handlers
    private fun onRecentlyPurchasedToggled(fragment: MoreOptionFragment, button: View, isChecked: Boolean) {
        fragment.let {
            Utils.user?.recentlyPurchasedFilterIsActive = isChecked
            fragment.setRecentlyPurchasedChecked(isChecked)
            fragment.requireActivity().sendBroadcast(Intent("RecentlyPurchasedFilterChanged"))
        }
    }

    /**
     * Counts the items returned by Item.getItemsQuery that are also marked isLiked. The sort has
     * no effect on the count. For example, 4 liked items give the subtitle "4" followed by a space
     * and the translated "Item".
     */
    private fun updateFavoritesCount() {
        val itemsQuery = Item.getItemsQuery(realm, false)
        val favorites = itemsQuery
            ?.and()
            ?.equalTo("isLiked", true)
            ?.sort("sortOrder", Sort.ASCENDING)
            ?.findAll()

        val count = favorites?.size
        val translatedLabel = TranslationManager.translate("Item")
        binding.layoutBtnFavoriteItems.subTitle = "$count $translatedLabel"
    }

    /**
     * Stores whether the quantity panel is shown and sets the subtitle to the translated IsOn or
     * IsOff.
     */
    private fun onShowQuantityPanelToggled(fragment: MoreOptionFragment, button: View, isChecked: Boolean) {
        fragment.let {
            val isOn = isChecked
            Utils.user?.showQuantityPanel = isOn

            if (isOn) {
                binding.layoutBtnCountIndicator.subTitle = TranslationManager.translate("IsOn")
            } else {
                binding.layoutBtnCountIndicator.subTitle = TranslationManager.translate("IsOff")
            }
        }
    }

    /**
     * After storing showPrice, the basket header is recalculated before "PriceVisibilityChanged"
     * is broadcast, so receivers see the updated basket.
     */
    private fun onShowPriceToggled(fragment: MoreOptionFragment, button: View, isChecked: Boolean) {
        fragment.let {
            Utils.user?.showPrice = isChecked
            BasketManager.updateBasketWithHeader()
            fragment.requireActivity().sendBroadcast(Intent("PriceVisibilityChanged"))

            if (isChecked) {
                binding.layoutBtnShowPrice.subTitle = TranslationManager.translate("IsOn")
            } else {
                binding.layoutBtnShowPrice.subTitle = TranslationManager.translate("IsOff")
            }
        }
    }

    /**
     * The next four handlers share the same shape: each stores one boolean on Utils.user and
     * mirrors it in its row's subtitle. When there is no user, only the subtitle changes.
     */
    private fun onAutoSwitchItemViewsToggled(fragment: MoreOptionFragment, button: View, isChecked: Boolean) {
        fragment.let {
            Utils.user?.autoSwitchItemViews = isChecked

            if (isChecked) {
                binding.layoutBtnAutoSwitchItems.subTitle = TranslationManager.translate("IsOn")
            } else {
                binding.layoutBtnAutoSwitchItems.subTitle = TranslationManager.translate("IsOff")
            }
        }
    }

    private fun onAutoAddItemToBasketToggled(fragment: MoreOptionFragment, button: View, isChecked: Boolean) {
        fragment.let {
            Utils.user?.autoAddItemToBasket = isChecked

            if (isChecked) {
                binding.layoutBtnAutoAddBasket.subTitle = TranslationManager.translate("IsOn")
            } else {
                binding.layoutBtnAutoAddBasket.subTitle = TranslationManager.translate("IsOff")
            }
        }
    }

    private fun onAutoFocusToggled(fragment: MoreOptionFragment, button: View, isChecked: Boolean) {
        fragment.let {
            Utils.user?.autoFocusToQuantityOnProductDetailScreen = isChecked

            if (isChecked) {
                binding.layoutBtnAutoFocusToQuantityOnProductDetailScreen.subTitle = TranslationManager.translate("IsOn")
            } else {
                binding.layoutBtnAutoFocusToQuantityOnProductDetailScreen.subTitle = TranslationManager.translate("IsOff")
            }
        }
    }

    private fun onAutoCloseDetailToggled(fragment: MoreOptionFragment, button: View, isChecked: Boolean) {
        fragment.let {
            Utils.user?.autoCloseProductDetailAfterBasketOperation = isChecked

            if (isChecked) {
                binding.layoutBtnAutoCloseProductDetailAfterBasketOperation.subTitle = TranslationManager.translate("IsOn")
            } else {
                binding.layoutBtnAutoCloseProductDetailAfterBasketOperation.subTitle = TranslationManager.translate("IsOff")
            }
        }
    }

    private fun onAutoCloseScannerToggled(fragment: MoreOptionFragment, button: View, isChecked: Boolean) {
        fragment.let {
            Utils.user?.autoCloseScannerAfterItemFoundStatus = isChecked

            if (isChecked) {
                binding.layoutBtnAutoCloseScannerAfterItemFound.subTitle = TranslationManager.translate("IsOn")
            } else {
                binding.layoutBtnAutoCloseScannerAfterItemFound.subTitle = TranslationManager.translate("IsOff")
            }
        }
    }

    /**
     * Shows a single-choice dialog with no OK or cancel titles. Picking an entry goes straight to
     * onFilterSelected with the tapped row.
     */
    private fun onRecentlyPurchasedFilterClicked(fragment: MoreOptionFragment, view: View) {
        val filterList = buildRecentlyPurchasedFilterList()

        fragment.dialogManager.showSelectionSingleLineDialog(
            title = TranslationManager.translate("RecentlyPurchasedFilterType"),
            datas = filterList,
            cancelButtonTitle = null,
            okButtonTitle = null,
            selectionCallback = { item ->
                onFilterSelected(view, fragment, item)
            }
        )
    }

    /**
     * This basket-update callback is overridden to do nothing on this screen.
     */
    override fun onReceivedBasketUpdated(newItemAddedToBasket: Boolean, lineNo: Int) {}
    /**
     * Builds the nine dialog entries in a fixed order. Each entry's code is the filter enum value
     * written as a string, so that onFilterSelected can parse it back. The entry whose value
     * equals the user's current filter type gets the selected color, and all others get the
     * unselected color. The none type has no entry here.
     */
    private fun buildRecentlyPurchasedFilterList(): List<ListData> {
        return buildList {
            add(ListData(
                name = TranslationManager.translate("Default"),
                code = AppSetting.RecentlyPurchasedFilterType.appSettingDefault.value.toString(),
                color = if (Utils.user?.recentlyPurchasedFilterType == AppSetting.RecentlyPurchasedFilterType.appSettingDefault.value) {
                    ContextCompat.getColor(requireContext(), ColorIds.selected)
                } else {
                    ContextCompat.getColor(requireContext(), ColorIds.unselected)
                },

            ))

            add(ListData(
                name = TranslationManager.translate("1Month"),
                code = AppSetting.RecentlyPurchasedFilterType.oneMonth.value.toString(),
                color = if (Utils.user?.recentlyPurchasedFilterType == AppSetting.RecentlyPurchasedFilterType.oneMonth.value) {
                    ContextCompat.getColor(requireContext(), ColorIds.selected)
                } else {
                    ContextCompat.getColor(requireContext(), ColorIds.unselected)
                },

            ))

            add(ListData(
                name = TranslationManager.translate("MonthsX").replace("%ld", "3", false),
                code = AppSetting.RecentlyPurchasedFilterType.threeMonth.value.toString(),
                color = if (Utils.user?.recentlyPurchasedFilterType == AppSetting.RecentlyPurchasedFilterType.threeMonth.value) {
                    ContextCompat.getColor(requireContext(), ColorIds.selected)
                } else {
                    ContextCompat.getColor(requireContext(), ColorIds.unselected)
                },

            ))

            add(ListData(
                name = TranslationManager.translate("MonthsX").replace("%ld", "6", false),
                code = AppSetting.RecentlyPurchasedFilterType.sixMonth.value.toString(),
                color = if (Utils.user?.recentlyPurchasedFilterType == AppSetting.RecentlyPurchasedFilterType.sixMonth.value) {
                    ContextCompat.getColor(requireContext(), ColorIds.selected)
                } else {
                    ContextCompat.getColor(requireContext(), ColorIds.unselected)
                },

            ))

            add(ListData(
                name = TranslationManager.translate("MonthsX").replace("%ld", "9", false),
                code = AppSetting.RecentlyPurchasedFilterType.nineMonth.value.toString(),
                color = if (Utils.user?.recentlyPurchasedFilterType == AppSetting.RecentlyPurchasedFilterType.nineMonth.value) {
                    ContextCompat.getColor(requireContext(), ColorIds.selected)
                } else {
                    ContextCompat.getColor(requireContext(), ColorIds.unselected)
                },

            ))

            add(ListData(
                name = TranslationManager.translate("1Year"),
                code = AppSetting.RecentlyPurchasedFilterType.oneYear.value.toString(),
                color = if (Utils.user?.recentlyPurchasedFilterType == AppSetting.RecentlyPurchasedFilterType.oneYear.value) {
                    ContextCompat.getColor(requireContext(), ColorIds.selected)
                } else {
                    ContextCompat.getColor(requireContext(), ColorIds.unselected)
                },

            ))

            add(ListData(
                name = TranslationManager.translate("YearsX").replace("%ld", "1,5", false),
                code = AppSetting.RecentlyPurchasedFilterType.oneAndHalfYear.value.toString(),
                color = if (Utils.user?.recentlyPurchasedFilterType == AppSetting.RecentlyPurchasedFilterType.oneAndHalfYear.value) {
                    ContextCompat.getColor(requireContext(), ColorIds.selected)
                } else {
                    ContextCompat.getColor(requireContext(), ColorIds.unselected)
                },

            ))

            add(ListData(
                name = TranslationManager.translate("YearsX").replace("%ld", "2", false),
                code = AppSetting.RecentlyPurchasedFilterType.twoYear.value.toString(),
                color = if (Utils.user?.recentlyPurchasedFilterType == AppSetting.RecentlyPurchasedFilterType.twoYear.value) {
                    ContextCompat.getColor(requireContext(), ColorIds.selected)
                } else {
                    ContextCompat.getColor(requireContext(), ColorIds.unselected)
                },

            ))

            add(ListData(
                name = TranslationManager.translate("YearsX").replace("%ld", "3", false),
                code = AppSetting.RecentlyPurchasedFilterType.threeYear.value.toString(),
                color = if (Utils.user?.recentlyPurchasedFilterType == AppSetting.RecentlyPurchasedFilterType.threeYear.value) {
                    ContextCompat.getColor(requireContext(), ColorIds.selected)
                } else {
                    ContextCompat.getColor(requireContext(), ColorIds.unselected)
                },

            ))
        }
    }

    /**
     * Applies the chosen filter type. The update is skipped when there is no view, or when the
     * fragment's realm is mid-transaction or closed.
     */
    private fun onFilterSelected(view: View?, fragment: MoreOptionFragment, item: SelectionItem?) {
        if (view == null || fragment.realm.isInTransaction || fragment.realm.isClosed()) {
            return
        }

        // Parses the entry's code back to an Int; for example, the code "6" becomes 6. A null item
        // or null code keeps the current type, and if that is also null it becomes 0. A code that
        // is not numeric would throw NumberFormatException.
        Utils.user?.recentlyPurchasedFilterType = item?.selectionCode?.toInt() ?: Utils.user?.recentlyPurchasedFilterType ?: 0

        // The broadcast is sent before the local UI is refreshed. The app bar and the row title
        // then both read the new type from Utils.user.
        fragment.requireActivity().sendBroadcast(Intent("RecentlyPurchasedFilterChanged"))

        // Update UI
        fragment.updateAppBarFilterText()
        updateRecentlyPurchasedTitle(fragment.binding.layoutRecentlyPurchasedSetting)
    }

    private fun onDebugClicked(fragment: MoreOptionFragment, view: View) {
        startActivity(Intent(fragment.getActivity(), DebugActivity::class.java))
    }

    private fun onPrivacyClicked(fragment: MoreOptionFragment, view: View) {
        fragment.presentPrivacyViewScreenFromMoreOptionFragment()
    }

    private fun onWebsiteClicked(fragment: MoreOptionFragment, view: View) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://company.example/")))
    }

    private fun onContactClicked(fragment: MoreOptionFragment, view: View) {
        val intent = Intent(fragment.getActivity(), ContactActivity::class.java)
        startActivity(intent)
    }

    /**
     * Asks for confirmation with a cancel button. Only the OK path, through LogoutDialogCallback,
     * leaves the screen.
     */
    private fun onLogoutClicked(fragment: MoreOptionFragment, view: View) {
        dialogManager2.showMessageDialog(
            TranslationManager.translate("Info"),
            TranslationManager.translate("AreYouSureToLogout"),
            TranslationManager.translate("Yes"),
            true,
            addCancelButton = true,
            callbacks = LogoutDialogCallback(fragment)
        )
    }

    /**
     * Holds the fragment explicitly and calls back into it when the user confirms.
     */
    inner class LogoutDialogCallback(private val fragment: MoreOptionFragment) : DialogManager.DialogHandlers {
        override fun onOk() {
            super.onOk()
            // Calls the dialog handler's default onOk first, then opens the login screen.
            fragment.startLoginScreen()
        }
    }
    //endregion

    //region Helper Methods
    private fun resetLocalData() {
        val realm = EdafApplication.realm
        // This uses the application's realm, not realm. When that realm is null, nothing is
        // deleted, but the sync still starts. executeTransaction cancels the write if an exception
        // is thrown.
        realm?.executeTransaction { realm ->
            deleteCachedRecords(realm)
        }
    }

    /**
     * Must run inside a write transaction, which resetLocalData provides. It removes every
     * LastPrice record and zeroes completedDate, startDate and page on every SyncStatus record, so
     * the next sync begins from the start.
     */
    private fun deleteCachedRecords(realm: Realm) {
        // Delete last prices
        val lastPrices = realm.where(LastPrice::class.java).findAll()
        lastPrices.deleteAllFromRealm()

        // Reset sync statuses
        val syncStatusList = realm.where(SyncStatus::class.java).findAll()
        syncStatusList.setLong("completedDate", 0)
        syncStatusList.setLong("startDate", 0)
        syncStatusList.setInt("page", 0)
    }

    /**
     * Opens the login activity with the back stack cleared, so it becomes the task's root and Back
     * cannot return to this screen. The "LOGOUT" extra tells it the user arrived through a logout.
     */
    private fun startLoginScreen() {
        val intent = Intent(getActivity(), NewLoginActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.putExtra("LOGOUT", true)
        startActivity(intent)
    }

    /**
     * Refreshes the app bar text and the row title before syncing the switch. Both of them read
     * Utils.user, so the flag must already be stored by the caller.
     */
    private fun setRecentlyPurchasedChecked(isChecked: Boolean) {
        updateAppBarFilterText()
        updateRecentlyPurchasedTitle(binding.layoutRecentlyPurchasedSetting)
        binding.layoutRecentlyPurchasedSetting.switch.isChecked = isChecked
    }

    /**
     * Writes the description of the current filter type into the app bar label. Nothing is written
     * when there is no app bar or label. A type outside the listed codes, or a null user, shows
     * "-".
     */
    private fun updateAppBarFilterText() {
        val appBar: EdafAppBar? = super.appBar
        if (appBar != null) {
            val textView = appBar.textViewSelectedRecentlyPurchasedType
            if (textView != null) {
                textView.text = when (Utils.user?.recentlyPurchasedFilterType) {
                    -1 -> AppSetting.RecentlyPurchasedFilterType.appSettingDefault.description
                    0 -> AppSetting.RecentlyPurchasedFilterType.none.description
                    1 -> AppSetting.RecentlyPurchasedFilterType.oneMonth.description
                    3 -> AppSetting.RecentlyPurchasedFilterType.threeMonth.description
                    6 -> AppSetting.RecentlyPurchasedFilterType.sixMonth.description
                    9 -> AppSetting.RecentlyPurchasedFilterType.nineMonth.description
                    12 -> AppSetting.RecentlyPurchasedFilterType.oneYear.description
                    18 -> AppSetting.RecentlyPurchasedFilterType.oneAndHalfYear.description
                    24 -> AppSetting.RecentlyPurchasedFilterType.twoYear.description
                    36 -> AppSetting.RecentlyPurchasedFilterType.threeYear.description
                    else -> "-"
                }
            }
        }
    }

    /**
     * Called by ImageCacheManager when caching ends; it puts back the download-images title.
     */
    override fun onFinishCaching() {
        binding.layoutBtnDownloadImages.tvTitle.setText(TranslationManager.translate("DownloadImages"))
    }

    /**
     * Gives the suffix added to the recently-purchased title. It is empty when the filter is
     * inactive or there is no user, and also for type 0. Known types give ": " plus a label; for
     * example, type 24 gives ": " plus "YearsX" with 2 in place of %ld. Unknown types give "-"
     * with no colon.
     */
    private val recentlyPurchasedFilterSummary: String
        get() {
            if (Utils.user?.recentlyPurchasedFilterIsActive != true) {
                return ""
            }

            return when (Utils.user?.recentlyPurchasedFilterType) {
                -1 -> ": " + TranslationManager.translate("Default")
                0 -> ""
                1 -> ": " + TranslationManager.translate("1Month")
                3 -> ": " + TranslationManager.translate("MonthsX").replace("%ld", "3")
                6 -> ": " + TranslationManager.translate("MonthsX").replace("%ld", "6")
                9 -> ": " + TranslationManager.translate("MonthsX").replace("%ld", "9")
                12 -> ": " + TranslationManager.translate("1Year")
                18 -> ": " + TranslationManager.translate("YearsX").replace("%ld", "1,5")
                24 -> ": " + TranslationManager.translate("YearsX").replace("%ld", "2")
                36 -> ": " + TranslationManager.translate("YearsX").replace("%ld", "3")
                else -> "-"
            }
        }

    /**
     * Uses the title's current text as a translation key. A title that contains the translated
     * "RecentlyPurchased" (case-sensitive) is rebuilt as that translation plus the summary, so
     * repeated calls from onResume stay correct. Any other title is replaced by the translation of
     * its own text. The title text must be non-null, or !! throws.
     */
    private fun updateRecentlyPurchasedTitle(view: EdfSingleLineLayout) {
        val titleText = view.tvTitle.text


        if (titleText!!.contains(TranslationManager.translate("RecentlyPurchased"),false)) {

            view.tvTitle.text = TranslationManager.translate("RecentlyPurchased") + recentlyPurchasedFilterSummary
        } else {
            view.tvTitle.text =TranslationManager.translate(titleText.toString())
        }
    }
    //endregion
}
