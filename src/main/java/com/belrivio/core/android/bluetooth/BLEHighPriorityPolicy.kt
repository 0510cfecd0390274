/*
 * Decides whether this device should use high-priority Bluetooth LE. It matches Build.MODEL
 * against two hard-coded model lists and reads a stored opt-out flag from the default shared
 * preferences. The lists override the flag: blacklisted models report enabled, exempt models
 * report disabled, and only other models read the flag. The enable, disable and blacklist methods
 * only write preferences, so they take effect on the next isHighPriorityEnabled call.
 */
package com.belrivio.core.android.bluetooth

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.preference.PreferenceManager
import com.belrivio.core.shared.platform.Platform

/**
 * Determines if we will be forcing high priority BLE on the device
 */
class BLEHighPriorityPolicy(context: Context) {

    companion object {
        /**
         * Stored true means high priority is off, and isHighPriorityEnabled negates it.
         */
        private const val PREF_NAME = "com.belrivio.core.android.ble.highpriority_disabled"
        private const val PREF_NAME_AUTO = "com.belrivio.core.android.ble.highpriority_disabled_auto"
    }

    /**
     * Using the application context keeps the preferences from holding a shorter-lived context
     * such as an Activity.
     */
    private val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.applicationContext)

    /**
     * Models here always report high priority off and are never allowed, whatever the stored flag
     * says; matching is exact and case-sensitive.
     */
    private val exemptModels = hashSetOf(
        "VTR-L09",
        "VTR-AL00",
        "VTR-L29",
        "VTR-TL00",
        "SM-G930F",
        "SM-G930X",
        "SM-G930W8",
        "SM-G930K",
        "SM-G930L",
        "SM-G930S",
        "SM-G930R7",
        "SAMSUNG-SM-G930AZ",
        "SAMSUNG-SM-G930A",
        "SM-G930VC",
        "SM-G9300",
        "SM-G9308",
        "SM-G930R6",
        "SM-G930T1",
        "SM-G930P",
        "SM-G930VL",
        "SM-G930T",
        "SM-G930U",
        "SM-G930R4",
        "SM-G930V",
        "SAMSUNG-SM-G891A",
        "SC-02H",
        "SCV33",
        "SCV33",
        "SM-G935W8",
        "SM-G935K",
        "SM-G935S",
        "SAMSUNG-SM-G935A",
        "SM-G935VC",
        "SM-G935P",
        "SM-G935T",
        "SM-G935R4",
        "SM-G935V",
        "SM-G935F",
        "SM-G935L",
        "SM-G9350",
        "SM-G935U",
        "SM-G935F",
        "T08",
        "T07",
        "T06",
        "Lenovo TB-X605F",
        "PLK-AL10",
        "PLK-CL00",
        "PLK-L01",
        "PLK-TL00",
        "PLK-TL01H",
        "PLK-UL00",
        "AUM-AL00",
        "AUM-AL20",
        "AUM-L29",
        "AUM-L33",
        "AUM-TL00",
        "AUM-TL20",
        "DUA-L22",
        "AUM-L41",
        "LND-AL30",
        "LND-AL40",
        "LND-L29",
        "LND-TL30",
        "LND-TL40",
        "DRA-LX5",
        "DUA-AL00",
        "DUA-L22",
        "DUA-LX3",
        "BND-L31",
        "BND-L24",
        "BND-L21",
        "ATH-AL00",
        "ATH-CL00",
        "FRD-L19",
        "FRD-AL10",
        "FRD-DL00",
        "FRD-AL00",
        "FRD-L04",
        "FRD-L09",
        "FRD-L14",
        "FRD-L24",
        "FRD-TL00",
        "PRA-LX1",
        "DUK-L09",
        "VEN-L22",
        "JAT-AL00",
        "JAT-L29",
        "JAT-L41",
        "JAT-LX1",
        "JAT-LX3",
        "BKK-L21",
        "JSN-L21",
        "JSN-L22",
        "JSN-L23",
        "ARE-L22HN",
        "JSN-L42",
        "EML-L29",
        "EML-TL00",
        "EML-L09",
        "EML-AL00",
        "TC20"
    )

    /**
     * Models here report high priority on regardless of the stored flag, unless they are also
     * exempt.
     */
    private val blacklistedModels = hashSetOf(
        "SM-A320FL",
        "SM-A320F",
        "SM-A320Y",
        "SM-A320X",
        "SM-G960F",
        "SM-G960N",
        "SM-G9600",
        "SM-G9608",
        "SM-G960W",
        "SM-G960U",
        "SM-G960U1",
        "SM-A105FN",
        "SM-A105F",
        "SM-A105G",
        "SM-A105M",
        "SM-A105N",
        "WAS-L03T",
        "WAS-LX1",
        "WAS-LX1A",
        "WAS-LX2",
        "WAS-LX2J",
        "WAS-LX3"
    )

    /**
     * True only when the model is in neither list, so SM-G960F and VTR-L09 both give false.
     */
    fun isModelAllowed(): Boolean {
        return !blacklistedModels.contains(Build.MODEL) && !exemptModels.contains(Build.MODEL)
    }

    fun disableHighPriority() {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so the next read already sees the new value.
        prefs.edit().putBoolean(PREF_NAME, true).apply()
    }

    /**
     * Sets the same off flag as disableHighPriority, adds the auto marker, then sends an analytics
     * event carrying the device model.
     */
    fun blacklistAndDisable() {
        disableHighPriority()
        prefs.edit().putBoolean(PREF_NAME_AUTO, true).apply()
        Platform.analytics.trackEvent("BLE_DISCONNECTED_BLACKLISTED", hashMapOf("model" to Build.MODEL))
    }

    fun enableHighPriority() {
        prefs.edit().putBoolean(PREF_NAME, false).apply()
    }

    fun isHighPriorityEnabled(): Boolean {
        // On an SM-G960F this returns true even after disableHighPriority; a model in both lists
        // skips this and is caught by the exempt check.
        if(blacklistedModels.contains(Build.MODEL) && !exemptModels.contains(Build.MODEL)) return true
        if(exemptModels.contains(Build.MODEL)) return false
        // The default of true makes a model with no stored value come out disabled until
        // enableHighPriority writes false.
        return !prefs.getBoolean(PREF_NAME, true)
    }
}
