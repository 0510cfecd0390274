/*
 * Collects a username, sends it with language, app code, version and device details to a
 * user-check request, and returns the response to the launching activity. onCreate must inflate
 * the binding before prepareUI and prepareListeners run, because every view accessor reads it.
 * sendResetCode shows progress, posts the request and, in its callback, hides progress. If an
 * update is offered, it opens a dialog whose UpdateDialogListener decides whether to return the
 * result. Otherwise it finishes at once with RESULT_OK and the response as an extra.
 */
package com.aldatix.start

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import app.ui.binding.TwoButtonFormBinding
import app.ui.makeStatusBarTransparent
import com.aldatix.base.BaseActivity
import com.aldatix.libraries.ui.components.inputs.EdfInputWithoutLabel
import com.aldatix.libraries.ui.managers.DialogManager
import com.aldatix.managers.ApiRequest
import com.aldatix.managers.TranslationManager
import com.aldatix.shared.utils.Utils
import org.json.JSONObject

class ResetPasswordActivity : BaseActivity() {

    private lateinit var binding: TwoButtonFormBinding
    /**
     * One request helper per activity instance, reused by every send.
     */
    private val apiRequest = ApiRequest()

    private fun prepareListeners() {

        // Keeps the send button enabled only while the username has non-blank text, so "  "
        // disables it and " a" enables it.
        val textWatcher = object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {

                if (text != null) {
                    btnSendResetCode.isEnabled = text.trim().isNotEmpty()
                }
            }

            override fun afterTextChanged(editable: Editable?) {

            }
        }
        edtUsername.editText.addTextChangedListener(textWatcher)
        btnClose.setOnClickListener {
            finish()
        }
        btnSendResetCode.setOnClickListener {
            sendResetCode()
        }
    }

    /**
     * These accessors read the binding on each call, so they throw if used before onCreate assigns
     * it.
     */
    private val edtUsername: EdfInputWithoutLabel
        get() = binding.inputField

    private val btnClose: ImageView
        get() = binding.iconImage

    private val btnSendResetCode: Button
        get() = binding.primaryButton

    /**
     * Sets the enabled state of the send button, localizes it and sets the hint of the username input.
     */
    private fun prepareUI() {

        val usernameText = edtUsername.editText.text
        btnSendResetCode.isEnabled = usernameText?.trim().toString().isNotEmpty()

        // Localization runs after the enabled state is set.
        TranslationManager.localizeButton(btnSendResetCode)
        edtUsername.editText.hint = TranslationManager.translate("Username")
    }

    private fun sendResetCode() {
        dialogManager?.showProgress()

        // Read once, so the same text is sent in the request and later saved in globals.
        val passwordUsername = edtUsername.editText.text

        /*
         * Check_User Api
         */
        val requestData = JSONObject()
        requestData.put("username", passwordUsername)
        requestData.put(
            "language",
            Utils.getFromGlobals("selectedLanguage", "DEU")
        )
        requestData.put("appCode", Utils.appCode)
        var versionName: String? = Utils.versionName
        // Drops the first character of the version name, so "v2.4" is sent as "2.4". A null name
        // stays null.
        versionName = versionName?.substring(1)
        requestData.put("version", versionName)
        requestData.put("clientType", "ANDROIDPHONE")
        requestData.put("clientModel", Utils.deviceManufacturerAndModel)

        // Do api request
        apiRequest.checkUser(requestData) { jsonResponse, errorMsg ->
            dialogManager?.hide()
            // The username is saved only when a response arrives and passes newCheckResponse.
            if (jsonResponse != null && newCheckResponse(jsonResponse)) {
                // Set global usernameForChangedPassword
                if (passwordUsername != null) {
                    Utils.saveToGlobals(
                        "usernameForChangedPassword",
                        passwordUsername.toString()
                    )
                }

                // Any missing or mistyped key in the response body throws into the catch, which
                // shows the general error.
                try {
                    // Catch ResponseBody
                    val responseBody = jsonResponse.getJSONObject("responseBody")

                    // Case: Update available.
                    if (responseBody.has("availableUpdate")) {
                        val updateInfo = responseBody.getJSONObject("availableUpdate")
                        val updateTitle = updateInfo.getString("title")
                        val updateText = updateInfo.getString("description")
                        val updateMandatory = updateInfo.getBoolean("mandatory")
                        val updateUrl = updateInfo.getString("url")

                        // The dialog's button handling is delegated to UpdateDialogListener, which
                        // carries the URL, the mandatory flag and the full response.
                        get_dialogManager()?.showMessageDialog(
                            updateTitle,
                            updateText,
                            "Play Store",
                            true,
                            null,
                            null,
                            true,
                            UpdateDialogListener(
                                this@ResetPasswordActivity,
                                updateUrl,
                                updateMandatory,
                                jsonResponse
                            )
                        )
                        // Case: No update available.
                    } else {
                        // Reuses the launching intent as result data, so the caller finds the raw
                        // response under "CheckUserResponse".
                        val data = intent
                        data.putExtra("CheckUserResponse", jsonResponse.toString())
                        setResult(Activity.RESULT_OK, data)
                        finish()
                    }
                } catch (e: Exception) {
                    showGeneralErrorMessage(null)
                }
            }
            // Checked separately from the success branch, so an error message is shown whenever
            // one is passed, even alongside a response.
            if (errorMsg != null) {
                get_dialogManager()?.showToast(
                    errorMsg,
                    TranslationManager.translate("OK"),
                    cancelable = true,
                    canceledOnTouchOutside = true
                )
            }
        }
    }

    /**
     * Handles the buttons of the update dialog: opens the store link, or returns the check result.
     */
    class UpdateDialogListener(
        private val activity: ResetPasswordActivity,
        private val url: String,
        private val mandatory: Boolean,
        private val jsonResponse: JSONObject
    ) :
        DialogManager.DialogHandlers {

        /**
         * Opens the store URL but does not finish, so the reset screen stays open behind the
         * viewer.
         */
        override fun onOk() {
            super.onOk()
            val updateIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            activity.startActivity(updateIntent)
        }

        override fun onCancel() {
            // For a mandatory update, cancelling finishes without setResult, so the caller
            // receives RESULT_CANCELED and no response.
            if (mandatory) {
                activity.finish()
            } else {
                super.onCancel()

                // For an optional update, cancelling continues like the no-update path and returns
                // the response with RESULT_OK.
                val data = activity.intent
                data.putExtra("CheckUserResponse", jsonResponse.toString())
                activity.setResult(Activity.RESULT_OK, data)
                activity.finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before prepareUI and prepareListeners, which reach the views through the
        // binding.
        binding = TwoButtonFormBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val window: Window = this.getWindow()
        makeStatusBarTransparent(window)
        prepareUI()

        prepareListeners()
    }

    override fun showNotification(notificationMessage: String?) {
        Utils.saveToGlobals("openAfterNotification", 2)
        // The "" + prefix turns a null message into the text "null".
        Utils.saveToGlobals("notificationMessage", "" + notificationMessage)
    }
}
