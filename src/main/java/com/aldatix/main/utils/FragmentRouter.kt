package com.aldatix.main.utils

import android.content.ContextWrapper
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.aldatix.base.BaseFragment
import com.aldatix.basket.BasketFragment
import com.aldatix.campaign.CampaignsFragment
import com.aldatix.category.CategoriesFragment
import com.aldatix.invoice.InvoicesFragment
import com.aldatix.main.activity.MainActivity
import com.aldatix.managers.LocalizationManager
import com.aldatix.order.ParkedOrdersFragment
import com.aldatix.order.SentOrdersFragment
import com.aldatix.payment.fragment.CompletedPaymentsFragment
import com.aldatix.payment.fragment.CreatePaymentFragment
import com.aldatix.preordercampaigns.fragment.PreOrderCampaignsFragment
import com.aldatix.preordercampaigns.fragment.TodayFragment
import com.aldatix.products.fragment.FavoritesFragment
import com.aldatix.products.fragment.PurchasedItemsFragment
import com.aldatix.products.fragment.SearchFragment
import com.aldatix.shared.utils.AppUtils

/**
 * Chooses between a two-pane tablet layout and a phone layout that wraps fragments in a
 * PhoneUIHolderFragment.
 */
class FragmentRouter(val activity: MainActivity) : ContextWrapper(activity) {
    interface FragmentCallback {
        fun onBeforePresent()
    }
    /**
     * Volatile so a callback set from another thread is seen by the next present.
     */
    @Volatile
    var callback: FragmentCallback? = null
    private val fragmentManager: FragmentManager = activity.supportFragmentManager
    /**
     * Refilled on every phone-layout prepareToShowFragments call, before the holder is presented,
     * so it only holds the latest start/end pair.
     */
    val phoneUIHolderFragments = ArrayList<BaseFragment>()
    /**
     * Prepare to show fragments in ui holder
     */
    private fun prepareToShowFragments(
        title: String?,
        fragmentStart: BaseFragment?,
        fragmentEnd: BaseFragment?,
        asRoot: Boolean = false
    ) {
        if (AppUtils.isTablet()) {
            if (!asRoot) {
                if (fragmentStart != null) {
                    presentFragment(fragmentStart, FragmentPosition.Left, true)
                }
                if (fragmentEnd != null) {
                    presentFragment(fragmentEnd, FragmentPosition.Right, true)
                }
            } else {
                // A root screen first clears both sides' back stack keys, then fills the whole
                // width.
                popToRoot()
                if (fragmentStart != null) {
                    presentFragment(fragmentStart, FragmentPosition.Full, true)
                }
            }
        } else {
            // Cleared first so fragments from the previous screen never carry over into the new
            // holder.
            phoneUIHolderFragments.clear()
            if (fragmentStart != null) {
                // The flag is set before the holder is presented.
                fragmentStart.isEmbeddedInPhoneUIHolder = true
                phoneUIHolderFragments.add(fragmentStart)
            }
            if (fragmentEnd != null) {
                fragmentEnd.isEmbeddedInPhoneUIHolder = true
                phoneUIHolderFragments.add(fragmentEnd)
            }
            // The holder is presented even when both fragments are null.
            presentFragment(PhoneUIHolderFragment.newInstance(title), FragmentPosition.Full, true)
        }
    }

    /**
     * Present a fragment in each position (left, right or full)
     *
     * @param fragment to be shown in targetted position
     * @param position targetted position to show the fragment
     */
    private fun presentFragment(
        fragment: BaseFragment,
        position: FragmentPosition,
        isMain: Boolean
    ) {
        // Runs before the duplicate check, so it fires even when the present is then skipped.
        callback?.onBeforePresent()
        val oldAlive = checkFragmentAlive(fragment, isMain)
        // An already shown tag cancels a main present. A push is cancelled only for basket and
        // search; any other fragment can be pushed again.
        if (oldAlive) {
            if (isMain) {
                return
            }
            if (fragment is BasketFragment || fragment is SearchFragment) {
                return
            }
        }
        // Only fragments that already have an arguments bundle receive their position.
        val arguments = fragment.arguments
        if (arguments != null) {
            arguments.putSerializable("kFragmentPosition", position)
        }
        val transaction: FragmentTransaction
        // Main presents are not added to the back stack. Pushes are recorded under the position's
        // key, so onBackPressed can pop them.
        if (isMain) {
            fragmentManager.i(position.backStackKey, 1)
            transaction = fragmentManager.beginTransaction()
            transaction.p(position.layoutId, fragment, fragment.fragmentTag)
            transaction.g()
        } else {
            transaction = fragmentManager.beginTransaction()
            transaction.p(position.layoutId, fragment, fragment.fragmentTag)
            transaction.addToBackStack(position.backStackKey)
            transaction.g()
        }
    }

