/*
 * Runs a contact form screen. onCreate inflates the layout, sets translated hints and attaches
 * watchers so every edit re-runs inputValidate, which enables the confirm button only while all
 * four fields hold text. Tapping confirm calls sendMessage, which builds a JSON body from the
 * fields plus language, app code and client type, and posts it to "contacts" through
 * ConnectionManager. Both server callbacks show a toast and close the activity, and success also
 * clears the inputs first.
 */
package com.aldatix.main.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import com.aldatix.EdafApplication
import com.aldatix.base.BaseActivity
import com.aldatix.libraries.ui.managers.KeyboardHelper
import com.aldatix.managers.ConnectionManager
import com.aldatix.managers.TranslationManager
import com.aldatix.shared.utils.Utils
import com.google.gson.Gson
import com.google.gson.JsonObject
import app.ui.binding.NoteEditorBinding
import app.ui.makeStatusBarTransparent
import org.json.JSONException
import org.json.JSONObject

/** The message field of the note editor layout. */
private val NoteEditorBinding.edtMessage get() = noteArea

class ContactActivity : BaseActivity() {

    /**
     * Assigned in onCreate before prepareUI or any listener uses it, so every other method relies
     * on onCreate having run.
     */
    private lateinit var binding: NoteEditorBinding

    /**
     * Called only from the success callback. Setting each text to "" fires the watchers, so
     * inputValidate runs again and disables the confirm button.
     */
    private fun clearInputs() {
        binding.tagInput.editText.setText("")
        binding.titleInput.editText.setText("")
        binding.linkInput.editText.setText("")
        binding.edtMessage.setText("")
        binding.tagInput.editText.clearFocus()
        binding.titleInput.editText.clearFocus()
        binding.linkInput.editText.clearFocus()
        binding.edtMessage.clearFocus()
        KeyboardHelper.hideKeyboard(this)
    }

    /**
     * Each check can only switch validated to false. For example, message "Hi" with an empty
     * subject leaves the button disabled. isEmpty is used rather than isBlank, so a field holding
     * only spaces counts as filled.
     */
    private fun inputValidate() {
        var validated = true
        if (binding.tagInput.text.isEmpty()) {
            validated = false
        }

        if (binding.linkInput.text.isEmpty()) {
            validated = false
        }

        if (binding.edtMessage.text.toString().isEmpty()) {
            validated = false
        }

        if (binding.titleInput.text.isEmpty()) {
            validated = false
        }

        if (binding.tagInput.text.isEmpty()) {
            validated = false
        }
        binding.confirmButton.isEnabled = validated
    }

    /**
     * Only hints and the button label are set here. The keys are passed to TranslationManager
     * exactly as written.
     */
    private fun prepareUI() {

        binding.tagInput.editText.hint = TranslationManager.translate("Name")
        binding.titleInput.editText.hint = TranslationManager.translate("EmailAddress")
        binding.linkInput.editText.hint = TranslationManager.translate("Subject")

        binding.edtMessage.hint = TranslationManager.translate("Message")

        binding.confirmButton.text = TranslationManager.translate("Send")

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = NoteEditorBinding.inflate(layoutInflater)
        setContentView(binding.root)
        makeStatusBarTransparent(window)

        prepareUI()

        // Give the inner edit texts distinct ids
        binding.tagInput.editText.id = 1
        binding.titleInput.editText.id = 2
        binding.linkInput.editText.id = 3

        // All four watchers act only in afterTextChanged, so validation sees the text after each
        // edit is applied.
        binding.tagInput.editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                inputValidate()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        binding.titleInput.editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                inputValidate()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        binding.linkInput.editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                inputValidate()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        binding.edtMessage.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                inputValidate()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        binding.confirmButton.setOnClickListener {
            sendMessage()
        }

        // This icon does not attach anything here. It just closes the screen.
        binding.attachmentIcon.setOnClickListener {
            finish()
        }
    }

    /**
     * When checkNetwork returns false, nothing happens: no progress dialog appears and no request
     * is sent.
     */
    private fun sendMessage() {
        if (checkNetwork()) {
            KeyboardHelper.hideKeyboard(this)
            val dialogManager = get_dialogManager()
            dialogManager?.showProgress("")
            // The "language" value comes from EdafApplication.state. "clientType" is fixed to
            // "Android".
            val contact = JSONObject()
            try {
                contact.put("name", binding.tagInput.text)
                contact.put("subject", binding.linkInput.text)
                contact.put("message", binding.edtMessage.text)
                contact.put("email", binding.titleInput.text)
                contact.put("language", EdafApplication.state)
                contact.put("appCode", Utils.appCode)
                contact.put("clientType", "Android")
            } catch (e: Exception) {
                // Returning here skips the post, so the request is only sent when every put
                // succeeds.
                return
            }

            // Success callback: response is asserted non-null. newCheckResponse decides only
            // whether the inputs are cleared. The toast and closing happen either way.
            ConnectionManager.post("contacts", contact, { response ->
                val dialogManager1 = get_dialogManager()
                if (newCheckResponse(response!!)) {
                    clearInputs()
                }
                dialogManager1?.hide()
                // Falls back to an empty string when the response has no "message" key.
                var message = ""
                try {
                    message = response.getString("message")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                get_dialogManager()?.showToast(
                    message,
                    TranslationManager.translate("OK"),
                    closeActivity = true,
                    isCloseActivityOnToast = true
                )
            }) { error ->
                val json: String = error.networkResponse?.data?.let { String(it, Charsets.UTF_8) } ?: ""
                // Error callback: the body is decoded as UTF-8, or "" when there is no network
                // response. Parse failures yield null. Only a primitive "Message" value (capital
                // M) is shown, so {"Message":"Invalid email"} gives "Invalid email", while
                // {"Message":{}} or unparsable text gives "".
                val jsonObject: JsonObject? = try {
                    Gson().fromJson(json, JsonObject::class.java)
                } catch (e: Exception) {
                    null
                }
                val extractedMessage: String
                extractedMessage = jsonObject?.get("Message")?.takeIf { it.isJsonPrimitive }?.asString ?: ""
                get_dialogManager()?.showToast(
                    extractedMessage,
                    TranslationManager.translate("OK"),
                    closeActivity = true,
                    isCloseActivityOnToast = true
                )
            }
        }
    }

    /**
     * The message is asserted non-null before it is shown as a toast.
     */
    override fun showNotification(notificationMessage: String?) {
        showToastForNotificationOnActivity(notificationMessage!!)
    }
}
