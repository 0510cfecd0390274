/*
 * Sets an ImageView's tint list to a single colour read from a colour resource through the view's
 * own context.
 */
package styling

import android.content.res.ColorStateList
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat

/** Tints an image with a colour resource. */
object ImageStyler {
    fun tint(imageView: ImageView, colorRes: Int) {
        ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(ContextCompat.getColor(imageView.context, colorRes)))
    }
}
