/*
 * Hosts a list of BaseFragment pages, taken from params, in a ViewPager2 whose tabs appear only
 * when there are two or more pages; a single page hides the tabs and lends its title to the
 * screen. When the host is HaveYouSeenTheseActivity, a bottom bar shows the basket total and a
 * Continue button that opens BasketOperationsActivity. A RESULT_OK from that activity selects a
 * navigation item, forwards the CustomerMustChoose flag and finishes the host activity. The total
 * is refreshed when the view is created, on every resume and on each basket update, and the app
 * bar divider is toggled to match the tab state.
 */
package com.aldatix.main.utils

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.aldatix.base.BaseActivity
import com.aldatix.base.BaseFragment
import com.aldatix.basket.activity.BasketOperationsActivity
import com.aldatix.basket.activity.HaveYouSeenTheseActivity
import com.aldatix.managers.BasketManager
import com.aldatix.managers.TranslationManager
import com.aldatix.shared.utils.Utils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.aldatix.R.layout as LayoutIds
import com.aldatix.R.id as ViewIds

open class PhoneUIHolderFragment : BaseFragment() {

    lateinit var tabLayout: TabLayout
    private lateinit var viewPager: ViewPager2
    lateinit var layoutdivider: View
    private lateinit var bottomLayout: LinearLayout
    private lateinit var continueButton: Button
    /**
     * Stays empty when params is null; the pager then has no pages and the size switch does
     * nothing.
     */
    private var fragments: ArrayList<BaseFragment> = ArrayList()
    /**
     * Registered while the fragment is constructed, because the Activity Result API requires
     * registration before the fragment is created.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onBasketResult(it) }
    private lateinit var txtBottomNoTax : AppCompatTextView

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(LayoutIds.phoneUiHolder, container, false)
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Turns the app bar divider back on, since the multi-page layout hides it and shows this
        // fragment's own divider instead.
        appBar?.layoutDivider?.visibility = View.VISIBLE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tabLayout = view.findViewById(ViewIds.tabLayout)
        viewPager = view.findViewById(ViewIds.viewPager)
        layoutdivider = view.findViewById(ViewIds.layoutDivider)
        bottomLayout = view.findViewById(ViewIds.bottomLayout)
        continueButton = view.findViewById(ViewIds.continueButton)
        txtBottomNoTax = view.findViewById(ViewIds.txtBottomNoTax)
        continueButton.text = TranslationManager.translate("Continue")
        // Keeps up to three pages on each side of the current one alive.
        viewPager.offscreenPageLimit = 3
        continueButton.setOnClickListener { onContinueClicked(it) }
        if (this.context is HaveYouSeenTheseActivity) {
            this.bottomLayout.visibility = View.VISIBLE
            // When salesHeader.type is 2 the total reads "-"; otherwise the amount is formatted by
            // Utils.getMoneyWith2Digits.
            txtBottomNoTax.text = if (BasketManager.salesHeader.type == 2) "-" else Utils.getMoneyWith2Digits(
                BasketManager.salesHeader.amount
            )
        } else {
            this.bottomLayout.visibility = View.GONE
        }
        params?.let {
            fragments = it.fragments as ArrayList<BaseFragment>
        }
        viewPager.adapter = TabFragmentAdapter(fragments, requireActivity())

        when (fragments.size) {
            0 -> {

            }
            1 -> {
                tabLayout.visibility = View.GONE
                layoutdivider.visibility = View.GONE
                title = fragments[0].title
                appBar?.layoutDivider?.visibility = View.VISIBLE
            }
            else -> {
                tabLayout.visibility = View.VISIBLE
                layoutdivider.visibility = View.VISIBLE
                appBar?.layoutDivider?.visibility = View.GONE
                // The mediator asks bindTabTitle for each position, so tab i shows
                // fragments[i].tabTitle.
                val mediator = TabLayoutMediator(tabLayout, viewPager) { tab: TabLayout.Tab, i: Int -> bindTabTitle(tab, i) }
                mediator.attach()
            }
        }
    }

    private fun onContinueClicked(view: View) {
        val intent = Intent(activity, BasketOperationsActivity::class.java)
        // Builds the next screen's title from the basket totals. With 5 units across 2 sales lines
        // it reads "5 Piece (2 Items)", with both words translated.
        val totalQuantityOfBasket =
            BasketManager.totalQuantityOfBasket.toString() + " " + TranslationManager.translate("Piece") + " (" + BasketManager.salesLines.size + " " + TranslationManager.translate(
                "Items"
            ) + ")"
        intent.putExtra("appBarTitle", totalQuantityOfBasket)
        resultLauncher.launch(intent)
    }

    private fun bindTabTitle(tab: TabLayout.Tab, position: Int) {
        tab.text = (fragments[position] as BaseFragment).tabTitle
    }

    /**
     * Tied to the activity's lifecycle, and it returns the supplied instances rather than creating
     * new ones, so the pager shows exactly the objects in fragments.
     */
    class TabFragmentAdapter(private val fragments: List<BaseFragment>, fa: FragmentActivity) :
        FragmentStateAdapter(fa) {
        override fun getItemCount(): Int {
            return fragments.size
        }

        override fun createFragment(position: Int): Fragment {
            return fragments[position] as Fragment
        }

    }

    private fun onBasketResult(result: ActivityResult) {
        // Any other result code leaves the host activity open.
        if (result.resultCode == Activity.RESULT_OK) {
            val activity = requireActivity()
            if (activity is BaseActivity) {
                val navView = activity.navView
                // Only a BaseActivity host has a navView to update.
                navView?.selectedItemId = ViewIds.navItemAfterBasket
            }
            val intent = Intent()
            // Passes the returned CustomerMustChoose flag on in the host activity's own result.
            intent.putExtra(
                "CustomerMustChoose",
                result.data?.getBooleanExtra("CustomerMustChoose", false)
            )
            this.activity?.setResult(Activity.RESULT_OK, intent)
            this.activity?.finish()
        }
    }


    override fun onResume() {
        super.onResume()

        // Re-applies the app bar state on each resume so it matches the page count; zero pages
        // leaves it untouched.
        if (fragments.size == 1) {
            appBar?.layoutDivider?.visibility = View.VISIBLE
            appBar?.appBarLayout?.visibility = View.VISIBLE
        } else if (fragments.size > 1) {
            appBar?.layoutDivider?.visibility = View.GONE

        }
        txtBottomNoTax.text = if (BasketManager.salesHeader.type == 2) "-" else Utils.getMoneyWith2Digits(
            BasketManager.salesHeader.amount
        )
    }

    override fun onReceivedBasketUpdated(newItemAddedToBasket: Boolean, lineNo: Int) {
        // Uses the same total formatting as onViewCreated and applies it whenever the basket
        // changes.
        txtBottomNoTax.text = if (BasketManager.salesHeader.type == 2) "-" else Utils.getMoneyWith2Digits(
            BasketManager.salesHeader.amount
        )
    }

    companion object
}
