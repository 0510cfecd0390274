package com.aldatix.order

/**
 * The sent-orders tab that FragmentRouter names: the posted orders list of OrdersFragment.
 */
typealias SentOrdersFragment = OrdersFragment
