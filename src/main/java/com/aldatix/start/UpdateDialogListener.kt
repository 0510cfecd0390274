/*
 * Handles the update dialog raised by a login reply. OK opens the update link, while cancelling
 * closes the login screen for a mandatory update or otherwise resumes login with the saved reply.
 */
package com.aldatix.start

import android.content.Intent
import android.net.Uri
import com.aldatix.libraries.ui.managers.DialogManager
import org.json.JSONObject

class UpdateDialogListener(
    private val activity: NewLoginActivity,
    private val url: String,
    private val mandatory: Boolean,
    private val response: JSONObject
) : DialogManager.DialogHandlers {
    override fun onOk() {
        super.onOk()
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    override fun onCancel() {
        if (mandatory) activity.finish() else {
            super.onCancel()
            activity.parseJsonResponseForLogin(response)
        }
    }
}
