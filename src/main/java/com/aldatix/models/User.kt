/*
 * Holds a user's account fields and a set of settings that live in the app's globals store through
 * Utils. Each Boolean setting reads a string under a fixed key. An empty string counts as unset:
 * the getter then writes the setting's default and returns it, so a read can also write. Any other
 * stored string reads as true only when it equals "true" in any letter case. The keys use no User
 * field, so every User instance reads and writes the same entries.
 */
package com.aldatix.models

import com.aldatix.shared.utils.Utils

class User {
    var id: String? = null
    var code: String? = null
    var name: String? = null
    var type:Int = 0
    /**
     * Starts as an empty mutable list, so callers can add codes without a null check.
     */
    var salesAreaCodes: MutableList<String> = ArrayList<String>()
    var email: String? = null
    var username: String? = null
    /**
     * Nullable, but showPrices unwraps it with !!, so it must be set before showPrices is read.
     */
    var isPriceAllowed: Boolean? = null
    var isFirstLogin: Boolean? = null
    var isMultiUserAccount:Boolean = false

    var autoPrintStatus: Boolean
        get() {
            // The globals value is turned into a string, so the checks below work on text; for
            // example, a stored "TRUE" reads as true and "yes" reads as false.
            val value = Utils.getFromGlobals("autoPrint", "").toString();
            if (value.equals("", ignoreCase = true)) {
                // Writes the default back, so the next read finds "false" and skips this branch.
                Utils.saveToGlobals("autoPrint", "false")
                return false
            }
            return value.equals("true", ignoreCase = true)
        }
        set(value) {
            if (value) {
                Utils.saveToGlobals("autoPrint", "true")
            } else {
                Utils.saveToGlobals("autoPrint", "false")
            }
        }

    var searchNameInTranslation: Boolean
        get() {
            val value = Utils.getFromGlobals("SearchNameInTranslation", "").toString();
            if (value.equals("", ignoreCase = true)) {
                Utils.saveToGlobals("SearchNameInTranslation", "false")
                return false
            }
            return value.equals("true", ignoreCase = true)
        }
        set(value) {
            // Writes the same two strings as the other setters, as a single expression.
            Utils.saveToGlobals("SearchNameInTranslation", if (value) "true" else "false")
        }

    var autoAddItemToBasket: Boolean
        get() {
            val value = Utils.getFromGlobals("autoAddItemToBasket", "").toString();
            if (value.equals("", ignoreCase = true)) {
                Utils.saveToGlobals("autoAddItemToBasket", "false")
                return false
            }
            return value.equals("true", ignoreCase = true)
        }
        set(value) {
            if (value) {
                Utils.saveToGlobals("autoAddItemToBasket", "true")
            } else {
                Utils.saveToGlobals("autoAddItemToBasket", "false")
            }
        }

    var autoFocusToQuantityOnProductDetailScreen: Boolean
        get() {
            // Unlike autoPrintStatus, this setting defaults to true when unset.
            val value = Utils.getFromGlobals("autoFocusToQuantityOnProductDetailScreenV2", "").toString();
            if (value.equals("", ignoreCase = true)) {
                Utils.saveToGlobals("autoFocusToQuantityOnProductDetailScreenV2", "true")
                return true
            }
            return value.equals("true", ignoreCase = true)
        }
        set(value) {
            if (value) {
                Utils.saveToGlobals("autoFocusToQuantityOnProductDetailScreenV2", "true")
            } else {
                Utils.saveToGlobals("autoFocusToQuantityOnProductDetailScreenV2", "false")
            }
        }

    var autoSwitchItemViews: Boolean
        get() {
            val value = Utils.getFromGlobals("autoSwitchItemViews", "").toString();
            if (value.equals("", ignoreCase = true)) {
                Utils.saveToGlobals("autoSwitchItemViews", "true")
                return true
            }
            return value.equals("true", ignoreCase = true)
        }
        set(value) {
            if (value) {
                Utils.saveToGlobals("autoSwitchItemViews", "true")
            } else {
                Utils.saveToGlobals("autoSwitchItemViews", "false")
            }
        }

    var autoCloseProductDetailAfterBasketOperation: Boolean
        get() {
            val value = Utils.getFromGlobals("autoCloseProductDetailAfterBasketOperationV2", "").toString();
            if (value.equals("", ignoreCase = true)) {
                Utils.saveToGlobals("autoCloseProductDetailAfterBasketOperationV2", "true")
                return true
            }
            return value.equals("true", ignoreCase = true)
        }
        set(value) {
            if (value) {
                Utils.saveToGlobals("autoCloseProductDetailAfterBasketOperationV2", "true")
            } else {
                Utils.saveToGlobals("autoCloseProductDetailAfterBasketOperationV2", "false")
            }
        }

