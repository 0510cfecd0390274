package com.aldatix.libraries.ui.components.shadow

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Container of a calendar day cell. Its outline shadow takes the colour the binding gives for the
 * selected or unselected state.
 */
class EdfRoundedShadowLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    fun setShadowColor(color: Int) {
        outlineSpotShadowColor = color
        outlineAmbientShadowColor = color
    }
}
