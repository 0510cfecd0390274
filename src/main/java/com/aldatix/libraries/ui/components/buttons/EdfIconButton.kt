/*
 * A LinearLayout that inflates a row holding an icon and tints the row and the icon. Colors
 * resolved from the theme in init back the enabled and disabled states. Setting stateEnabled tints
 * the row with the primary or the disabled color, while backgroundTint and iconTint apply a chosen
 * color to the row or to the icon.
 */
package com.aldatix.libraries.ui.components.buttons

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import app.binding.LayoutWithIconBinding as EdfIconButtonBinding
import com.aldatix.R.styleable as AppResources
import com.aldatix.R.attr as AttrIds
import app.ui.setImageViewTint
import app.ui.setLinearLayoutTint
import kotlin.properties.Delegates

class EdfIconButton@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): LinearLayout(context, attrs, defStyleAttr) {

    private val binding: EdfIconButtonBinding =
        EdfIconButtonBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The setter stores what applyStateEnabled returns, which is the same value, after the row has
     * been tinted.
     */
    var stateEnabled: Boolean = true
    set(value) {
        field = applyStateEnabled(value)
    }

    /**
     * These hold theme color resource ids. They are assigned in init only when attrs is given, and
     * Delegates.notNull throws if one is read before it is assigned.
     */
    private var defaultColorPrimary by Delegates.notNull<Int>()
    private var defaultColorDisabled by Delegates.notNull<Int>()
    private var defaultColorSurface by Delegates.notNull<Int>()

    /**
     * The value is first looked up as a color resource. If that lookup throws, as it can for a
     * plain color int, the value goes to setLinearLayoutTint instead. A null value leaves the
     * current tint unchanged but is still stored.
     */
    var backgroundTint: Int? = null
    set(value) {
    value?.let {
      try {
        layout.backgroundTintList = ContextCompat.getColorStateList(context, it)
      }catch (e: Exception){
        Log.d("my_test", " ${e.localizedMessage}")
        layout.setLinearLayoutTint(it)
      }
    }
    field = value
  }

    /**
     * Uses the same lookup and fallback as backgroundTint, applied to the icon image.
     */
    var iconTint: Int? = null
    set(value) {
    value?.let {
        try{
           icon?.apply {
               this.imageTintList = ContextCompat.getColorStateList(this@EdfIconButton.context, it)
           }
        }catch (e: Exception){
            icon?.setImageViewTint(it)
        }
    }
    field = value
    }

    /**
     * The getter always returns the inflated icon view.
     */
    var icon: AppCompatImageView? = null
        get() = binding.icon

    private fun applyStateEnabled(enabled: Boolean): Boolean {
      if (enabled) {
        layout.backgroundTintList = defaultColorPrimary.let { colorId ->
          ContextCompat.getColorStateList(
            context,
            colorId
          )
        }
      } else {
        layout.backgroundTintList = defaultColorDisabled.let { colorId ->
          ContextCompat.getColorStateList(
            context,
            colorId
          )
        }
      }
      return enabled
    }

    val layout: LinearLayout
        get() = binding.row

    init {
    context.theme.obtainStyledAttributes(
        attrs,
        AppResources.IconButtonStyleable,
        0, 0
    ).recycle()

      attrs?.let {
        val myAttributes = context.theme.obtainStyledAttributes(
          it, AppResources.IconButtonStyleable,
          0, 0
        )

        // One TypedValue is reused. resourceId is read after each resolve, before the next call
        // overwrites it.
        val outValue = TypedValue()
        context.theme.resolveAttribute(AttrIds.colorPrimary, outValue, true)
        defaultColorPrimary = outValue.resourceId

        context.theme.resolveAttribute(AttrIds.colorDisabled, outValue, true)
        defaultColorDisabled = outValue.resourceId

          context.theme.resolveAttribute(AttrIds.colorSurface, outValue, true)
          defaultColorSurface = outValue.resourceId

          myAttributes.getDrawable(AppResources.IconButtonStyleable_IconButtonIcon)?.let {
           icon?.setImageDrawable(it)
        }

        // The default colors must be resolved above first, because this setter reads them through
        // applyStateEnabled.
        stateEnabled = myAttributes.getBoolean(AppResources.IconButtonStyleable_IconButtonStateEnabled, true)

        // Runs after stateEnabled, so it replaces that tint. If the attribute is absent, getColor
        // returns the default, which is a resource id, and the setter resolves it as one. A set
        // attribute gives a color int, which takes the fallback path.
        backgroundTint = myAttributes.getColor(
          AppResources.IconButtonStyleable_IconButtonBackgroundTint,
            if (stateEnabled) defaultColorPrimary else defaultColorDisabled
        )

          iconTint = myAttributes.getColor(
              AppResources.IconButtonStyleable_IconButtonIconTint,
              defaultColorSurface
          )

          myAttributes.recycle()
      }
  }
}
