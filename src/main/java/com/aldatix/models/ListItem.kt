/*
 * Row model for a list, whose layout type is the only required argument.
 */
package com.aldatix.models

import com.aldatix.models.enum_.ItemLayoutType

data class ListItem(
    var index: Int = 0,
    var item: Item? = null,
    var subCategoryName: String? = null,
    var category: Category? = null,
    var type: ItemLayoutType,
    var isMain: Boolean = false
)
