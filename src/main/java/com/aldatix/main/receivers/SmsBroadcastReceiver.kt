/*
 * Handles SMS Retriever broadcasts for the user-consent flow and reports the outcome to a single
 * SmsConsentListener. onReceive ignores any intent whose action is not SMS_RETRIEVED_ACTION and
 * reads the Status extra from the rest. On success it passes the consent intent, together with the
 * context, to the listener. Timeout, API-not-connected and network-error statuses each call
 * onConsentFailed and write a debug log, while other status codes produce no callback.
 */
package com.aldatix.main.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import consent.SmsConsentListener

class SmsBroadcastReceiver : BroadcastReceiver() {

    /**
     * Set through setConsentListener before the broadcast arrives; while it is null, every outcome
     * is dropped without notice.
     */
    private var consentListener: SmsConsentListener? = null

    fun setConsentListener(listener: SmsConsentListener?) {
        consentListener = listener
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent != null) {
            if (intent.action == SmsRetriever.SMS_RETRIEVED_ACTION) {
                val extras = intent.extras
                val smsRetrieverStatus = extras?.get(SmsRetriever.EXTRA_STATUS) as Status

                when (smsRetrieverStatus.statusCode) {
                    CommonStatusCodes.SUCCESS -> {
                        // SMS retrieved; hand the consent intent to the listener.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                            val contextIntent =
                                extras.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)
                            consentListener?.onConsentIntent(contextIntent, context)
                        } else {
                            val contextIntent =
                                extras.getParcelable(
                                    SmsRetriever.EXTRA_CONSENT_INTENT,
                                    Intent::class.java
                                )
                            consentListener?.onConsentIntent(contextIntent, context)
                        }
                    }
                    CommonStatusCodes.TIMEOUT -> {
                        // Timeout, consent not received.
                        consentListener?.onConsentFailed()
                        Log.d("test_log", "time out")
                    }

                    CommonStatusCodes.API_NOT_CONNECTED -> {
                        // The API is not connected.
                        consentListener?.onConsentFailed()
                        Log.d("test_log", "api nt connected")
                    }

                    CommonStatusCodes.NETWORK_ERROR -> {
                        // Network error.
                        consentListener?.onConsentFailed()
                        Log.d("test_log", "network error")
                    }
                }
            }
        }
    }
}
