/*
 * Sets up process-wide library state. initialize builds an AppConfig from the context and its
 * package name, stores it in sharedConfig, and logs the device's Build properties at debug level.
 * sharedConfig stays null until initialize runs, so initialize must be called before anything
 * reads the config.
 */
package app.init

import android.content.Context
import android.os.Build
import android.util.Log
import app.preferences.AppConfig

public abstract class LibraryGlobals {

    public companion object Initializer {

        public val TAG: String = "LibraryGlobals"

        public fun initialize(context: Context?) {
            // A null context throws NullPointerException here, before sharedConfig is touched.
            val packageName = context!!.packageName
            // Each call replaces the previous config, so after two calls only the second one
            // remains.
            sharedConfig = AppConfig(
                context,
                packageName
            )

            Log.d(
                TAG, "initialize: ${System.lineSeparator()}MANUFACTURER: ${Build.MANUFACTURER}" +
                        "${System.lineSeparator()}MODEL: ${Build.MODEL}" +
                        "${System.lineSeparator()}BOARD: ${Build.BOARD}" +
                        "${System.lineSeparator()}BOOTLOADER: ${Build.BOOTLOADER}" +
                        "${System.lineSeparator()}BRAND: ${Build.BRAND}" +
                        "${System.lineSeparator()}DEVICE: ${Build.DEVICE}" +
                        "${System.lineSeparator()}DISPLAY: ${Build.DISPLAY}" +
                        "${System.lineSeparator()}FINGERPRINT: ${Build.FINGERPRINT}" +
                        "${System.lineSeparator()}HARDWARE: ${Build.HARDWARE}" +
                        "${System.lineSeparator()}HOST: ${Build.HOST}" +
                        "${System.lineSeparator()}PRODUCT: ${Build.PRODUCT}" +
                        "${System.lineSeparator()}ID: ${Build.ID}" +
                        "${System.lineSeparator()}TAGS: ${Build.TAGS}" +
                        "${System.lineSeparator()}TYPE: ${Build.TYPE}" +
                        "${System.lineSeparator()}UNKNOWN: ${Build.UNKNOWN}" +
                        "${System.lineSeparator()}TIME: ${Build.TIME}" +
                        "${System.lineSeparator()}USER: ${Build.USER}" +
                        "${System.lineSeparator()}"
            )
        }

        /**
         * Only this companion can write it, so initialize is the one way it gets set.
         */
        var sharedConfig: AppConfig? = null
            private set
    }
}
