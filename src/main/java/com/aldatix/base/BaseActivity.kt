/*
 * Supplies the shared screen behaviour that concrete activities inherit: pinned display density
 * and font scale, locale setup, dialog helpers, server-response checks and a "fly to basket" image
 * animation. Subclasses call setContentView, which triggers the initializeUIElements hook, and
 * must implement showNotification, which receives broadcasts that are registered in onResume and
 * unregistered in onPause. The basket animation writes into two companion-level coordinate arrays
 * that every activity shares, then adds a temporary ImageView to animationLayer. That view tags
 * itself when its animation ends and is removed afterwards.
 */
package com.aldatix.base

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import analytics.Analytics
import com.android.volley.Response
import com.android.volley.VolleyError
import com.aldatix.EdafApplication
import com.aldatix.libraries.ui.managers.DialogManager
import com.aldatix.libraries.ui.managers.MessageDialog
import com.aldatix.main.activity.SyncActivity
import com.aldatix.managers.ConnectivityChecker
import com.aldatix.managers.FragmentHelper
import com.aldatix.managers.TranslationManager
import com.aldatix.models.LastPrice
import com.aldatix.models.SyncStatus
import com.aldatix.shared.utils.Utils
import com.aldatix.shared.views.components.EdfBottomNavigationView
import com.aldatix.start.NewLoginActivity
import io.realm.Realm
import java.util.Locale
import org.json.JSONObject

/**
 * Base class for activities, which must be subclassed because showNotification is abstract.
 */
@Suppress("PrivatePropertyName")
abstract class BaseActivity : AppCompatActivity() {

    /**
     * Assigned from the application-wide Realm in onCreate only while initializeRealm is true;
     * otherwise it stays null and is passed as null to importTranslations.
     */
    protected var realm: Realm? = null
    /**
     * A separate DialogManager from _dialogManager; this one is used by hideDialog and onDestroy,
     * while the error and response helpers go through get_dialogManager.
     */
    var dialogManager: DialogManager? = null
    private var _dialogManager: DialogManager? = null
    private var _toastManager : MessageDialog? = null
    var navView: EdfBottomNavigationView? = null
    var basketLayout: View? = null
    var animationLayer: FrameLayout? = null
    var rootView: View? = null
    /**
     * Subclasses must set this before super.onCreate runs for it to have any effect.
     */
    protected var initializeRealm = true

    private var pageName = ""
    protected var utils: Utils = Utils()

    //OVERRIDES FONT SCALE AND DENSITY TO STANDARD SIZE
    private fun resetFontScale(configuration: Configuration) {
        // The metrics object is the live one from resources, so getMetrics overwrites it in place
        // before the check below.
        val displayMetrics: DisplayMetrics =
            resources.displayMetrics
        val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getMetrics(displayMetrics)
        // Example: fontScale 1.3 gives fontScale 1 and scaledDensity equal to density, such as
        // 2.625. A densityDpi above the stable value is also capped, while a lower one keeps its
        // value but still goes through updateConfiguration.
        if (configuration.fontScale > 1 || displayMetrics.densityDpi != DisplayMetrics.DENSITY_DEVICE_STABLE) {
            configuration.fontScale = 1f
            displayMetrics.scaledDensity =
                configuration.fontScale * displayMetrics.density
            if (displayMetrics.densityDpi > DisplayMetrics.DENSITY_DEVICE_STABLE) {
                configuration.densityDpi = DisplayMetrics.DENSITY_DEVICE_STABLE
            }
            baseContext.resources.updateConfiguration(configuration, displayMetrics)
        }
    }


