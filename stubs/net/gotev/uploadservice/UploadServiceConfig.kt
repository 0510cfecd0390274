// Stand-in for net.gotev:uploadservice (not served by the registry): the app only calls
// UploadServiceConfig.initialize at start-up; this keeps the values it is given.
package net.gotev.uploadservice

import android.app.Application

object UploadServiceConfig {
    var defaultNotificationChannel: String? = null
        private set
    var isDebug: Boolean = false
        private set

    @JvmStatic
    fun initialize(context: Application, defaultNotificationChannel: String, debug: Boolean) {
        this.defaultNotificationChannel = defaultNotificationChannel
        this.isDebug = debug
    }
}
