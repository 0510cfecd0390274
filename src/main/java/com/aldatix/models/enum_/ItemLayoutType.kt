/*
 * Maps integer codes to item layout kinds, with the group title entries using negative codes.
 */
package com.aldatix.models.enum_

enum class ItemLayoutType(val value: Int) {
    GroupTitleSearch(-2),
    GroupTitle(-1),
    Normal(0),
    UOM(1),
    Simple(2),
    SimpleWithOutImage(3);

    companion object {
        fun get(value: Int?): ItemLayoutType {
            // Null or unmatched codes fall back to Normal.
            return entries.firstOrNull { it.value == value } ?: Normal
        }
    }
}
