package lastprice

import android.content.Context
import android.util.TypedValue
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.aldatix.models.Item
import com.aldatix.models.LastPrice

/**
 * Shows the customer's last purchase price of an item (date, quantity and unit, price) in a row
 * of a card and returns how many views it put there (0 = nothing to show). Package lastprice as
 * its callers (item and pre-order campaign cards) import it.
 */
object LastPriceHelper {
    fun bindLastPrice(context: Context, item: Item, lastPrice: LastPrice?, layout: LinearLayout, textSize: Float): Int {
        layout.removeAllViews()
        if (lastPrice == null || lastPrice.getItemId() != item.id) return 0
        val text = AppCompatTextView(context)
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize * 0.75f)
        text.text = listOfNotNull(
            lastPrice.getDate()?.take(10),
            "${lastPrice.getQuantity()} ${lastPrice.getUnitCode() ?: ""}".trim(),
            lastPrice.getPrice()
        ).joinToString("  ")
        layout.addView(text)
        return layout.childCount
    }

    fun showLastPrice(context: Context, item: Item, lastPrice: LastPrice?, layout: LinearLayout, textSize: Float): Int =
        bindLastPrice(context, item, lastPrice, layout, textSize)
}
