/*
 * Maps each screen slot to a back-stack key and a layout frame.
 */
package com.aldatix.main.utils

import androidx.annotation.IdRes
import com.aldatix.R

enum class FragmentPosition(val backStackKey: String) {
    /**
     * Full reuses the key "left", so Full and Left share one back-stack name.
     */
    Left("left"), Right("right"), Full("left");

    /**
     * Only Right uses the right frame; Left and Full both use the left frame.
     */
    @get:IdRes
    val layoutId: Int
        get() = if (this == Right) R.id.rightFrame else R.id.leftFrame
}
