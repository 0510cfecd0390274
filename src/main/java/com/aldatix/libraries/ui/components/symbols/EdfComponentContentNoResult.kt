/*
 * Shows a no-result placeholder made of an optional icon and a text label. Both are set from XML
 * attributes after the binding is inflated into this RelativeLayout.
 */
package com.aldatix.libraries.ui.components.symbols

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import app.binding.ImageTextBinding
import com.aldatix.R.styleable as AppResources

class EdfComponentContentNoResult @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
    ): RelativeLayout(context, attrs, defStyleAttr) {

        private var binding: ImageTextBinding

        /**
         * Public and read live through the binding, so callers can swap the icon or text after
         * construction.
         */
        val imgIcon: ImageView
            get() {
                return binding.icon
            }

        val tvText: AppCompatTextView
            get() {
                return binding.label
            }

        init {
            binding = ImageTextBinding.inflate(LayoutInflater.from(context), this, true)

            val resArray =
                context.theme.obtainStyledAttributes(attrs,
                    AppResources.EdfComponentContentNoResult,
                    0, 0)
            resArray.recycle()

            attrs?.let {
                val a = context.theme.obtainStyledAttributes(attrs,
                    AppResources.EdfComponentContentNoResult,0, 0)

                // A missing icon attribute yields null, and the icon is hidden with GONE, so it
                // takes no space; otherwise the drawable is set and shown.
                val resource = a.getDrawable(AppResources.EdfComponentContentNoResult_icon)

                if (resource == null) {
                    binding.icon.visibility = GONE
                } else {
                    imgIcon.setImageDrawable(resource)
                    binding.icon.visibility = VISIBLE
                }

                // A missing text attribute gives null, which leaves the label empty.
                tvText.text = a.getString(AppResources.EdfComponentContentNoResult_text)

                a.recycle()
            }
        }
    }
