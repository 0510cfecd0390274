package consent

import android.content.Context
import android.content.Intent

/**
 * Receives the results of the SMS user-consent flow from SmsBroadcastReceiver: the consent intent
 * that opens the system consent screen, or a timeout/failure.
 */
interface SmsConsentListener {
    fun onSmsReceived(consentIntent: Intent?, context: Context?)

    fun onTimeout()

    /** The retrieved SMS waits for the user's consent; the intent opens the consent screen. */
    fun onConsentIntent(consentIntent: Intent?, context: Context?) = onSmsReceived(consentIntent, context)

    /** Timeout, API not connected or network error: no code will arrive. */
    fun onConsentFailed() = onTimeout()
}
