/*
 * Compound view showing an optional left icon beside a title, settable from XML attributes or from
 * code. Setting iconDrawable hides the image view when null and shows it otherwise. titleText
 * writes through to the text view and reads back from it. The initializer reads both attributes
 * only when attrs is present.
 */
package app.ui.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.aldatix.R
import app.binding.IconTextBinding

class TitleIconView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    private val binding: IconTextBinding = IconTextBinding.inflate(LayoutInflater.from(context), this, true)

    val imgLeft: AppCompatImageView
        get() = binding.iconView

    val tvTitle: AppCompatTextView
        get() = binding.textView

    /**
     * The getter reads the text view itself, so text set directly on tvTitle is returned here too.
     */
    var titleText: String = ""
        get() = tvTitle.text.toString()
        set(value) {
            tvTitle.text = value
            field = value
        }

    var iconDrawable: Drawable? = null
        set(value) {
            if (value == null) {
                imgLeft.visibility = GONE
            } else {
                imgLeft.visibility = VISIBLE
            }
            imgLeft.setImageDrawable(value)
            field = value
        }

    init {
        var layoutTitle = ""
        var icon: Drawable? = null

        // Result is released unread; the attributes are only read below when attrs is set
        context.theme.obtainStyledAttributes(attrs, R.styleable.TitleIconView, 0, 0).recycle()

        attrs?.let {
            val styledAttrs = context.theme.obtainStyledAttributes(it, R.styleable.TitleIconView, 0, 0)

            // A null or empty title attribute falls back to layoutTitle, so titleText is still
            // assigned.
            titleText = styledAttrs.getString(R.styleable.TitleIconView_title).let { title ->
                if (title == null || title.isEmpty()) {
                    layoutTitle
                } else title
            }
            icon = styledAttrs.getDrawable(R.styleable.TitleIconView_icon)
            styledAttrs.recycle()
            // With no icon attribute, the setter is skipped and the image is hidden directly, so
            // iconDrawable remains null.
            if (icon == null) {
                imgLeft.visibility = View.GONE
            } else iconDrawable = icon

        }

    }
}