    var autoCloseScannerAfterItemFoundStatus: Boolean
        get() {
            // The key name differs from the property name, so the stored entry is
            // autoCloseScannerAfterItemFound.
            val value = Utils.getFromGlobals("autoCloseScannerAfterItemFound", "").toString();
            if (value.equals("", ignoreCase = true)) {
                Utils.saveToGlobals("autoCloseScannerAfterItemFound", "false")
                return false
            }
            return value.equals("true", ignoreCase = true)
        }
        set(value) {
            if (value) {
                Utils.saveToGlobals("autoCloseScannerAfterItemFound", "true")
            } else {
                Utils.saveToGlobals("autoCloseScannerAfterItemFound", "false")
            }
        }

    val showPrices: Boolean
        get() {
            // The && short-circuits: when isPriceAllowed is false, showPrice is never read, so its
            // default is not written. Only true and true gives true; for example, allowed true
            // with a stored "false" gives false.
            return this!!.isPriceAllowed!! && showPrice
        }

    var showBalance: Boolean
        get() {
            val value = Utils.getFromGlobals("showBalance", "").toString();
            if (value.equals("", ignoreCase = true)) {
                Utils.saveToGlobals("showBalance", "true")
                return true
            }
            return value.equals("true", ignoreCase = true)
        }
        set(showBalance) {
            if (showBalance) {
                Utils.saveToGlobals("showBalance", "true")
            } else {
                Utils.saveToGlobals("showBalance", "false")
            }
        }

    var showCustomersAtSearch: Boolean
        get() {
            // This setting is stored under the key customerSearchPreResult, not under the
            // property's name.
            val value = Utils.getFromGlobals("customerSearchPreResult", "").toString();
            if (value.equals("", ignoreCase = true)) {
                Utils.saveToGlobals("customerSearchPreResult", "true")
                return true
            }
            return value.equals("true", ignoreCase = true)
        }
        set(bool) {
            if (bool) {
                Utils.saveToGlobals("customerSearchPreResult", "true")
            } else {
                Utils.saveToGlobals("customerSearchPreResult", "false")
            }
        }

    var showPrice: Boolean
        get() {
            // This setting defaults to true when unset, so with isPriceAllowed true, showPrices is
            // also true.
            val value = Utils.getFromGlobals("showPrice", "").toString();
            if (value.equals("", ignoreCase = true)) {
                Utils.saveToGlobals("showPrice", "true")
                return true
            }

            return value.equals("true", ignoreCase = true)
        }
        set(showPrice) {
            if (showPrice) {
                Utils.saveToGlobals("showPrice", "true")
            } else {
                Utils.saveToGlobals("showPrice", "false")
            }
        }

    var showQuantityPanel: Boolean
        get() {
            // The key is spelled showQuantitPanel, and both the getter and the setter must keep
            // that exact string.
            val value = Utils.getFromGlobals("showQuantitPanel", "").toString();
            if (value.equals("", ignoreCase = true)) {
                Utils.saveToGlobals("showQuantitPanel", "true")
                return true
            }
            return value.equals("true", ignoreCase = true)
        }
        set(showBalance) {
            if (showBalance) {
                Utils.saveToGlobals("showQuantitPanel", "true")
            } else {
                Utils.saveToGlobals("showQuantitPanel", "false")
            }
        }

    var recentlyPurchasedFilterType: Int
        get() {
            // Reads an Int with -1 as the default; unlike the Boolean settings, nothing is written
            // back when the value is unset.
            return Utils.getFromGlobals("RecentlyPurchasedFilterType", -1)
        }
        set(newValue) {
            // Saves the Int as it is, with no range check, so any number the caller passes is
            // kept.
            Utils.saveToGlobals("RecentlyPurchasedFilterType", newValue)
        }

    var recentlyPurchasedFilterIsActive: Boolean
        get() {
            // Uses the same empty-means-unset rule as the others, with the default false.
            val newValue = Utils.getFromGlobals("RecentlyPurchasedFilterActive", "").toString();
            if (newValue.equals("", ignoreCase = true)) {
                Utils.saveToGlobals("RecentlyPurchasedFilterActive", "false")
                return false
            }
            return newValue.equals("true", ignoreCase = true)
        }
        set(newValue) {
            if (newValue) {
                Utils.saveToGlobals("RecentlyPurchasedFilterActive", "true")
            } else {
                Utils.saveToGlobals("RecentlyPurchasedFilterActive", "false")
            }
        }
}
