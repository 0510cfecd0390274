package com.aldatix.base

import analytics.Analytics
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.navigation.NavArgument
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.binding.SettingsRowBinding
import com.android.volley.Response
import com.aldatix.EdafApplication
import com.aldatix.basket.activity.HaveYouSeenTheseActivity
import com.aldatix.libraries.ui.managers.DialogManager
import com.aldatix.main.activity.MainActivity
import com.aldatix.managers.ApiRequest
import com.aldatix.managers.BasketManager
import com.aldatix.managers.ConnectivityChecker
import com.aldatix.managers.TranslationManager
import com.aldatix.models.Direction
import com.aldatix.shared.activities.BarcodeScannerActivity
import com.aldatix.shared.utils.Utils
import com.aldatix.shared.views.EdafAppBar
import io.realm.Realm
import org.json.JSONObject
import com.aldatix.R.id as ViewIds
import com.aldatix.R as components

/**
 * Base class for all fragments in the EDAF application.
 *
 * Provides common functionality including:
 * - App bar management (title, back button visibility)
 * - Network connectivity checks
 * - API response checks
 * - Dialog management
 * - Responsive grid layout management based on screen width
 * - Basket update broadcast handling
 * - Realm database access
 *
 * Subclasses:
 * - Must implement [onReceivedBasketUpdated] to handle basket updates
 * - Use [pageName] to track the current page for analytics
 *
 */
abstract class BaseFragment : Fragment() {

    /**
     * Callback interface for fragment lifecycle events.
     *
     * Activities can implement this to receive callbacks when fragments are created or destroyed.
     */
    interface FragmentCallback {

        /**
         * Called when a fragment's view is created.
         *
         * @param fragment The fragment whose view was created
         */
        fun onFragmentViewCreated(fragment: BaseFragment)

        /**
         * Called when a fragment's view is destroyed.
         */
        fun onFragmentDestroyView()
    }

    // region Fields

    /**
     * The parent [MainActivity] if available, null otherwise.
     */
    var mainActivity: MainActivity? = null
        protected set

    /**
     * The parent [HaveYouSeenTheseActivity] if available, null otherwise.
     */
    private var _haveYouSeenTheseActivity: HaveYouSeenTheseActivity? = null

    /**
     * Realm instance, obtained from the application when the fragment is attached.
     */
    lateinit var realm: Realm

    /**
     * Grid layout manager for product grids and lists.
     *
     * Column count is managed by [Utils.columnCountGridView].
     */
    protected lateinit var gridLayoutManager: GridLayoutManager

    /**
     * Callback for handling network connection errors.
     *
     * Taken from the host [BaseActivity].
     */
    protected lateinit var conSessionErrorListener: Response.ErrorListener

