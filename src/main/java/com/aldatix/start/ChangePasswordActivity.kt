/*
 * A screen for entering a new password twice and for switching the display language. `onCreate`
 * inflates the binding, then `prepareDeclarations` chooses the current language, `prepareLocale`
 * applies it and fills in the translated texts, and `prepareListeners` wires up the controls. The
 * order matters because `prepareUI`, reached through `prepareLocale`, reads `selectedLang`.
 * Submitting posts the new password, together with the old one from the intent extras when
 * present, to the server. On success it stores credentials in globals and closes with `RESULT_OK`.
 * Picking a language in the radio dialog saves its code and runs `prepareLocale` again, which
 * re-translates the screen in place.
 */
package com.aldatix.start

import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.LinearLayout
import com.aldatix.EdafApplication
import com.aldatix.base.BaseActivity
import com.aldatix.libraries.ui.components.inputs.EdfInputWithoutLabel
import com.aldatix.libraries.ui.managers.DialogManager
import com.aldatix.managers.ConnectionManager
import com.aldatix.managers.TranslationManager
import com.aldatix.models.ListData
import com.aldatix.shared.utils.Utils
import app.ui.binding.EntryFormBinding
import app.ui2.SelectionItem
import org.json.JSONException
import org.json.JSONObject
import com.aldatix.R
import app.ui.makeStatusBarTransparent
import java.util.Locale

class ChangePasswordActivity : BaseActivity() {
    private lateinit var binding: EntryFormBinding
    /**
     * These mirror the two inputs. The text watchers keep them current, and `changePassword` reads
     * them again before submitting.
     */
    private var newPassword: String = ""
    private var confirmNewPassword: String = ""

    /**
     * The binding's `emailInput` holds the new password and `passwordInput` holds the
     * confirmation.
     */
    private val edtNewPassword: EdfInputWithoutLabel
        get() = binding.emailInput
    private val edtConfirmNewPassword: EdfInputWithoutLabel
        get() = binding.passwordInput
    private val btnChange: Button
        get() = binding.submitButton
    private val btnChangeLanguage: LinearLayout
        get() = binding.container

    /**
     * Read from the "oldPass" extra; it is only sent to the server when non-null.
     */
    private var oldPassword: String? = null
    private lateinit var supportedLanguages: Array<String?>
    private lateinit var languages: ArrayList<ListData>
    /**
     * Set by `prepareDeclarations` or by `LanguageSelectionListener`; `prepareUI` reads it for the
     * title text.
     */
    lateinit var selectedLang: ListData

    private fun changePassword() {

        newPassword = edtNewPassword.text
        confirmNewPassword = edtConfirmNewPassword.text

        // On a mismatch both a dialog and a toast are shown and no request is sent.
        if (confirmNewPassword != newPassword) {
            get_dialogManager()?.showMessageDialog(
                title = TranslationManager.translate("Error"),
                message = TranslationManager.translate("NewPasswordsDoesNotMatch"),
                okButtonTitle = null,
                isCancelable = true,
                addCancelButton = false,
                callbacks = null,
            )
            get_dialogManager()?.showToast(
                message = TranslationManager.translate("NewPasswordsDoesNotMatch"),
                buttonName = TranslationManager.translate("Close"),
                cancelable = false,
                canceledOnTouchOutside = true
            )
            return
        }

        val paramsJsonObject = JSONObject()
        // A JSONException shows a general error, but the post below still goes out with whatever
        // fields were added.
        try {
            if (oldPassword != null) paramsJsonObject.put("oldPassword", oldPassword)
            paramsJsonObject.put("newPassword", newPassword)
        } catch (e: JSONException) {
            showGeneralErrorMessage(null)
        }
        ConnectionManager.post(
            "Accounts/changepassword",
            paramsJsonObject, {
                dialogManager?.hide()

            // `newCheckResponse` decides success; otherwise nothing is stored and the screen stays
            // open.
            if(newCheckResponse(it)){
                setResult(RESULT_OK, intent)
                // `finish()` does not stop this lambda, so the globals below are still written
                // after it.
                finish()
                // With no stored value, "rememberMe" counts as "true", so the password is saved by
                // default.
                val rememberMe = Utils.getFromGlobals("rememberMe", "true")
                val username = Utils.getFromGlobals("usernameForChangedPassword", "")
                if(rememberMe=="true")
                    Utils.saveToGlobals("password", newPassword)
                // The pending username is copied to "userName" only if one was stored, and the
                // pending value is cleared in every success case.
                if(!username.isNullOrEmpty())
                    Utils.saveToGlobals("userName", username)
                Utils.saveToGlobals("usernameForChangedPassword", "")
            }
        }, conSessionErrorListener
        )
    }

