/*
 * Finds the fragment currently shown in an activity's navigation host: it looks up the host
 * fragment by id and returns its first child fragment, or null when there is none.
 */
package com.aldatix.managers

import com.aldatix.R
import com.aldatix.base.BaseActivity
import com.aldatix.base.BaseFragment

abstract class FragmentHelper {
    companion object {
        fun findBaseFragment(context: BaseActivity): BaseFragment? {
            val navController = context.supportFragmentManager.findFragmentById(R.id.navHost)
            val fragments = navController?.childFragmentManager?.fragments
            return if (fragments != null && fragments.isNotEmpty()) {
                fragments[0] as BaseFragment
            } else {
                null
            }
        }
    }
}
