/*
 * Runs a two-factor verification screen. It reads a challenge JSON from the starting intent, shows
 * its message, counts down to the code's expiry and posts the typed code to the server. The
 * countdown switches the first button between a timer label and the resend button. Resending asks
 * for a new code, then restarts SMS consent listening, the receiver and the countdown from the new
 * expiry. SMS user consent, a broadcast receiver and an activity-result launcher work together to
 * fill the input field from an incoming SMS. On success the starting intent goes back as the
 * result, with the server response attached.
 */
package com.aldatix.main.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.core.content.ContextCompat
import app.result.StartIntentContract
import com.aldatix.R
import com.google.android.gms.auth.api.phone.SmsRetriever
import app.ui.binding.ActionButtonsBinding
import app.ui.makeStatusBarTransparent
import app.ui2.SelectionItem
import com.android.volley.Response
import com.aldatix.EdafApplication
import com.aldatix.base.BaseActivity
import com.aldatix.libraries.ui.managers.DialogManager
import com.aldatix.main.receivers.SmsBroadcastReceiver
import com.aldatix.managers.ConnectionManager
import com.aldatix.managers.TranslationManager
import com.aldatix.models.ListData
import com.aldatix.shared.utils.Utils
import com.aldatix.shared.utils.WHFormatter
import consent.SmsConsentListener
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

/** The resend-code button of the action buttons layout. */
private val ActionButtonsBinding.btnResend get() = secondButton

class VerificationActivity : BaseActivity() {
    private lateinit var binding: ActionButtonsBinding

    /**
     * Challenge read from the "2FCResponseBody" extra; resend and verify both read its "userId".
     */
    private lateinit var responseBody: JSONObject

    private lateinit var countDownTimer: CountDownTimer

    private lateinit var smsBroadcastReceiver: SmsBroadcastReceiver

    private lateinit var supportedLanguages: Array<String?>

    private lateinit var languages: ArrayList<ListData>

    private lateinit var selectedLang: ListData

    /**
     * Seconds since the epoch, because computeRemainingMillis multiplies it by 1000 before
     * formatting.
     */
    private var expiresAt: Long = 0

    /**
     * Counted down by 1000 on each tick, independent of millisUntilFinished, so a restarted timer
     * can continue from it.
     */
    private var remainingMillis: Long = 0

    private var clientType = "ANDROIDPHONE"

    private val requestCode = 100

    /**
     * Not used here, only passed back unchanged in the result intent.
     */
    private var parseForResetPass: Boolean = false

    /**
     * Registered as a property initializer so registration happens during construction, before the
     * activity is started, as the result API requires.
     */
    val resultLauncher = registerForActivityResult(StartIntentContract()) { result ->
        handleSmsResult(result)
    }

    /**
     * Holds the activity so a confirmed choice can update its selection and locale directly.
     */
    class LanguageSelectionListener(private val activity: VerificationActivity) : DialogManager.SelectionHandlers {
        override fun onItemConfirmed(item: SelectionItem?, view: View) {
            super.onItemConfirmed(item, view)
            // Stored under the same key that prepareLocale reads back, so it must be saved before
            // prepareLocale runs; a null item throws here.
            Utils.saveToGlobals("selectedLanguage", item!!.selectionCode)
            activity.selectedLang = ListData(item.selectionName, item.selectionCode)
            activity.prepareLocale()
        }

        override fun onDecline(view: View) {
            super.onDecline(view)
        }

        override fun onSearchChanged(newText: String) {
            super.onSearchChanged(newText)
        }

