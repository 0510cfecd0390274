/*
 * Row view that inflates its item layout into itself and fills it from an ItemInfo, wiring one
 * callback to the info area and one to the end icon. bind first blanks both texts and the image,
 * so values from an earlier bind do not linger, then sets the id and name. The image stays empty
 * unless callers set it through imgItemImage.
 */
package app.ui.item

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.binding.ItemRowBinding

class ItemRowView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    private val binding = ItemRowBinding.inflate(LayoutInflater.from(context), this, true)
    val tvItemId: AppCompatTextView get() = binding.itemId
    val tvItemName: AppCompatTextView get() = binding.itemName
    val imgItemImage: AppCompatImageView get() = binding.itemImage
    val layoutInfo: LinearLayout get() = binding.layoutInfo
    val imgEndIcon: AppCompatImageView get() = binding.imgMore

    interface ItemInfo {
        val itemId: String
        val itemName: String
    }

    /**
     * Each call replaces the earlier listeners on layoutInfo and imgEndIcon, because
     * setOnClickListener keeps only one per view.
     */
    fun bind(info: ItemInfo, layoutInfoClickListener: () -> Unit, endIconClickListener: () -> Unit) {
        clearItemViews()
        tvItemId.text = info.itemId
        tvItemName.text = info.itemName
        layoutInfo.setOnClickListener { layoutInfoClickListener() }
        imgEndIcon.setOnClickListener { endIconClickListener() }
    }

    private fun clearItemViews() {
        tvItemId.text = ""
        tvItemName.text = ""
        imgItemImage.setImageDrawable(null)
    }
}
