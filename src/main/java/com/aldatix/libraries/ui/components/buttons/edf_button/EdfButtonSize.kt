/*
 * Defines the three button sizes, each carrying an index, paddings, height, icon size, corner
 * radius and a text style resource. The constructor parameters are copied into properties by the
 * init block. find maps an XML index back to its size.
 */
package com.aldatix.libraries.ui.components.buttons.edf_button

import com.aldatix.R.style as AppTheme

enum class EdfButtonSize(
    index: Int,
    horizontalPadding: Int,
    verticalPadding: Int,
    height: Int,
    iconSize: Int,
    cornerRadius: Float,
    textStyle: Int
) {
    Small(
        index = 0,
        horizontalPadding = 4,
        verticalPadding = 8,
        textStyle = AppTheme.textStyleSmall,
        height = 16,
        iconSize = 16,
        cornerRadius = 4f
    ),

    Medium(
        index = 1,
        horizontalPadding = 8,
        verticalPadding = 12,
        textStyle = AppTheme.textStyleMedium,
        height = 20,
        iconSize = 20,
        cornerRadius = 8f
    ),

    Large(
        index = 2,
        horizontalPadding = 12,
        verticalPadding = 16,
        textStyle = AppTheme.textStyleLarge,
        height = 24,
        iconSize = 24,
        cornerRadius = 12f
    );

    /**
     * These properties are assigned only in the init block below, which copies each constructor
     * parameter of the same name.
     */
    val index: Int
    val horizontalPadding: Int
    val verticalPadding: Int
    val textStyle: Int
    val height: Int
    val iconSize: Int
    val cornerRadius: Float

    companion object {
        /**
         * For example, find(1) returns Medium, with padding 8 by 12, height 20, icon size 20 and
         * radius 8f; an index outside 0 to 2 throws NoSuchElementException.
         */
        fun find(index: Int): EdfButtonSize {
            return EdfButtonSize.values().first {
                it.index == index
            }
        }
    }

    init {
        this.horizontalPadding = horizontalPadding
        this.verticalPadding = verticalPadding
        this.index = index
        this.textStyle = textStyle
        this.height = height
        this.iconSize = iconSize
        this.cornerRadius = cornerRadius
    }
}