    /**
     * Navigation arguments for fragment initialization.
     *
     * Stored in the fragment's arguments bundle for survival across configuration changes.
     */
    var params: Direction? = null
        get() {
            // Reads only the arguments bundle and never the backing field, so with no bundle set
            // an assigned value is not returned.
            val arguments = arguments
            // From API 33 (TIRAMISU) the typed overload is used; older releases only have the
            // untyped one.
            return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                arguments?.getParcelable<Direction>("params")
            } else {
                arguments?.getParcelable<Direction>("params", Direction::class.java)
            }
        }
        set(value) {
            field = value
            arguments?.putParcelable("params", value)
        }

    /**
     * The dialog manager for displaying toasts and dialogs.
     */
    protected lateinit var dialogManager: DialogManager

    /**
     * Last observed view width in pixels, used to detect width changes for responsive layouts.
     *
     * Reset to 0 when the fragment is paused, updated when the view layout changes.
     */
    private var screenWidth = 0

    /**
     * Second dialog manager taken from the host activity.
     *
     * Used for the toasts shown by [checkNetwork] and [checkResponse].
     */
    lateinit var dialogManager2: DialogManager

    /**
     * Title label in the app bar.
     *
     * Updated when [title] property changes.
     */
    private var titleTextView: AppCompatTextView? = null

    /**
     * Back button in the app bar.
     *
     * Visibility controlled by the navigation arguments.
     */
    private var backButton: AppCompatImageView? = null

    /**
     * Left-side back button.
     *
     * Set from the app bar on phone layouts.
     */
    private var backButtonForLeft: AppCompatImageView? = null

    /**
     * Right-side back button.
     */
    private var backButtonForRight: AppCompatImageView? = null

    /**
     * Linear layout containing the back button.
     *
     * Click listener attached to handle back navigation.
     */
    private var backLayout: LinearLayout? = null

    /**
     * Linear layout containing the title bar.
     *
     * Hidden when the title is null or empty.
     */
    private var barLayout: LinearLayout? = null

    /**
     * Title text displayed in the app bar.
     *
     * Stored in [Fragment.getArguments] for consistency.
     *
     * @getter Returns title from arguments
     * @setter Sets title and updates the [titleTextView] and [barLayout] visibility
     */
    var title: String? = null
        get() {
            // As with params, the bundle is the source, so a title set while arguments is null
            // reads back as null.
            return arguments?.getString(kFragmentTitle)
        }
        set(value) {
            field = value
            arguments?.putString(kFragmentTitle, value)

            titleTextView?.text = value

            // Null and empty both hide the whole bar, not just the label.
            if (value.isNullOrEmpty()) {
                barLayout?.visibility = View.GONE
            } else {
                barLayout?.visibility = View.VISIBLE
            }
        }

    /**
     * Optional tab title.
     */
    var tabTitle: String? = null

    /**
     * Flag indicating if this fragment is embedded in PhoneUIHolder.
     *
     * When true, [onResume] does not restore [title] from arguments.
     */
    var embeddedInPhoneUIHolder = false

    /**
     * Binding inflated in [onCreateView].
     */
    private var viewAppBarBinding: SettingsRowBinding? = null

    /**
     * Retrieves the [EdafAppBar] instance associated with this fragment.
     *
     * The method checks multiple sources in order of preference:
     * 1. [HaveYouSeenTheseActivity] - used in the "Have You Seen These" flow
     * 2. [MainActivity] - for non-tablet devices
     * 3. Navigation stack - for tablet devices with split-pane layouts
     *
     * @return The appropriate [EdafAppBar] instance, or null if none can be found
     */
    val appBar: EdafAppBar?
        get() {
            // Source order is fixed: the "have you seen these" host, then the phone or tablet
            // rules, then a view lookup in the host activity.
            _haveYouSeenTheseActivity?.let { haveYouSeenTheseActivity ->
                haveYouSeenTheseActivity.appBar.let { return it }
            }

            if (!Utils.isTablet) {
                mainActivity?.let { mainActivity ->
                    mainActivity.getAppBar()?.let { return it }
                }
                return requireActivity().findViewById(ViewIds.appBar) as EdafAppBar
            } else {
                val currentStack = findNavController().currentBackStack.value
                // A back stack deeper than two whose third entry is the right-frame destination
                // uses the right frame bar, even when that returns null.
                if (currentStack.size > 2) {
                    val thirdEntry = currentStack[2]
                    if (thirdEntry.destination.id == ViewIds.rightFrameDestination) {
                        return mainActivity?.getRightFrameBar()
                    }
                }

                mainActivity?.getLeftFrameBar()?.let { return it }
                return requireActivity().findViewById(ViewIds.appBar)
            }
        }

    // endregion

    // region Methods

    /**
     * Sets up a listener that tracks width changes for responsive layouts on tablets.
     *
     * When the view's width changes, [Utils.columnCountGridView] and [Utils.columnCountCatgory]
     * are recalculated based on the new width, the span count of [gridLayoutManager] is updated,
     * and the [onWidthChange] callback is invoked.
     *
     * @param onWidthChange Lambda to call when width changes, receives the new width in pixels
     * @param rootView The root view to observe for layout changes
     */
    private fun listenForWidthChanges(onWidthChange: (Float) -> Unit, rootView: View) {
        val layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Returns early once detached, or when the width equals the last one handled, so
                // ordinary layout passes don't recompute the counts.
                if (context == null || screenWidth == rootView.width) {
                    return
                }

                val dpWidth = Utils.convertPixelsToDp(rootView.width.toFloat(), requireContext())

                // Thresholds are strict: at exactly 900 dp the grid gets 2 columns and categories
                // get 4; at 601 dp, 2 and 4; at 451 dp, 1 and 3.
                when {
                    dpWidth > 900 -> Utils.columnCountGridView = 3
                    dpWidth > 600 -> Utils.columnCountGridView = 2
                    else -> Utils.columnCountGridView = 1
                }

                if (dpWidth > 900) {
                    Utils.columnCountCatgory = 5
                } else if (dpWidth > 600) {
                    Utils.columnCountCatgory = 4
                } else if (dpWidth > 450) {
                    Utils.columnCountCatgory = 3
                } else if (dpWidth > 300) {
                    Utils.columnCountCatgory = 2
                } else {
                    Utils.columnCountCatgory = 1
                }

                // Both counts live on Utils, so the last fragment to lay out sets them for every
                // user of those values.
                gridLayoutManager.spanCount = Utils.columnCountGridView

                // Notify the caller of the new width
                onWidthChange(rootView.width.toFloat())

                // Saved only after the callback, so a throw from it leaves the width unrecorded
                // and the next layout pass tries again.
                screenWidth = rootView.width
            }
        }

        // The listener is added on each call and never removed here, so repeated calls stack
        // listeners on the same view.
        rootView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    // endregion

    /**
     * Broadcast receiver for basket update intents.
     *
     * Created when the fragment becomes visible (onResume) and unregistered when
     * the fragment is paused. Listens for [BasketManager.getUpdateBasketIntent] and
     * calls [onReceivedBasketUpdated] when the basket changes.
     */
    private var basketBroadcastReceiver: BroadcastReceiver? = null

    /**
     * Checks if the device is currently connected to the internet.
     *
     * If not connected, displays an error toast with the `NotConnectedToInternetError` translation.
     *
     * Override for custom network check behavior.
     *
     * @return true if connected to internet, false otherwise
     */
    open fun checkNetwork(): Boolean {
        val context = requireContext()

        // Only the offline case shows a toast; success is silent.
        if (!ConnectivityChecker.isNetworkAvailable(context)) {
            dialogManager2.showToast(
                TranslationManager.translate("NotConnectedToInternetError"),
                TranslationManager.translate("Close"),
                true,
                true
            )
            return false
        }

        return true
    }

    /**
     * Validates an API response from the server.
     *
     * A response is considered successful if its 'success' field is true.
     * If unsuccessful, this method displays an error toast with the response message.
     *
     * Override for custom response validation.
     * @return true if the response indicates success, false otherwise
     */
    open fun checkResponse(response: JSONObject): Boolean {
        return try {
            // A response missing "success" throws and returns false with no toast shown.
            if (response.getBoolean("success")) {
                // request was successful
                true
            } else {
                // request was not successful
                val message = response.optString("message").takeIf { it.isNotEmpty() } ?: TranslationManager.translate("GeneralError")
                dialogManager2.showToast(message, TranslationManager.translate("Close"), true, true)
                false
            }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * The APIRequest object to handle api calls.
     */
    protected var apiRequest: ApiRequest = ApiRequest()

    /**
     * The page name, reported to analytics when the view is created.
     */
    protected var pageName: String = ""

    /**
     * Attaches the fragment to its host activity.
     *
     * Initializes the Realm instance and stores the callback reference if the context
     * implements [FragmentCallback].
     *
     * @param context The host context
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The !! makes attach fail with an exception when no Realm instance is returned.
        realm = EdafApplication.realm!!

        // The callback is kept only when the host context implements FragmentCallback; otherwise
        // every callback call is skipped.
        if (context is FragmentCallback) {
            callback = context
        }
    }

    /**
     * Called when the fragment is created.
     *
     * Resolves the parent activities, initializes the grid layout manager, takes the
     * [dialogManagers][DialogManager] and the [conSessionErrorListener] from the parent [BaseActivity],
     * and passes the parent [MainActivity] to the barcode scanner if available.
     *
     * @param savedInstanceState The saved instance state from a previous configuration change
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("EDAFTECH", "${javaClass.simpleName} onCreate")

        // The cast throws for a null or different host, which makes the field null; at most one of
        // the two activity fields can be set.
        mainActivity = try {
            activity as MainActivity
        } catch (e: Exception) {
            null
        }

        _haveYouSeenTheseActivity = try {
            activity as HaveYouSeenTheseActivity
        } catch (e: Exception) {
            null
        }

        // prepare grid layout manager
        gridLayoutManager = GridLayoutManager(activity, Utils.columnCountGridView)
        // initialize base fragment references
        val baseActivity = getContext() as BaseActivity
        // A null manager leaves the lateinit unset, and later use then throws
        // UninitializedPropertyAccessException.
        baseActivity.dialogManager?.let { dialogManager = it }
        baseActivity.get_dialogManager()?.let { dialogManager2 = it }
        // get the connection session error listener
        conSessionErrorListener = (getContext() as BaseActivity).conSessionErrorListener

        // The scanner is handed the host only when it is a MainActivity.
        mainActivity?.let { BarcodeScannerActivity.setMainActivity(it) }
    }

    /**
     * Creates the view hierarchy for this fragment.
     *
     * @param inflater The LayoutInflater object
     * @param container Optional parent view
     * @param savedInstanceState The saved instance state from a previous configuration change
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Log.d("EDAFTECH", "${javaClass.simpleName} onCreateView")

        viewAppBarBinding = SettingsRowBinding.inflate(inflater, container, false)
        // The returned view comes from Fragment's default, not from viewAppBarBinding, which is
        // inflated unattached.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Prepares the fragment for destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        Log.d("EDAFTECH", "${javaClass.simpleName} onDestroy")
    }

    /**
     * Cleans up the view hierarchy.
     *
     * Ensures the app bar is visible and notifies the [FragmentCallback] if present.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        Log.d("EDAFTECH", "${javaClass.simpleName} onDestroyView")
        // Ensure the app bar is visible when destroying the view
        appBar?.visibility = View.VISIBLE
        // Callback to the fragment listener if set
        callback?.onFragmentDestroyView()
    }

    // region Callbacks

    /**
     * The callback listener for fragment lifecycle events.
     *
     * Set in [onAttach] if the context implements [FragmentCallback].
     */
    private var callback: FragmentCallback? = null

    // endregion

    /**
     * Called when the fragment is paused.
     *
     * Unregisters the basket broadcast receiver and resets the [screenWidth].
     */
    override fun onPause() {
        super.onPause()
        Log.d("EDAFTECH", "${javaClass.simpleName} onPause")

        // Unregistering and clearing the field lets onResume register a fresh receiver; each
        // registration is paired with this pause.
        basketBroadcastReceiver?.let { receiver ->
            context?.unregisterReceiver(receiver)
            basketBroadcastReceiver = null
        }

        // Zero never matches a laid-out width, so the first layout after resuming recomputes the
        // column counts even at the same size.
        screenWidth = 0
    }

    /**
     * Called when the fragment becomes visible.
     *
     * Restores the [title] and creates a [basketBroadcastReceiver] to listen for changes in the basket.
     */
    override fun onResume() {
        super.onResume()
        Log.d("EDAFTECH", "${javaClass.simpleName} onResume")

        // Embedded fragments keep whatever title their holder set instead of taking it back from
        // the arguments.
        if (!embeddedInPhoneUIHolder) {
            title = arguments?.getString(kFragmentTitle)
        }

        // The null check prevents a second registration when onResume runs without a pause in
        // between.
        if (basketBroadcastReceiver == null) {
            basketBroadcastReceiver = createBasketReceiver()

            // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app; only the action
            // of the BasketManager intent is matched.
            ContextCompat.registerReceiver(
                requireContext(),
                basketBroadcastReceiver,
                IntentFilter(BasketManager.UpdateBasketIntent.action),
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        }

        Analytics.logScreenEvent(Analytics.ScreenEvent.DidAppear, javaClass.simpleName)
    }

    /**
     * Creates a broadcast receiver for basket update events.
     *
     * The receiver calls [onReceivedBasketUpdated] with extracted intent data when
     * the basket changes.
     *
     * @return A BroadcastReceiver configured for basket updates
     */
    private fun createBasketReceiver(): BroadcastReceiver {
        return object : BroadcastReceiver() {
            /**
             * Missing extras arrive as false and 0.
             */
            override fun onReceive(context: Context, intent: Intent) {
                // let the child class handle basket changes
                onReceivedBasketUpdated(
                    intent.getBooleanExtra("newItemAddedToBasket", false),
                    intent.getIntExtra("lineNo", 0)
                )
            }
        }
    }

    /**
     * Called when the fragment becomes visible.
     */
    override fun onStart() {
        super.onStart()
        Log.d("EDAFTECH", "${javaClass.simpleName} onStart")
    }

    /**
     * Called when the fragment is no longer visible.
     */
    override fun onStop() {
        super.onStop()
        Log.d("EDAFTECH", "${javaClass.simpleName} onStop")
    }

    /**
     * Called immediately after the view is created.
     *
     * Updates the app bar, notifies the [FragmentCallback], and initializes [pageName].
     *
     * @param view The created view
     * @param savedInstanceState The saved instance state
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A Z of 100 draws this view above sibling views with lower Z in the same container.
        ViewCompat.setTranslationZ(requireView(), 100f)
        Log.d("EDAFTECH", "${javaClass.simpleName} onViewCreated")

        // Runs before the callback so the host sees the bar already updated for this fragment.
        updateAppBar()

        callback?.onFragmentViewCreated(fragment = this)

        // Set after the callback, so the callback still sees the previous value, which is empty on
        // first creation.
        pageName = javaClass.simpleName

        Analytics.logScreenEvent(Analytics.ScreenEvent.DidLoad, pageName)
    }

    // Related to the app bar
    /**
     * Updates the app bar views and content from the navigation back stack.
     *
     * Manages back button visibility based on the navigation arguments:
     * - Hides back button when the fragment is a parent
     * - Shows a close icon when both parent flags are set
     * - Updates title from navigation arguments
     *
     */
    private fun updateAppBar() {
        val appBar = this.appBar
        if (appBar != null) {
            titleTextView = appBar.appBarTitleView
            barLayout = appBar.appBarLayout
            backButton = appBar.backButton
            backLayout = appBar.backLayout

            // The left back button is taken from the bar only on phones; on tablets it keeps its
            // earlier value.
            if (!Utils.isTablet) {
                backButtonForLeft = appBar.backButton
            }
        }

        val currentStack = findNavController().currentBackStack.value
        val lastEntry = currentStack[currentStack.size - 1]
        // Index 1 must exist, so the back stack must hold at least two entries when the view is
        // created; the last entry is taken to be this fragment's own.
        val secondEntry = currentStack[1]

        val isParent = lastEntry.arguments?.getBoolean("isParent", false)
        val isParentShowCloseButton = secondEntry.arguments?.getBoolean("isParentShowCloseButton", false)

        // Starts from the plain arrow each time, so an icon left over from an earlier call is
        // replaced.
        backButton?.setImageDrawable(ContextCompat.getDrawable(requireContext(), components.drawable.ic_back_arrow_simple))

        // Either flag hides the arrow here; the block below can show it again with a different
        // icon.
        if (isParent == true || isParentShowCloseButton == true) {
            backButton?.visibility = View.GONE
        } else {
            backButton?.visibility = View.VISIBLE
            backLayout?.setOnClickListener { view ->
                try {
                    // Follows popBackStack's rules, so a click may do nothing when the stack is
                    // shallow or the entry is a parent.
                    popBackStack()
                } catch (e: Exception) {
                    // Hide the back button if navigating back fails
                    backButton?.visibility = View.GONE
                }
            }
        }

        // Set the navigation bar title
        currentStack.lastOrNull()?.arguments?.getString("title", null)?.let { title ->
            this.title = title
        }

        // A default declared on the destination's "title" argument is applied after the passed
        // title, so it wins over it.
        val defaultTitle: NavArgument? =
            lastEntry.destination.arguments["title"]
        defaultTitle?.defaultValue?.let { value ->
            title = value.toString()
        }

        // Parent fragments that show a close button get a close icon instead of a back arrow
        if (isParentShowCloseButton == true && isParent == true) {
            // Show a close icon
            backButton?.setImageDrawable(ContextCompat.getDrawable(requireContext(), components.drawable.ic_close))
            backButton?.visibility = View.VISIBLE
        } else if (isParentShowCloseButton == true && isParent == false) {
            // Show a back arrow
            backButton?.setImageDrawable(ContextCompat.getDrawable(requireContext(), components.drawable.ic_back_arrow_simple))
            backButton?.visibility = View.VISIBLE
        }
        // Reads appBar again rather than using the local copy; on tablets the result follows the
        // current back stack.
        this.appBar?.visibility = View.VISIBLE
    }

    // Related to the responsive behaviour

    /**
     * Prepares responsive grid layouts for tablet devices.
     *
     * On tablets, calls the provided lambda with the view width in pixels whenever the width changes.
     *
     * @param refresh Lambda to call with the current width
     */
    fun prepareListByTablet(refresh: (Float) -> Unit) {
        // Only tablets listen; call this after the view exists, as a null view adds no listener.
        if (Utils.isTablet) {
            val rootView = view
            // Start listening for width changes if rootView is not null
            rootView?.let { listenForWidthChanges(refresh, it) }
        }
    }

    /**
     * Subclasses must implement to handle basket updates.
     *
     * @param newItemAddedToBasket True if the update was triggered by adding an item
     * @param lineNo The basket line number of the changed item
     */

    abstract fun onReceivedBasketUpdated(newItemAddedToBasket: Boolean, lineNo: Int)

    // Related to navigation

    /**
     * Navigates back in the navigation stack.
     *
     * No action if the parent flag is set or if the stack holds two entries or fewer.
     */
    protected fun popBackStack() {
        val navController = findNavController()
        val currentPosition = navController.currentBackStack.value.size - 1

        // Index 1 is the lowest entry that can be popped from, so nothing is popped while the
        // stack holds two entries or fewer.
        if (currentPosition > 1) {
            val currentEntry = navController.currentBackStack.value[currentPosition]
            // An entry with no arguments is treated as not being a parent.
            if (currentEntry.arguments?.getBoolean("isParent", false) != true) {
                navController.popBackStack()
            }
        }
    }

    /**
     * Presents the barcode scanner in showroom mode.
     */
    protected fun presentBarcodeScannerForShowroom() {
        (mainActivity as BaseBarcodeActivity?)?.presentBarcodeScannerForShowroom()
    }

    // Companion Object

    companion object {

        /**
         * Tag name of the base fragment.
         */
        const val Tag = "BaseFragment"

        /**
         * Key used inside Fragment.arguments
         */
        const val kFragmentTitle = "kFragmentTitle"

        /**
         * Key indicating whether the back arrow button should be displayed in the navigation bar.
         */
        const val kBackButtonEnabled = "kBackButtonEnabled"

    }

}
