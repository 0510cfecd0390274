/*
 * Backs a RecyclerView of brands that the user can tick to build a brand filter. The constructor
 * asks the ItemFilterProvider for the params' tag for Brand filter values, keeps those with a
 * non-empty brand code, and loads the matching Brand rows from Realm, sorted by description. It
 * also seeds selectedBrandCodes from any existing Brand filter, so earlier choices show as
 * checked. Row clicks add or remove entries in that list, each bind shows the checkmark from it,
 * and clear() empties it and redraws all rows.
 */
package com.aldatix.sortfilter.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import binding.ItemBrandSelectionBinding
import app.itemfilter.ItemFilterSelection
import app.itemfilter.ItemFilterType
import com.aldatix.R.color as ColorIds
import com.aldatix.R.drawable as DrawableIds
import com.aldatix.managers.ImageCacheManager
import com.aldatix.managers.TranslationManager
import com.aldatix.models.Brand
import com.aldatix.sortfilter.fragments.SortFilterMainFragment.SortAndFilterParams
import com.aldatix.sortfilter.providers.ItemFilterProvider
import io.realm.Realm
import io.realm.RealmResults

class BrandSelectionAdapter(val context: Activity, val realm: Realm, val sortAndFilterParams: SortAndFilterParams?) : RecyclerView.Adapter<BrandSelectionAdapter.BrandSelectionViewHolder>() {

    /**
     * Stays null when the params are null or calculateFilters returns null; getItemCount then
     * reports an empty list.
     */
    private var brands: RealmResults<Brand>?
    var selectedBrandCodes = ArrayList<ItemFilterSelection>()

    init {
        brands = null
        sortAndFilterParams?.let {
            val itemFilterProvider = ItemFilterProvider.getInstance(it.tag)
            val items = itemFilterProvider.calculateFilters(it, ItemFilterType.Brand)

            if (items != null) {
                // Filter out items with null or empty brand code
                val filteredItems = items.filter { item ->
                    !item.brand?.code.isNullOrEmpty()
                }

                // Map the filtered items to their brand codes and find associated brands
                val brandCodes = filteredItems.map { item ->
                    item.brand!!.code!!
                }

                // For brand codes A, null, "", B and A, only A and B reach this query, and each
                // matching Brand row is listed once, in description order.
                brands = realm.where(Brand::class.java)
                    .`in`("code", brandCodes.toTypedArray())
                    .sort("description")
                    .findAll();
            }
        }

        // Restore the selections of an existing brand filter
        sortAndFilterParams?.filters?.let {
            // Only the first Brand filter is restored, and its selections are copied into this
            // adapter's own list, so ticking rows leaves the params' list unchanged.
            val brandFilter = it.firstOrNull { it.type == ItemFilterType.Brand }
            brandFilter?.itemFilters?.let {
                it.forEach {
                    selectedBrandCodes.add(it)
                }
            }
        }
    }

    fun clear() {
        selectedBrandCodes.clear()
        // Rebinding every row hides all checkmarks, because onBindViewHolder now finds none of
        // them in the empty list.
        notifyItemRangeChanged(0, itemCount)
    }

    override fun getItemCount(): Int {
        return brands?.size ?: 0
    }

    override fun onBindViewHolder(holder: BrandSelectionViewHolder, position: Int) {
        val brand = brands?.get(position)
        brand?.let {
            holder.bind(it)
            holder.viewBrand.setOnClickListener {
                // The current checkmark decides whether this click selects or deselects, so it
                // must match selectedBrandCodes; the bind below keeps the two in step.
                if(holder.imgCheck.visibility == View.VISIBLE) {
                    holder.imgCheck.visibility = View.GONE

                    // Removing a specific ItemFilterSelection based on code
                    val selectionToRemove = selectedBrandCodes.find { it.code == brand.code!! }
                    selectionToRemove?.let {
                        selectedBrandCodes.remove(it)
                    }
                }
                else {
                    holder.imgCheck.visibility = View.VISIBLE
                    selectedBrandCodes.add(ItemFilterSelection(brand.code!!, brand.description))
                }
            }

            // Visibility is set on every bind because holders are reused; without the else branch,
            // a reused row would keep the previous brand's checkmark.
            if (selectedBrandCodes.contains(ItemFilterSelection(brand.code!!, brand.description))) holder.imgCheck.visibility = View.VISIBLE
            else holder.imgCheck.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BrandSelectionAdapter.BrandSelectionViewHolder {
            // attachToRoot is false because RecyclerView attaches the row view itself.
            val binding = ItemBrandSelectionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BrandSelectionViewHolder(binding)
    }

    inner class BrandSelectionViewHolder(val binding: ItemBrandSelectionBinding) : RecyclerView.ViewHolder(binding.viewBrand) {
        val viewBrand :  RelativeLayout
        val imgCheck :  ImageView

        init {
            viewBrand = binding.viewBrand
            imgCheck = binding.endIcon
        }

        fun bind(brand: Brand) {
            brand.description?.let {
                binding.brandDescription.text = it
            }

            sortAndFilterParams?.let { p ->
                val itemFilterProvider = ItemFilterProvider.getInstance(p.tag)
                itemFilterProvider.result?.let {
                    // A count of 12 shows as "12 " followed by the translated "Items" text;
                    // without a provider result, the text is left as it was.
                    binding.productCount.text = "${brand.getProductCount(it)} ${TranslationManager.translate("Items")}"
                }
            }

            viewBrand.setBackgroundColor(ContextCompat.getColor(context, ColorIds.itemBackground));
            binding.image.setAdjustViewBounds(true)
            binding.image.scaleType = ImageView.ScaleType.CENTER_INSIDE
            // A brand without a visual URL shows no image.
            val visualUrl = brand.visualUrl
            if (visualUrl != null) ImageCacheManager.loadImage(binding.image, visualUrl)
            else binding.image.setImageDrawable(null)

            imgCheck.setImageDrawable(ContextCompat.getDrawable(context, DrawableIds.checkIcon))
        }
    }
}
