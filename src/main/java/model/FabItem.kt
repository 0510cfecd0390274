package model

import android.view.View

/**
 * One entry of a fab menu: its title, its icon and the action run when it is tapped.
 */
class FabItem(val title: String?, val iconDrawableId: Int?, private val action: (View) -> Unit) {
    fun onClick(view: View) = action(view)
}
