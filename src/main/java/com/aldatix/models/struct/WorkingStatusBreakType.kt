/*
 * Adapts a break type to SelectionItem, supplying a code, a name and an optional content colour.
 */
package com.aldatix.models.struct

import app.ui2.SelectionItem

data class WorkingStatusBreakType(
    /** SelectionItem requires selectionCode. */
    override val selectionCode: String,

    /** SelectionItem requires selectionName. */
    override val selectionName: String,

    override val contentColor: Int?
) : SelectionItem