    private fun presentToday() {
        val store = AppUtils.getStore()
        if (store.newDesignEnabled) {
            prepareToShowFragments("TODAY", TodayFragment.newInstance(), null)
        }
    }

    /**
     * check whether a fragment with the same tag is already shown
     */
    fun checkFragmentAlive(
        fragmentToBeInstantiate: BaseFragment, isMain: Boolean
    ): Boolean {
        // Tablets and phone pushes compare against the activity's FragmentManager. Phone main
        // presents compare against phoneUIHolderFragments, which already holds the pair just
        // queued.
        if (AppUtils.isTablet()) {
            for (oldFragment in fragments) {
                val key = oldFragment.fragmentTag
                val other = fragmentToBeInstantiate.fragmentTag
                // Tags are compared by content, not identity.
                if (key.contentEquals(other)) {
                    return true
                }
            }
        } else if (!isMain) {
            for (oldFragment in fragments) {
                val key = oldFragment.fragmentTag
                val other = fragmentToBeInstantiate.fragmentTag
                if (key.contentEquals(other)) {
                    return true
                }
            }
        } else {
            for (oldFragment in phoneUIHolderFragments) {
                val key = oldFragment.fragmentTag
                val other = fragmentToBeInstantiate.fragmentTag
                if (key.contentEquals(other)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Unchecked cast: asking for the wrong T surfaces as a ClassCastException at the caller.
     */
    fun <T : BaseFragment> findFragmentByTag(tag: String): T? {
        var fragment = fragmentManager.findFragmentByTag(tag)
        val oldLargeFragment = if (fragment is BaseFragment) fragment else null
        if (AppUtils.isTablet()) {
            return oldLargeFragment as T?
        }
        // On phones, a tag missing from the top level is looked up among the children of the
        // holder tagged "PhoneUIHolderFragment".
        if (oldLargeFragment == null) {
            fragment = fragmentManager.findFragmentByTag("PhoneUIHolderFragment")
            val holder = if (fragment is PhoneUIHolderFragment) fragment else null
            if (holder != null) {
                for (child in holder.childFragmentManager.fragments) {
                    val oldFragment = child as? BaseFragment
                    if (oldFragment?.fragmentTag == tag) {
                        return oldFragment as T?
                    }
                }
            }
        }
        return oldLargeFragment as T?
    }

    val fragments: List<BaseFragment>
        get() {
            val fragmentList = ArrayList<BaseFragment>()
            // Returns a new list holding only the BaseFragment instances, so callers may change it
            // freely.
            val allFragments = fragmentManager.fragments
            val destination = ArrayList<BaseFragment>()
            for (item in allFragments) {
                if (item is BaseFragment) {
                    destination.add(item)
                }
            }
            fragmentList.addAll(destination)
            return fragmentList
        }

    /**
     * Only children of a PhoneUIHolderFragment are collected; with no holder the list is empty.
     */
    val restoredFragments: List<BaseFragment>
        get() {
            val fragmentList = ArrayList<BaseFragment>()
            val fm = fragmentManager
            for (it in fm.fragments) {
                if (it is PhoneUIHolderFragment) {
                    for (baseElement in it.childFragmentManager.fragments) {
                        if (baseElement is BaseFragment) {
                            fragmentList.add(baseElement)
                        }
                    }
                }
            }
            return fragmentList
        }

    /**
     * handle on backpressed event from activity by popping the back stack
     * if it is not empty
     */
    fun onBackPressed(): Boolean {
        // Returns false on an empty back stack so the caller can fall back to its own handling.
        if (fragmentManager.backStackEntryCount > 0) {
            fragmentManager.g()
            return true
        }
        return false
    }

    /**
     * pop the last back stack entry; the position is not used
     *
     * @param position specified fragment position
     */
    fun popFragment(
        @Suppress("unused") position: FragmentPosition
    ) {
        fragmentManager.g()
    }

    /**
     * pop back backstack to position 0 from both sides of fragments
     */
    fun popToRoot() {
        // Both keys are used; Full shares Left's key, so it is covered as well.
        fragmentManager.i(FragmentPosition.Left.backStackKey, 1)
        fragmentManager.i(FragmentPosition.Right.backStackKey, 1)
    }

    /**
     * show basket fragment. it is either pushed onto the back stack (right side on
     * tablets, full screen on phones) or shown as root, next to the categories on tablets
     *
     * @param addToFragmentStack push the basket onto the back stack instead of showing it as root
     */
    fun presentBasket(addToFragmentStack: Boolean) {
        val oldFragment: BaseFragment?
        if (addToFragmentStack) {
            // On phones the basket takes the whole screen, on tablets the right pane.
            val position = if (AppUtils.isTablet()) FragmentPosition.Right else FragmentPosition.Full
            oldFragment = BasketFragment.newInstance()
            pushFragment(position, oldFragment)
        } else {
            if (AppUtils.isTablet()) {
                oldFragment = CategoriesFragment.newInstance(true, null)
            } else {
                // With no start fragment, the phone holder contains only the basket.
                oldFragment = null
            }
            val fragmentEnd = BasketFragment.newInstance()
            prepareToShowFragments(null, oldFragment, fragmentEnd, false)
        }
    }

    /**
     * show campaigns, or the today screen when the new design is enabled
     */
    fun presentCampaigns() {
        val store = AppUtils.getStore()
        // When the new design is on, the today screen replaces campaigns. presentToday checks the
        // same flag, so it does nothing otherwise.
        if (!store.newDesignEnabled) {
            // Shown as root: on tablets this clears both sides and uses the full width.
            prepareToShowFragments(LocalizationManager.getString("Campaigns"), CampaignsFragment.newInstance(), null, true)
        } else {
            presentToday()
        }
    }

    /**
     * show categoryfragment on left and basket to the right side. in case of mobile ui, only the category fragment is shown
     */
    fun presentCategories() {
        val fragmentEnd: BaseFragment?
        if (AppUtils.isTablet()) {
            fragmentEnd = BasketFragment.newInstance()
        } else {
            fragmentEnd = null
        }
        prepareToShowFragments(
            null,
            CategoriesFragment.newInstance(true, null),
            fragmentEnd,
            false
        )
    }

    /**
     * show favoritefragment on left and basket to the right side. in case of mobile ui, only the favorite fragment is shown
     */
    fun presentFavorites() {
        val fragmentEnd: BaseFragment?
        if (AppUtils.isTablet()) {
            fragmentEnd = BasketFragment.newInstance()
        } else {
            fragmentEnd = null
        }
        prepareToShowFragments(null, FavoritesFragment.newInstance(), fragmentEnd, false)
    }

    /**
     * show open and closed invoices
     */
    fun presentInvoices() {
        val order = LocalizationManager.getString("Invoices")
        prepareToShowFragments(
            order,
            InvoicesFragment.newInstance(InvoicesFragment.Type.Open),
            InvoicesFragment.newInstance(InvoicesFragment.Type.Closed),
            false
        )
    }

    /**
     * show sent and parked orders
     */
    fun presentOrders() {
        val order = LocalizationManager.getString("Orders")
        prepareToShowFragments(
            order,
            SentOrdersFragment.newInstance(),
            ParkedOrdersFragment.newInstance(),
            false
        )
    }

    /**
     * show payment creation and completed payments
     */
    fun presentPayments() {
        val order = LocalizationManager.getString("Payments")
        prepareToShowFragments(
            order,
            CreatePaymentFragment.newInstance(),
            CompletedPaymentsFragment.newInstance(),
            false
        )
    }

    /**
     * show preorder campaign fragment
     */
    fun presentPreOrderCampaignFragment() {
        prepareToShowFragments("Campaigns", PreOrderCampaignsFragment.newInstance(), null, false)
    }

    /**
     * show purchased items fragment on left and basket to the right side. in case of mobile ui, only the purchased items are shown
     */
    fun presentPurchasedItems() {
        val fragmentEnd: BaseFragment?
        if (AppUtils.isTablet()) {
            fragmentEnd = BasketFragment.newInstance()
        } else {
            fragmentEnd = null
        }
        prepareToShowFragments(
            null, PurchasedItemsFragment.newInstance(), fragmentEnd, false
        )
    }

    fun presentSearch() {
        if (AppUtils.isTablet()) {
            prepareToShowFragments(
                null,
                SearchFragment.newInstance(),
                BasketFragment.newInstance(),
                false
            )
        } else {
            // Phones push search directly under the Left key instead of wrapping it in the holder,
            // so back returns from it.
            val f = SearchFragment.newInstance()
            pushFragment(FragmentPosition.Left, f)
        }
    }

    /**
     * push fragment with adding to the backstack
     *
     * @param position specified shown position for the fragment
     * @param fragment pushing fragment
     */
    fun pushFragment(position: FragmentPosition, fragment: BaseFragment) {
        // Always a non-main present: it goes onto the back stack, and repeated pushes of the same
        // tag are allowed except for basket and search.
        presentFragment(fragment, position, false)
    }
}