    /**
     * Nothing is displayed here; the flag and message are stored in globals. Because of the string
     * concatenation, a null message is saved as "null".
     */
    override fun showNotification(notificationMessage: String?) {
        Utils.saveToGlobals("openAfterNotification", 2)
        Utils.saveToGlobals("notificationMessage", "" + notificationMessage)
    }

    private fun prepareDeclarations() {
        oldPassword = intent.getStringExtra("oldPass")

        supportedLanguages = resources.getStringArray(R.array.supported_languages_short)
        languages = Utils.convertStringArrayToListArray(supportedLanguages)
        var langKey = EdafApplication.selectedLanguage
        // An empty language setting falls back to the device language, and that language is
        // stored.
        if (langKey == "") {
            langKey = TranslationManager.getDeviceLanguage()
            EdafApplication.selectedLanguage = TranslationManager.getDeviceLanguage()
        }

        for (language in languages) {
            // The first entry whose code equals the key wins.
            if (language.code!!.contentEquals(langKey)) {
                selectedLang = language
                EdafApplication.selectedLanguage = language.code
                break
            }
        }

        // If no code matched, the first supported language is used; an empty array would throw
        // here.
        if (!::selectedLang.isInitialized) {
            selectedLang = languages[0]
            EdafApplication.selectedLanguage = languages[0].code
        }
    }

    private fun prepareListeners() {


        btnChange.setOnClickListener {
            changePassword()
        }

        binding.divider.setOnClickListener {
            finish()
        }

        btnChangeLanguage.setOnClickListener {
            get_dialogManager()?.apply {
                showSelectionRadioDialog(
                    title = TranslationManager.translate("ChangeLanguage"),
                    languages,
                    selectedLang,
                    LanguageSelectionListener(this@ChangePasswordActivity)
                )
            }
        }

        edtNewPassword.editText.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                newPassword = edtNewPassword.text
                // The button is enabled only when both fields are non-empty; whether they match is
                // checked on click.
                btnChange.isEnabled = (newPassword != "" && confirmNewPassword != "")
            }
        })

        edtConfirmNewPassword.editText.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                confirmNewPassword = edtConfirmNewPassword.text
                btnChange.isEnabled = (newPassword != "" && confirmNewPassword != "")
            }
        })
    }

    /**
     * Reads "selectedLanguage" from globals, not `EdafApplication.selectedLanguage`. For example,
     * "DE" becomes Locale("de"), which is applied to the resources and the default locale before
     * the translations are reloaded.
     */
    internal fun prepareLocale() {

        val languageName = Utils.getFromGlobals("selectedLanguage", "DE")
        val displayMetrics: DisplayMetrics = resources.displayMetrics
        val configuration: Configuration = resources.configuration
        val locale = Locale(languageName!!.lowercase(Locale.getDefault()))
        configuration.setLocale(locale)
        resources.updateConfiguration(configuration, displayMetrics)
        Locale.setDefault(locale)
        Utils.updateNumberFormats()

        val translationManager = TranslationManager.getOrCreateInstance()
        translationManager.populateTranslations()
        prepareUI()

    }

    private fun prepareUI() {

        edtNewPassword.editText.id = 3
        edtConfirmNewPassword.editText.id = 4

        // The title shows the name of the selected language, so it changes after every language
        // pick.
        binding.titleText.text = selectedLang.name

        edtNewPassword.editText.hint = TranslationManager.translate("PasswordNew")
        edtConfirmNewPassword.editText.hint = TranslationManager.translate("PasswordAgain")

        btnChange.setText(TranslationManager.translate("Apply"))

        binding.titleLabel.text = TranslationManager.translate("ChangePassword")
        binding.footerLabel.text = TranslationManager.translate("ChangePasswordInfo")
    }

    class LanguageSelectionListener(private val activity: ChangePasswordActivity) : DialogManager.SelectionHandlers {
        override fun onItemConfirmed(selection: SelectionItem?, view: View) {
            super.onItemConfirmed(selection, view)
            // Throws if the dialog confirms with a null selection. The code is saved before
            // `prepareLocale` runs because that method reads it back from globals.
            Utils.saveToGlobals("selectedLanguage", selection!!.selectionCode)
            activity.selectedLang = ListData(selection.selectionName, selection.selectionCode)

            activity.prepareLocale()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initialize viewBinding root layout
        binding = EntryFormBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val w: Window = window
        makeStatusBarTransparent(w)

        // Declarations must precede `prepareLocale`, since `prepareUI` needs `selectedLang` to be
        // initialised.
        prepareDeclarations()
        prepareLocale()
        prepareListeners()
    }

}
