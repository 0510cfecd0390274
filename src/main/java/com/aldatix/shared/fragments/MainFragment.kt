/*
 * A fragment on BaseFragment whose basket-update callback does nothing.
 */
package com.aldatix.shared.fragments

import com.aldatix.base.BaseFragment

class MainFragment : BaseFragment() {
    override fun onReceivedBasketUpdated(newItemAddedToBasket: Boolean, lineNo: Int) {

    }
}
