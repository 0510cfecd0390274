/*
 * Inflates a row with an icon, a label and an action button into this ConstraintLayout and fills
 * it from XML attributes. The binding is public, so callers reach those views directly, for
 * example to attach a click listener to the action button.
 */
package com.aldatix.libraries.ui.components.symbols

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ButtonRowBinding
import com.aldatix.R.styleable as AppResources

class EdfComponentSectionDivider @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
    ): ConstraintLayout(context, attrs, defStyleAttr) {

        var binding: ButtonRowBinding

        init {
            binding = ButtonRowBinding.inflate(LayoutInflater.from(context), this, true)

            val resArray =
                context.theme.obtainStyledAttributes(attrs,
                    AppResources.EdfComponentSectionDivider,
                    0, 0)
            resArray.recycle()

            attrs?.let {
                val a = context.theme.obtainStyledAttributes(attrs, AppResources.EdfComponentSectionDivider,0, 0)

                // An absent icon hides the icon view with GONE; a present one is set and made
                // visible.
                val resource = a.getDrawable(AppResources.EdfComponentSectionDivider_icon)

                if (resource == null) {
                    binding.iconView.visibility = GONE
                } else {
                    binding.iconView.setImageDrawable(resource)
                    binding.iconView.visibility = VISIBLE
                }

                // A missing labelText or actionText attribute gives null here, which leaves that
                // text empty.
                binding.labelView.text = a.getString(AppResources.EdfComponentSectionDivider_labelText)

                binding.actionButton.text = a.getString(AppResources.EdfComponentSectionDivider_actionText)

                a.recycle()
            }
        }
    }
