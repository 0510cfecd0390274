/*
 * Shows one item's visuals full-screen in a pager, loading the item from the realm by the id
 * passed in the intent. onCreate checks the extras and the item and finishes at once if either is
 * missing. prepareItemVisualsPager then builds the pages and jumps to the requested one. Back
 * returns the shown page to the caller as sliderPosition with RESULT_OK, while the close button
 * finishes without setting a result.
 */
package com.aldatix.shared.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.viewpager2.widget.ViewPager2
import com.aldatix.base.BaseActivity
import com.aldatix.models.Item
import com.aldatix.models.Visual
import com.aldatix.shared.utils.Utils
import com.google.android.material.tabs.TabLayoutMediator
import app.ui.binding.TabPagerBinding
import app.media.ImagePagerAdapter
import com.aldatix.R.id as ViewIds

class ImageViewerActivity : BaseActivity() {

    private lateinit var binding: TabPagerBinding


    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            val bIntent = Intent()
            bIntent.putExtra("sliderPosition", binding.viewPager.currentItem)
            setResult(RESULT_OK, bIntent)
            finish()
        }
    }

    private fun prepareItemVisualsPager(item: Item, position: Int) {
        val pictures = arrayListOf<Visual>()
        // Sorts by sortOrder, then a stable sortedBy on !isMain moves main visuals first, since
        // false sorts before true, and keeps the sortOrder order within each group.
        item.itemVisuals?.sort("sortOrder")?.let { pictures.addAll(it.sortedBy { !it.isMain }) }

        if (pictures.isEmpty()) {
            // A blank Visual keeps one page in the pager when the item has no visuals.
            pictures.add(Visual())
        }

        val adapter = ImagePagerAdapter(true, pictures, this) { }

        binding.viewPager.adapter = adapter
        binding.viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL

        // With a single page, the indicator tabs are hidden; otherwise tabs are attached without
        // text.
        if (pictures.size <= 1) {
            binding.tabLayout.visibility = View.GONE
        } else {
            binding.tabLayout.visibility = View.VISIBLE

            TabLayoutMediator(binding.tabLayout, binding.viewPager) { _, _ ->

            }.attach()
        }

        // ViewPager2 clamps the index to the page range, so the default of 1 lands on page 0 for
        // an item with one visual.
        binding.viewPager.setCurrentItem(position)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = TabPagerBinding.inflate(layoutInflater)
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
        setContentView(binding.root)

        val itemIdExtra = intent.getStringExtra("itemId")
        if (itemIdExtra == null) {
            finish()
            return
        }
        val imagePosition = intent.getIntExtra("imagePosition", 1)

        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        val item =
            realm?.where(Item::class.java)?.equalTo("id", itemIdExtra)?.findFirst()
        if (item == null) {
            finish()
            return
        }
        prepareItemVisualsPager(item, imagePosition)

        val closeButton = findViewById<ImageView>(ViewIds.closeButton)
        closeButton.setOnClickListener { finish() }
    }

    override fun showNotification(notificationMessage: String?) {
        // Nothing is shown here; the message and a flag value of 2 are saved to the globals
        // instead.
        Utils.saveToGlobals("openAfterNotification", 2)
        Utils.saveToGlobals("notificationMessage", "$notificationMessage")
    }
}