        override fun onCancel(view: View) {
            super.onCancel(view)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActionButtonsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        makeStatusBarTransparent(window)
        // Without the challenge extra the screen closes at once, and the return keeps later steps
        // from touching the uninitialized responseBody.
        if (intent.hasExtra("2FCResponseBody")) {
            val responseBodyString = intent.getStringExtra("2FCResponseBody")
            responseBody = JSONObject(responseBodyString!!)
        } else {
            finish()
            return
        }
        parseForResetPass = intent.getBooleanExtra("parseForResetPass", false)
        val message = responseBody.getString("message")
        binding.detailText.text = message
        expiresAt = responseBody.getLong("expiresAt")
        startCountdown(computeRemainingMillis(expiresAt))
        binding.thirdButton.setOnClickListener {
            verifyCode()
        }
        binding.btnResend.setOnClickListener {
            resendCode()
        }
        startSmsRetriever()
        registerSmsReceiver()

        supportedLanguages = resources.getStringArray(R.array.supported_languages)
        languages = Utils.convertStringArrayToListArray(supportedLanguages)
        // Resolution order: the app-wide language, else the device language, then a match in the
        // supported list; for example, a device language missing from the list falls through to
        // languages[0].
        var languageCode = EdafApplication.selectedLanguage
        if (languageCode == "") {
            languageCode = TranslationManager.getDeviceLanguage()
            EdafApplication.selectedLanguage = TranslationManager.getDeviceLanguage()
        }
        for (language in languages) {
            if (language.code!!.contentEquals(languageCode)) {
                selectedLang = language
                EdafApplication.selectedLanguage = language.code
                break
            }
        }
        // Only reached uninitialized when no supported entry matched the chosen code.
        if (!this::selectedLang.isInitialized) {
            selectedLang = languages[0]
            EdafApplication.selectedLanguage = languages[0].code
        }
        binding.bodyLayout.setOnClickListener{
            showLanguageDialog()
        }
        bindTexts()

        binding.inputField.requestFocus()
        binding.dividerView.setOnClickListener{
            finish()
        }
        // Enables the verify button only while the trimmed input is non-empty, so input of only
        // spaces keeps it disabled.
        binding.inputField.editText.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {}

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {}

            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    binding.thirdButton.isEnabled = s.trim().isNotEmpty()
                }
            }

        })
    }

    private fun bindTexts(){
        binding.hintText.text = TranslationManager.translate("VerifyYourAccount")
        binding.thirdButton.text = TranslationManager.translate("Verify")
        TranslationManager.localizeButton(binding.btnResend)
        binding.captionText.text = selectedLang.name
        binding.inputField.editText.hint = TranslationManager.translate("VerificationCode")
    }

    /**
     * Called again after each resend, so the field always holds the most recently registered
     * receiver.
     */
    private fun registerSmsReceiver(){
        smsBroadcastReceiver = SmsBroadcastReceiver()
        smsBroadcastReceiver.setConsentListener(object : SmsConsentListener {
            override fun onSmsReceived(consentIntent: Intent?, context: Context?) {
                if (consentIntent != null) {
                    // A consent intent is launched only if all of these hold: no flags are set,
                    // any component package is this app's, any class name starts with this
                    // package, and the caller that started this activity is in the same package.
                    if (consentIntent.flags == 0){
                        // Only launch consent intents whose target belongs to this app
                        if (consentIntent.component?.packageName != null &&
                            consentIntent.component?.packageName != context?.packageName){
                            return
                        } else {
                            val className = consentIntent.component?.className
                            if (className != null) {
                                if (context == null){return}
                                if (!className.startsWith(context.packageName)){return}
                            }
                            if (callingActivity?.packageName == packageName) {
                                resultLauncher.launch(consentIntent)
                            }
                        }
                    }
                }
            }

            override fun onTimeout() {
            }
        })
        val intentFilter = IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED")
        // Exported, but only senders holding SmsRetriever.SEND_PERMISSION can deliver the
        // SMS_RETRIEVED broadcast.
        ContextCompat.registerReceiver(this@VerificationActivity, smsBroadcastReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null, ContextCompat.RECEIVER_EXPORTED)
    }

    override fun onDestroy() {
        try {
            // The receiver may already be unregistered by handleSmsResult, or never registered if
            // onCreate finished early; the catch absorbs both cases.
            unregisterReceiver(smsBroadcastReceiver)
        } catch (e: Exception) {
            Log.d("test_log", "" + e.message)
        }
        // The timer is lateinit and is missing when onCreate finished before starting it.
        if (this::countDownTimer.isInitialized) {
            countDownTimer.cancel()
        }
        super.onDestroy()
    }

    /**
     * Saves the message and an open flag to globals instead of showing anything on this screen.
     */
    override fun showNotification(notificationMessage: String?) {
        Utils.saveToGlobals("openAfterNotification", 2)
        Utils.saveToGlobals("notificationMessage", "" + notificationMessage)
    }

    private fun resendCode(){
        dialogManager?.showProgress()
        val jsonObject = JSONObject()
        try {
            jsonObject.put("userId", responseBody.getString("userId"))
            jsonObject.put("language", EdafApplication.selectedLanguage)
            jsonObject.put("appCode", Utils.appCode)
            jsonObject.put("version", "5.7.2")
            jsonObject.put("clientType", clientType)
            jsonObject.put("clientModel", Utils.deviceManufacturerAndModel)
        } catch (e: JSONException) {
            dialogManager?.hide()
            get_dialogManager()?.showToast(TranslationManager.translate("GeneralError"),
                TranslationManager.translate("OK"))
        }
        // Success goes to handleResendResponse; failures go to the inherited
        // conSessionErrorListener.
        ConnectionManager.post("Accounts/generateNewAuthCode", jsonObject,
            Response.Listener {
                handleResendResponse(it)
            },
            conSessionErrorListener)
    }

    private fun handleResendResponse(response: JSONObject){
        dialogManager?.hide()
        if (newCheckResponse(response)){
            val responseBody = response.getJSONObject("responseBody")
            // Without a new challenge in the response, the countdown and listeners stay as they
            // were.
            if (responseBody.has("twoFactorChallenge")){
                startSmsRetriever()
                try {
                    // Unregisters before re-registering so that only one receiver instance is
                    // registered at a time.
                    unregisterReceiver(smsBroadcastReceiver)
                } catch (e: Exception) {}
                registerSmsReceiver()
                val expiry = responseBody.getJSONObject("twoFactorChallenge").getLong("expiresAt")
                startCountdown(computeRemainingMillis(expiry))
                binding.btnResend.visibility = View.GONE
                binding.firstButton.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Only a returned data intent is handled; a cancelled or empty consent result leaves the field
     * unchanged.
     */
    private fun handleSmsResult(result: ActivityResult) {
        if (result.data != null) {
            try {
                unregisterReceiver(smsBroadcastReceiver)
            } catch (e: Exception) {}
            val message = result.data?.getStringExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE")
            // The code is the part of the message after ": "
            val messageArr = message?.split(": ")
            if (messageArr != null) {
                // For the message "Code: 4821" the field gets "4821"; a message without ": "
                // leaves the field alone, and any text after a second ": " is dropped.
                if (messageArr.size > 1 && messageArr[1].isNotEmpty()) {
                    binding.inputField.editText.setText(messageArr[1])
                }
            }
        }
    }

    private fun startSmsRetriever() {
        val client = SmsRetriever.getClient(this)
        // A null sender lets consent be requested for a message from any number.
        client.startSmsUserConsent(null)
            .addOnSuccessListener { unused: Void? -> onSmsRetrieverSuccess(unused) }
            .addOnFailureListener {
                    e: Exception -> onSmsRetrieverFailure(e)
            }
    }

    private fun onSmsRetrieverSuccess(unused: Void?) {
        Log.d("test_log", "LISTENING_SUCCESS")
    }

    private fun onSmsRetrieverFailure(e: Exception) {
        Log.d("test_log", "LISTENING_FAILURE")
    }

    /**
     * Shows the timer on the first button and hides resend until the time runs out; the new timer
     * replaces the countDownTimer field.
     */
    private fun startCountdown(`millis`: Long){

        binding.btnResend.visibility = View.GONE
        binding.firstButton.visibility = View.VISIBLE

        remainingMillis = millis

        countDownTimer = object : CountDownTimer(millis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // computeRemainingMillis returns whole seconds, so starting from 185000 the value
                // reaches exactly 0 after 185 ticks.
                remainingMillis -= 1000
                updateTimerText()
                // The exact-zero check works because every start value is a multiple of 1000.
                if (remainingMillis == 0.toLong()) {
                    binding.firstButton.visibility = View.GONE
                    binding.btnResend.visibility = View.VISIBLE
                    cancelCountdown()
                }
            }

            override fun onFinish() {
                // Restart with the remaining time if the ticks did not use it up
                if (remainingMillis != 0.toLong()) {
                    countDownTimer.cancel()
                    startCountdown(remainingMillis)
                } else {
                    binding.firstButton.visibility = View.GONE
                    binding.btnResend.visibility = View.VISIBLE
                    cancelCountdown()
                }
            }
        }.start()
    }

    private fun cancelCountdown(){
        countDownTimer.cancel()
    }

    private fun updateTimerText() {
        // Example: 65000 ms gives minutes 1 and seconds 5, shown as "1:05" after zero padding.
        val minutes = (remainingMillis / 60000).toLong()
        val seconds = (remainingMillis % 60000 / 1000)

        var timeString = "$minutes:"
        if (seconds < 10) {
            timeString += "0"
        }
        timeString += "$seconds"

        binding.firstButton.text = timeString
    }

    private fun verifyCode(){
        // Reads the field's text; when that text is blank, a snackbar appears and no request is
        // sent.
        val code = binding.inputField.text
        if (code.trim().isEmpty()){
            get_dialogManager()?.showSnackBar(TranslationManager.translate("PleaseEnterVerificationCode"))
            return
        }
        dialogManager?.showProgress()
        val jsonObject = JSONObject()
        try {
            jsonObject.put("authenticationCode", code)
            jsonObject.put("userId", responseBody.getString("userId"))
            jsonObject.put("language", EdafApplication.selectedLanguage)
            jsonObject.put("appCode", Utils.appCode)
        } catch (e: JSONException) {
            dialogManager?.hide()
            get_dialogManager()?.showToast(TranslationManager.translate("GeneralError"),
                TranslationManager.translate("OK"))
        }
        // Success goes to handleVerifyResponse; errors go to the inherited
        // conSessionErrorListener.
        ConnectionManager.post("Accounts/verifyTwoFactorAuthToken", jsonObject,
            Response.Listener {
                handleVerifyResponse(it)
            },
            conSessionErrorListener)
    }

    private fun handleVerifyResponse(response: JSONObject){
        dialogManager?.hide()
        if (newCheckResponse(response)){
            // Reuses the starting intent as result data, so the caller gets its own extras back
            // plus the response.
            val intent = this.intent
            intent.putExtra("VerificationResponse", response.toString())
            intent.putExtra("parseForResetPass", parseForResetPass)
            setResult(Activity.RESULT_OK, intent)
            // Stops the timer before finishing so that no tick updates views after the result is
            // set.
            cancelCountdown()
            finish()
        }
    }

    /**
     * Compares only the times of day of expiry and now, in the default time zone, formatted as
     * HH:mm:ss. The timeDiff result is split on ":", and its first piece is used only to check the
     * sign. Example: a difference of "0:02:30" gives 150000 + 5000 = 155000 ms.
     */
    fun computeRemainingMillis(expiresAt: Long): Long{
        val expiryTime = SimpleDateFormat("HH:mm:ss").format(Date(expiresAt * 1000).time)
        val currentTime = SimpleDateFormat("HH:mm:ss").format(Date())
        val mins = WHFormatter.timeDiff(expiryTime, currentTime).split(":")
        val secondsInMillis: Int = mins[1].toInt() * 60000 + mins[2].toInt() * 1000
        // Fall back to 3 minutes 5 seconds when the expiry lies in the past
        if (mins[0].toInt() < 0){
            return 185000
        }
        return (secondsInMillis + 5000).toLong()
    }

    private fun prepareLocale(){
        // Reads the code saved by LanguageSelectionListener; if nothing was saved, "DE" is used.
        val language = Utils.getFromGlobals("selectedLanguage", "DE")!!
        val metrics = resources.displayMetrics
        val conf = resources.configuration
        val locale = Locale(language.lowercase(Locale.getDefault()))
        conf.setLocale(locale)
        // Changes both the resources configuration and the default locale, so later formatting
        // also follows the new language.
        resources.updateConfiguration(conf, metrics)
        Locale.setDefault(locale)
        Utils.updateNumberFormats()
        // Translations are reloaded before bindTexts so that the labels pick up the new language.
        TranslationManager.getOrCreateInstance().populateTranslations()
        bindTexts()
    }

    private fun showLanguageDialog(){
        // Opens the radio dialog with the current selection preselected; a confirmed choice goes
        // back through LanguageSelectionListener.
        get_dialogManager()?.showSelectionRadioDialog(TranslationManager.translate("ChangeLanguage"),
            languages, selectedLang, LanguageSelectionListener(this@VerificationActivity)
        )
    }
}
