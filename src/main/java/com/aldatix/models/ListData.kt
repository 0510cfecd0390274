/*
 * Selection entry pairing a name, a code and an optional color.
 */
package com.aldatix.models

import app.ui2.SelectionItem

class ListData(var name: String?,
               var code: String?,
               var color: Int? = null
) :
    SelectionItem {

    constructor() : this(null, null)

    override val contentColor: Int?
        get() = color

    /**
     * Both getters throw on null, as happens after the no-argument constructor.
     */
    override val selectionName: String
        get() = name!!
    override val selectionCode: String
        get() = code!!
}
