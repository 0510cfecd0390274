package com.aldatix.main.utils

/**
 * Declares nothing of its own and inherits all behaviour unchanged from PhoneUIHolderFragment.
 */
class PhoneUIHolderFragmentOrder : PhoneUIHolderFragment() {
}