    override fun attachBaseContext(newBase: Context) {
        // Runs before onCreate, so every resource lookup in the activity sees the adjusted
        // configuration.
        var tempContext = newBase

        //Forces the DPI down to the stable device density
        val displayMetrics = tempContext.resources.displayMetrics
        val configuration = tempContext.resources.configuration

        val currentDpi = displayMetrics.densityDpi

        val targetDpi = DisplayMetrics.DENSITY_DEVICE_STABLE

        // Example: with the current density at 480 and the stable density at 420, densityDpi
        // becomes 420. At 360, the density stays at 360, but the layout is still normalised and a
        // new context is created.
        if (currentDpi != targetDpi) {
            if (currentDpi > targetDpi) {
                configuration.densityDpi = targetDpi
            }

            if(!Utils.isTablet())
            {
                // Replaces the whole screenLayout bit field, not only its size bits.
                configuration.screenLayout = Configuration.SCREENLAYOUT_SIZE_NORMAL
            }

            tempContext = tempContext.createConfigurationContext(configuration)
        }

        super.attachBaseContext(tempContext)
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Font scale and locale are fixed before super.onCreate so that any views restored or
        // inflated afterwards use them.
        val configuration: Configuration = resources.configuration
        resetFontScale(configuration)

        //Fix Locale
        Locale.setDefault(EdafApplication.currentLocale)
        Utils.updateNumberFormats()

        pageName = this.javaClass.simpleName

        if (initializeRealm) {
            realm = EdafApplication.realm
        }

        // Translations are imported only when the activity is recreated from saved state, and that
        // uses whichever realm was set just above.
        if (savedInstanceState != null) {
            TranslationManager.importTranslations(realm)
        }

        super.onCreate(savedInstanceState)

        Analytics.logScreenEvent(Analytics.ScreenEvent.DidLoad, this.javaClass.simpleName)

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        dialogManager = DialogManager(this)
        // A fresh manager is created here and created again in every onStart.
        set_dialogManager(DialogManager(this))
        _toastManager = MessageDialog(this)

        // Tablets and devices on API level 26 may rotate freely; every other device is locked to
        // portrait.
        requestedOrientation = if (Utils.isTablet() || Build.VERSION.SDK_INT == 26) {
            ActivityInfo.SCREEN_ORIENTATION_FULL_USER
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        window.statusBarColor = Color.TRANSPARENT


    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d("APP_LOG", "${this.javaClass.simpleName} : onDestroy")
        if (realm != null) {
            // The realm is closed only when the activity is being destroyed without finishing.
            if (!isFinishing) {
                realm!!.close()
            }
        }

        if (dialogManager != null) {
            dialogManager!!.hide()
        }

    }

    companion object {

        /**
         * Both arrays live in the companion object, so every activity instance and every basket
         * animation shares them, and each call overwrites them.
         */
        private var startLocation = IntArray(2)
        private var targetLocation = IntArray(2)

        /**
         * Returns the shared array itself, so callers see any later updates.
         */
        fun getTargetLocation(): IntArray {
            return targetLocation
        }

        /**
         * Callback for the notification dialog; Confirm does nothing, and Cancel dismisses the
         * dialog and stores the openAfterNotification flag as 1.
         */
        private class NotificationToastListener(private val activity: BaseActivity) : MessageDialog.ButtonCallback {
            override fun onConfirm() {
                return
            }

            override fun onCancel() {
                val messageHelper = activity.get_toastManager()!!
                messageHelper.dismissDialog()

                activity.onBackPressedDispatcher


                Utils.saveToGlobals("openAfterNotification", 1)

            }

        }

        const val CONNECTION_ERROR = "CONNECTION_ERROR"

        /**
         * With no connection, a toast is shown. With a connection, only HTTP 401 is handled, by
         * restarting NewLoginActivity in a cleared task with the UNAUTHORIZED extra; other errors,
         * or a null error, produce nothing.
         */
        private fun handleVolleyError(activity: BaseActivity, error: VolleyError?) {

            if (!ConnectivityChecker.isConnected(activity.applicationContext)) {
                val dm: DialogManager = activity.get_dialogManager()!!
                dm.showToast(TranslationManager.translate("NotConnectedToInternetError"), TranslationManager.translate("OK"), true, true)
            } else {
                try {
                    if (error?.networkResponse?.statusCode == 401) {
                        val intent = Intent(activity, NewLoginActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        intent.putExtra("UNAUTHORIZED", true)
                        activity.startActivity(intent)
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }

        /**
         * Tagging comes first because removeMarkedAnimationViews removes every child carrying the
         * tag, including any left over from earlier animations.
         */
        private fun markAnimationViewForRemoval(view: ImageView, activity: BaseActivity) {
            view.tag = "Remove"
            activity.removeMarkedAnimationViews()
        }

        /**
         * Deletes every LastPrice row and resets the dates and page on every SyncStatus row; it
         * writes to Realm, so it must run inside a transaction.
         */
        private fun clearSyncData(realm: Realm){
            //Remove Sync Data
            realm.where(LastPrice::class.java).findAll().deleteAllFromRealm()

            val sync = realm.where(SyncStatus::class.java).findAll()
            sync.setLong("completedDate", 0L)
            sync.setLong("startDate", 0L)
            sync.setInt("page", 0)
        }

        /**
         * Hides the current dialog from get_dialogManager before showing the message dialog, so
         * the two dialogs do not stack.
         */
        private fun showNotificationToast(activity: BaseActivity, message: String){
            val dm = activity.get_dialogManager()!!
            dm.hide()
            val messageHelper = activity._toastManager!!
            messageHelper.showMessageDialog("$message", TranslationManager.translate("Close"),
                    true, true,
                    NotificationToastListener(activity)
            )
        }

    }

    /**
     * Volley error listener bound to this activity, which requests can pass in so that
     * connectivity and 401 handling stay in one place.
     */
    var conSessionErrorListener: Response.ErrorListener = Response.ErrorListener { error ->
        handleVolleyError(this, error)
    }

    protected fun resetLastSyncDate() {

        // Does nothing when the application realm is null.
        EdafApplication.realm?.executeTransaction { clearSyncData(it) }

    }


    private fun removeMarkedAnimationViews() {
        val rootLayout = animationLayer!!
        val childCount = rootLayout.childCount
        // Loops from the last index down to zero, so removing a child does not shift the indexes
        // still to be checked.
        for (i in childCount - 1 downTo 0) {
            if (rootLayout.getChildAt(i).tag == "Remove") {
                rootLayout.removeViewAt(i)
            }
        }
    }

    /**
     * Holds the status bar height in pixels. It is only reassigned when the resource exists;
     * otherwise the value from the previous call is reused, and on tablets that value gets
     * doubled.
     */
    var topOffset = 0

    @Suppress("ConstantConditionIf")
    fun basketAnimation(targetImage: ImageView, reverse: Boolean) {
        val imgView = ImageView(this)

        // Checked after imgView has been created, so an early return simply discards that view.
        if (this.animationLayer == null) {
            return
        }

        targetImage.getLocationOnScreen(startLocation)
        basketLayout?.getLocationOnScreen(targetLocation)

        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getRealMetrics(displayMetrics)

        //get status bar height
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            topOffset = resources.getDimensionPixelSize(resourceId)
        }

        //We get the current fragment in the navigation
        val currentFragment = FragmentHelper.findBaseFragment(this)
        // When the fragment view fits system windows, the target x moves left by half the basket
        // width.
        if (currentFragment != null && currentFragment.view!!.fitsSystemWindows) {
            targetLocation[0] = targetLocation[0] - basketLayout!!.width / 2
        }

        if (Utils.isTablet() && currentFragment!= null) {
            // On tablets the offset is doubled; for example, a 63 px status bar gives 126.
            topOffset = topOffset + topOffset

            val fragView = currentFragment.view as ViewGroup?
            if (fragView != null) {
                val firstChild = fragView.getChildAt(0)
                if (firstChild!= null && firstChild.visibility == View.VISIBLE && firstChild.fitsSystemWindows) {
                    targetLocation[0] = targetLocation[0] - basketLayout!!.width / 2
                }
            }
        }

        val layoutParam = ViewGroup.LayoutParams(targetImage.width, targetImage.height)

        var mDestinationX = 0f
        var mDestinationY = 0f

        val mOriginX: Float
        val mOriginY: Float

        // On phones, the basket end of the path is computed from the fragment size rather than the
        // basket position. Example: a 1080 x 1800 view with a 63 px offset gives x ≈ 617.1 and y
        // 1863, which becomes 1800 after the offset is subtracted below. This branch requires a
        // non-null current fragment and view.
        if (!Utils.isTablet()) {
            if (!reverse) {
                mOriginX = startLocation[0].toFloat()
                mOriginY = startLocation[1].toFloat()
                mDestinationX = currentFragment!!.view!!.width / 1.75f
                mDestinationY = (currentFragment.view!!.height + topOffset).toFloat()
            } else {
                mOriginX = currentFragment!!.view!!.width / 1.75f
                mOriginY = (currentFragment.view!!.height + topOffset).toFloat()
                mDestinationX = startLocation[0].toFloat()
                mDestinationY = startLocation[1].toFloat()
            }
        } else {
            // On tablets, the path runs between the tapped image and the basket's own screen
            // position; reverse simply swaps the two ends.
            if (!reverse) {
                mOriginX = startLocation[0].toFloat()
                mOriginY = startLocation[1].toFloat()
                mDestinationX = targetLocation[0].toFloat()
                mDestinationY = targetLocation[1].toFloat()
            } else {
                mOriginX = targetLocation[0].toFloat()
                mOriginY = targetLocation[1].toFloat()
                mDestinationX = startLocation[0].toFloat()
                mDestinationY = startLocation[1].toFloat()
            }
        }

        // Screen y values include the status bar, so the offset is subtracted to place the view
        // inside the animation layer.
        val mOriginRealY = mOriginY - topOffset
        val mDestinationRealY = mDestinationY - topOffset

        imgView.x = mOriginX
        imgView.y = mOriginRealY
        imgView.layoutParams = layoutParam
        imgView.scaleType = ImageView.ScaleType.CENTER_INSIDE
        imgView.setImageDrawable(targetImage.drawable)

        val addIndex = 0

        // Index 0 puts the copy beneath the layer's existing children.
        animationLayer!!.addView(imgView, addIndex)
        animateBasketItem(imgView, reverse, mDestinationX, mDestinationRealY)
    }

    /**
     * Forward animations shrink the copy to 10% scale and fade it to 30% opacity. Reverse
     * animations start the copy at that small, faded state and grow it back to full size and
     * opacity. Both take 800 ms.
     */
    private fun animateBasketItem(imgView: ImageView, reverse: Boolean, mDestinationX: Float, mDestinationY: Float) {
        val endScale = 0.1f
        var endAlpha = 0.3f

        var scaleX: Float
        var scaleY: Float

        if (reverse) {
            scaleX = endScale
            scaleY = endScale

            imgView.scaleX = scaleX
            imgView.scaleY = scaleY
            imgView.alpha = endAlpha
            endAlpha = 1.0f

            scaleX = 1.0f
            scaleY = 1.0f
        } else {
            scaleX = endScale
            scaleY = endScale
        }

        imgView.animate()
                .x(mDestinationX)
                .y(mDestinationY)
                .scaleX(scaleX)
                .scaleY(scaleY)
                .alpha(endAlpha)
                .setDuration(800)
                .setStartDelay(0)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .withEndAction {
                    // Runs only when the animation completes; onPause clears any copies that are
                    // still mid-flight.
                    markAnimationViewForRemoval(imgView, this)
                }
    }

    /**
     * The result comes back through onActivityResult with the same requestCode.
     */
    fun startSyncCheck(requestCode: Int) {
        startActivityForResult(Intent(this, SyncActivity::class.java),  requestCode)
    }

    override fun onPause() {
        super.onPause()

        if (animationLayer != null) {
            // Drops any animation copies that are still on screen, so they cannot finish against a
            // paused activity.
            animationLayer!!.removeAllViews()
        }

        // Pairs with the registration in onResume; the lifecycle order guarantees the receiver is
        // registered at this point.
        unregisterReceiver(broadcastReceiver)
    }

    /**
     * Receives the app's non-exported NotificationReceived broadcast and passes its message extra,
     * which may be null, to the subclass.
     */
    var broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Extract data included in the Intent
            val message = intent.getStringExtra("message")
            showNotification(message)
        }
    }

    abstract fun showNotification(message: String?)

    override fun onResume() {
        super.onResume()
        Analytics.logScreenEvent(Analytics.ScreenEvent.DidAppear, this::class.java.simpleName)

        // Registered only while the activity is in the foreground, so background activities do not
        // react to notifications.
        ContextCompat.registerReceiver(this, broadcastReceiver, IntentFilter("NotificationReceived"), ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    /**
     * Shows the offline toast and returns false when there is no connection.
     */
    fun checkNetwork(): Boolean {
        if (!ConnectivityChecker.isConnected(this)) {
            get_dialogManager()!!.showToast(TranslationManager.translate("NotConnectedToInternetError"), TranslationManager.translate("Close"), true, true)
            return false
        }
        return true
    }

    /**
     * Returns false when success is false, or when the success or message key is missing, since
     * getBoolean and getString throw in those cases and no dialog is shown. An empty message is
     * replaced with the translated GeneralError text.
     */
    open fun checkResponse(response: JSONObject): Boolean? {
        try {
            if (!response.getBoolean("success")) {
                var text = response.getString("message")
                if (text == ""){
                    text = TranslationManager.translate("GeneralError")
                }
                get_dialogManager()!!.showToast(text, TranslationManager.translate("OK"), true, true)
                return false
            }

            return true

        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }

    }

    /**
     * Works the same way as checkResponse, but the button reads Close instead of OK and the return
     * type is non-null.
     */
    fun newCheckResponse(response: JSONObject): Boolean {
        try {
            if (!response.getBoolean("success")) {
                var text = response.getString("message")
                if (text == ""){
                    text = TranslationManager.translate("GeneralError")
                }
                get_dialogManager()!!.showToast(text, TranslationManager.translate("Close"), true, true)
                return false
            }
            return true

        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }


    /**
     * The View parameter lets this method serve as a layout onClick handler; subclasses may
     * override it to change back navigation.
     */
    open fun clickBack(view: View?) {
        finish()
    }

    /**
     * Uses the same task-clearing flags as the 401 path, but sends the LOGOUT extra.
     */
    fun logout() {
        val intent = Intent(this, NewLoginActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.putExtra("LOGOUT", true)
        startActivity(intent)
    }

    open fun get_dialogManager(): DialogManager? {
        return _dialogManager
    }

    open fun set_dialogManager(dialogManager: DialogManager?) {
        this._dialogManager = dialogManager
    }

    fun get_toastManager() : MessageDialog? {
        return _toastManager
    }

    protected fun set_toastManager(toastManager: MessageDialog?) {
        this._toastManager = toastManager
    }


    fun clickHideThis(view: View) {
        view.visibility = View.GONE
    }

    override fun onStart() {
        super.onStart()
        set_dialogManager(DialogManager(this))
    }

    /**
     * Only the layout-resource overload runs the hook, so initializeUIElements is called right
     * after the views are inflated.
     */
    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)

        initializeUIElements()
    }

    open fun initializeUIElements() {
    }

    fun hideDialog(view: View?) {
        this@BaseActivity.dialogManager!!.hide()
    }

    /**
     * A null message falls back to the translated GeneralError text; both branches show an
     * error-styled dialog with a close button.
     */
    protected fun showGeneralErrorMessage(message: String?) {
        if (message != null) {
            get_dialogManager()!!.showMessageDialog(TranslationManager.translate("Error"), message, null, false, showCloseButton = true, closeButtonText = null, isError = true)
        } else {
            get_dialogManager()!!.showMessageDialog(TranslationManager.translate("Error"), TranslationManager.translate("GeneralError"), null, false, showCloseButton = true, closeButtonText = null, isError = true)
        }
    }

    /**
     * Posts the work to the UI thread, so this can be called from any thread, such as a messaging
     * callback.
     */
    protected fun showToastForNotificationOnActivity(notificationMessage: String) {
        runOnUiThread {
            showNotificationToast(this, notificationMessage)
        }
    }


}
