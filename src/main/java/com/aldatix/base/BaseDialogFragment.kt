/*
 * Base for full-width dialogs that react to basket updates. onCreate takes the shared Realm from
 * the application and builds a DialogManager, and onViewCreated widens the dialog and sets up the
 * app bar with a back control that dismisses it. The first onResume registers a non-exported
 * receiver for the basket update action that calls onReceivedBasketUpdated, and onDestroy
 * unregisters it.
 */
package com.aldatix.base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import app.ui.setDialogFullWidth
import com.aldatix.EdafApplication
import com.aldatix.libraries.ui.managers.DialogManager
import com.aldatix.managers.BasketManager
import com.aldatix.shared.views.EdafAppBar
import io.realm.Realm
import com.aldatix.R.drawable as DrawableIds

abstract class BaseDialogFragment : DialogFragment() {

    /**
     * App bar view.
     */
    var appBar: EdafAppBar? = null

    /**
     * Assigned only when EdafApplication.realm is non-null, so reading it otherwise throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var realm: Realm

    //region Basket manager ---------------

    // The basket updated receiver.
    private var basketBroadcastReceiver: BroadcastReceiver? = null

    private fun createBasketReceiver(): BroadcastReceiver {
        return object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onReceivedBasketUpdated()
            }
        }
    }
    //endregion --------------

    /**
     * The title, kept in the fragment arguments and shown in the app bar.
     */
    var title: String? = null
        get() = arguments?.getString("Title")
        set(value) {
            field = value
            // Reads always come from the arguments bundle, so with no arguments the title reads as
            // null and nothing is stored.
            arguments?.putString("Title", value)
            appBar?.appBarTitleView?.text = value
            // A null or blank title, such as "  ", hides the app bar.
            if (!value.isNullOrBlank()) {
                appBar?.visibility = View.VISIBLE
            } else {
                appBar?.visibility = View.GONE
            }
        }

    /**
     * Runs from the receiver's onReceive, which is on the main thread because no handler is given
     * at registration.
     */
    abstract fun onReceivedBasketUpdated()

    var uiDialogManager: DialogManager? = null
        protected set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (EdafApplication.realm != null) realm = EdafApplication.realm!!

        uiDialogManager = DialogManager(requireContext())
    }


    override fun onDestroy() {
        super.onDestroy()
        // Unregister the basket updated receiver.
        if (basketBroadcastReceiver != null) {
            // If the fragment has no context here, unregistering is skipped.
            context?.unregisterReceiver(basketBroadcastReceiver)
        }
    }

    /**
     * The receiver is created only once, so it stays registered through pauses and later resumes
     * until onDestroy.
     */
    override fun onResume() {
        super.onResume()

        // Register the basket updated receiver.
        if (basketBroadcastReceiver == null) {
            // Create the receiver.
            basketBroadcastReceiver = createBasketReceiver()

            // Listen for the update basket intent's action.
            ContextCompat.registerReceiver(
                requireContext(), basketBroadcastReceiver,
                IntentFilter(BasketManager.UpdateBasketIntent.action), ContextCompat.RECEIVER_NOT_EXPORTED
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Adjust width.
        setDialogFullWidth()

        // Every app bar step is skipped when the subclass has not set appBar before this point.
        appBar?.searchButton?.visibility = View.GONE
        appBar?.backButton?.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                DrawableIds.backArrow
            )
        )
        appBar?.backButton?.visibility = View.VISIBLE
        appBar?.backLayout?.setOnClickListener { dismiss() }
    }
}
