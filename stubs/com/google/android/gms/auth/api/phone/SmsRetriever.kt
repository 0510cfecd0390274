// Stand-in for Play Services' SMS User Consent API (com.google.android.gms:play-services-auth-api-phone,
// not served by the registry): the constants the app reads and getClient(context).startSmsUserConsent.
// Without Play Services no SMS arrives by itself; the host (or a test) delivers one by broadcasting
// SMS_RETRIEVED_ACTION with EXTRA_STATUS (a Status) and EXTRA_CONSENT_INTENT, as Play Services would.
package com.google.android.gms.auth.api.phone

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object SmsRetriever {
    const val SMS_RETRIEVED_ACTION = "com.google.android.gms.auth.api.phone.SMS_RETRIEVED"
    const val EXTRA_STATUS = "com.google.android.gms.auth.api.phone.EXTRA_STATUS"
    const val EXTRA_CONSENT_INTENT = "com.google.android.gms.auth.api.phone.EXTRA_CONSENT_INTENT"
    const val EXTRA_SMS_MESSAGE = "com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE"
    const val SEND_PERMISSION = "com.google.android.gms.auth.api.phone.permission.SEND"

    @JvmStatic
    fun getClient(context: Context): SmsRetrieverClient = SmsRetrieverClient(context)
}

class SmsRetrieverClient(val context: Context) {
    /** Starts listening (five minutes in Play Services) for one SMS from the sender (null: any sender). */
    fun startSmsUserConsent(senderPhoneNumber: String?): Task<Void?> = Tasks.forResult(null)
}
