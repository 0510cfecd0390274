package com.aldatix.libraries.ui.components.buttons.edf_button

import app.settings.ScanSettings2
import com.aldatix.R.attr as AttrIds

/**
 * The button styles a layout picks by index (edfButtonStyleable_styleIndex). Each names the theme
 * colour of its text, icons and outline, the colour when disabled, the ripple colour and whether
 * the outline is drawn (see EdfButtonStyler).
 */
object EdfButtonStyles {
    val Primary = ScanSettings2(0, 0, AttrIds.colorPrimary, AttrIds.colorDisabled, AttrIds.colorPrimaryPressed, true)
    val Text = ScanSettings2(1, 0, AttrIds.colorPrimary, AttrIds.colorDisabled, AttrIds.colorPrimaryPressed, false)

    /** Throws NoSuchElementException when no style has this index. */
    fun find(index: Int): ScanSettings2 = listOf(Primary, Text).first { it.retryCount == index }
}
