package com.aldatix.libraries.ui.components.buttons.edf_button

import app.settings.EdfButtonStyle
import com.aldatix.R.attr as AttrIds

/**
 * The button styles a layout picks by index (edfButtonStyleable_styleIndex). Each names the theme
 * colour of its text, icons and outline, the colour when disabled, the ripple colour and whether
 * the outline is drawn (see EdfButtonStyler).
 */
object EdfButtonStyles {
    val Primary = EdfButtonStyle(0, 0, AttrIds.colorPrimary, AttrIds.colorDisabled, AttrIds.colorPrimaryPressed, true)
    val Text = EdfButtonStyle(1, 0, AttrIds.colorPrimary, AttrIds.colorDisabled, AttrIds.colorPrimaryPressed, false)

    /** Throws NoSuchElementException when no style has this index. */
    fun find(index: Int): EdfButtonStyle = listOf(Primary, Text).first { it.styleIndex == index }
}
