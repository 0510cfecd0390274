/*
 * A plain SelectionItem holding a name, a code and an optional colour; subtitle and overline stay
 * private to it.
 */
package com.aldatix.libraries.ui.components.dialogs

import app.ui2.SelectionItem

class SimpleSelectionItem(
    override val selectionName: String,
    override val selectionCode: String,
    private val subtitle: String?,
    private val overline: String?,
    override val contentColor: Int? = null
) : SelectionItem
