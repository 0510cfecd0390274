/*
 * A chip made of a cart icon, a caption and add and remove buttons, inflated through a view
 * binding. When XML attributes are given, it builds a pressed or normal tint from theme colors for
 * the icon and caption. The add button's background is tinted with either the success color or the
 * primary color. bindHandlers routes clicks on each part to a ChipStyler, which receives the
 * caption, the remove button and the icon.
 */
package com.aldatix.libraries.ui.components.chips

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import androidx.annotation.AttrRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.binding.ButtonBarBinding
import kotlin.properties.Delegates
import com.aldatix.R.styleable as AppResources
import com.aldatix.R.attr as AttrIds

class EdfActionChip @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated and attached at construction, so the property getters below can read views right
     * away.
     */
    private val binding: ButtonBarBinding =
        ButtonBarBinding.inflate(LayoutInflater.from(context), this, true)

    val btnShoppingCart: AppCompatImageView
        get() = binding.iconImage

    val tvAction: AppCompatTextView
        get() = binding.captionText

    val btnAdd: Button
        get() = binding.firstButton

    /**
     * Exposes binding.secondButton under the name btnRemove.
     */
    val btnRemove: Button
        get() = binding.secondButton

    init {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            AppResources.edfActionChipStyleable, 0, 0
        )
        typedArray.recycle()

        attrs?.let {
            val typedArray = context.theme.obtainStyledAttributes(
                it,
                AppResources.edfActionChipStyleable, 0, 0
            )

            // Defaults to false, which picks the primary color for the add button.
            val isSuccess = typedArray.getBoolean(AppResources.edfActionChipStyleable_successAttr, false)

            @AttrRes val colorSuccessAttrId = AttrIds.colorSuccess

            var colorSuccess: Int by Delegates.notNull()
            // Only resourceId is kept, so the theme attribute must point to a color resource for
            // ContextCompat.getColor below to resolve it.
            colorSuccess = TypedValue().let { this.context.theme.resolveAttribute(colorSuccessAttrId, it, true); it.resourceId }

            @AttrRes val colorPrimaryAttrId = AttrIds.colorPrimary

            var colorPrimary: Int by Delegates.notNull()
            colorPrimary = TypedValue().let { this.context.theme.resolveAttribute(colorPrimaryAttrId, it, true); it.resourceId }

            @AttrRes val colorPrimaryPressedAttrId = AttrIds.colorPrimaryPressed

            var colorPrimaryPressed: Int by Delegates.notNull()
            colorPrimaryPressed = TypedValue().let { this.context.theme.resolveAttribute(colorPrimaryPressedAttrId, it, true); it.resourceId }

            // ColorStateList uses the first spec that matches, so pressed comes first; colors are
            // aligned by index, mapping pressed to colorPrimaryPressed and normal to colorPrimary.
            val states: Array<IntArray> = arrayOf(
                intArrayOf(android.R.attr.state_pressed), // pressed
                intArrayOf(-android.R.attr.state_pressed)  // normal
            )
            val colors = intArrayOf(
                ContextCompat.getColor(
                    context,
                    colorPrimaryPressed
                ),
                ContextCompat.getColor(context, colorPrimary)
            )

            val colorStateList = ColorStateList(states, colors)

            btnShoppingCart.backgroundTintList = colorStateList

            tvAction.backgroundTintList = colorStateList

            btnShoppingCart.backgroundTintList = colorStateList

            tvAction.backgroundTintList = colorStateList

            // setTint acts on the button's background drawable, so this tint replaces any tint set
            // in the layout.
            if (isSuccess) {
                btnAdd
                    .background
                    .setTint(
                        ContextCompat.getColor(
                            context,
                            colorSuccess
                        )
                    )
            } else {
                btnAdd.background.setTint(
                    ContextCompat.getColor(
                        context,
                        colorPrimary
                    )
                )
            }

            typedArray.recycle()
        }
    }

    /**
     * The add button calls applySelected and the remove button calls applyDisabled. The caption
     * and cart icon both call applyNormal. Calling this again replaces the earlier listeners.
     */
    fun bindHandlers(handlers: ChipStyler) {
        btnAdd.setOnClickListener {
            handlers.applySelected(tvAction, btnRemove, btnShoppingCart)
        }
        btnRemove.setOnClickListener {
            handlers.applyDisabled(tvAction, btnRemove, btnShoppingCart)
        }
        tvAction.setOnClickListener {
            handlers.applyNormal(tvAction, btnRemove, btnShoppingCart)
        }
        btnShoppingCart.setOnClickListener {
            handlers.applyNormal(tvAction, btnRemove, btnShoppingCart)
        }
    }
}
