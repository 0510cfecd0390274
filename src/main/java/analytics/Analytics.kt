package analytics

import android.util.Log

/**
 * Screen and user-action events of the app. No analytics service is linked: every event is
 * written to the log under the tag "Analytics".
 */
object Analytics {

    enum class ScreenEvent { DidLoad, DidAppear }

    @JvmStatic
    fun logScreenEvent(event: ScreenEvent, screenName: String?) {
        Log.d("Analytics", "screen ${event.name}: $screenName")
    }

    @JvmStatic
    fun logEvent(eventName: String, screenName: String?) {
        Log.d("Analytics", "event $eventName on $screenName")
    }
}
