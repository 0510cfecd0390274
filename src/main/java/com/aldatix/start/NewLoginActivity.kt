/*
 * Runs the sign-in screen. On creation it restores the remembered credentials, the language and
 * the branch. It then builds the login request and routes the server's reply. A reply leads either
 * to a two-factor verification screen, or it stores the token, settings and user and then either
 * opens a password change (first login) or loads the customer and starts sync. The reset-password,
 * verification, change-password and sync screens report back through activity-result launchers
 * that feed into this same flow, while loading state hides the form and shows the progress bar.
 * onCreate must resolve branches and selectedBranch before prepareLocale, because prepareUI reads
 * both.
 */
package com.aldatix.start

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.TextAppearanceSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import com.aldatix.R
import com.android.volley.VolleyError
import com.aldatix.EdafApplication
import com.aldatix.base.BaseActivity
import com.aldatix.libraries.ui.components.inputs.EdfInputWithoutLabel
import com.aldatix.libraries.ui.managers.DialogManager
import com.aldatix.main.activity.MainActivity
import com.aldatix.main.activity.SyncActivity
import com.aldatix.main.activity.VerificationActivity
import com.aldatix.managers.ConnectionManager
import com.aldatix.managers.TranslationManager
import com.aldatix.models.Customer
import com.aldatix.models.ListData
import com.aldatix.shared.utils.DateFormatters
import com.aldatix.shared.utils.RealmEncryption
import com.aldatix.shared.utils.Utils
import com.aldatix.shared.views.TranslatableTextView
import app.ui.binding.FormLayoutBinding2
import io.realm.Realm
import org.json.JSONException
import org.json.JSONObject
import pricing.PriceResolver
import app.ui2.SelectionItem
import app.ui.makeStatusBarTransparent
import app.ui.underlineText
import java.util.ArrayList
import java.util.Locale

class NewLoginActivity : BaseActivity() {
    /**
     * Every view property below is a getter on this binding, so none of them may be read before
     * onCreate inflates it.
     */
    private lateinit var binding: FormLayoutBinding2

    private val btnChangeLanguage: LinearLayout
        get() = binding.headerLayout
    private val btnChangeLocation: AppCompatTextView
        get() = binding.titleText
    private val btnGoResetPassword: TranslatableTextView
        get() = binding.subtitleText
    private val btnLogin: Button
        get() = binding.actionButton
    private val chkRememberMe: SwitchCompat
        get() = binding.switchToggle
    private val edtPassword: EdfInputWithoutLabel
        get() = binding.secondInput
    private val edtUsername: EdfInputWithoutLabel
        get() = binding.firstInput
    private val tvLanguageName: AppCompatTextView
        get() = binding.messageText
    private val tvRememberMe: AppCompatTextView
        get() = binding.detailText


    // Username and password for the remember me feature
    var rememberedUsername = ""
    /**
     * Filled from globals in prepareDeclarations; when both are non-empty, the screen tries an
     * automatic login.
     */
    var rememberedPassword: String = ""

    // region Branch Variables
    private lateinit var supportedBranches: Array<String?>
    /**
     * Built from R.array.branches; with exactly one entry, the branch button stays hidden and that
     * entry is preselected.
     */
    private lateinit var branches: ArrayList<ListData>
    /**
     * Set in onCreate to the entry whose code matches the stored "_BranchCode", or to an empty
     * ListData("", "") when nothing matches.
     */
    private lateinit var selectedBranch: ListData

    // end region


    private fun changeLocation() {
        // On confirmation, the chosen code is saved under "_BranchCode" so the next onCreate
        // preselects it, and it is copied to Utils.appCode, which login() requires; then the
        // footer sentence is redrawn with the new name.
        get_dialogManager()?.showSelectionRadioDialog(
                TranslationManager.translate("PleaseChooseABranch"),
                branches,
                selectedBranch,
                object : DialogManager.SelectionHandlers {
                    override fun onItemConfirmed(item: SelectionItem?, view: View) {
                        super.onItemConfirmed(item, view)
                        Utils.saveToGlobals("_BranchCode", item!!.selectionCode)
                        Utils.appCode = item.selectionCode
                        selectedBranch = ListData(item.selectionName, item.selectionCode)

                        setSelectedBranchText(item.selectionName!!)
                    }
                },
                false,
                false,
                true)
    }

    // region Language variables
    private lateinit var supportedLanguages: Array<String?>
    private lateinit var languages: ArrayList<ListData>
    /**
     * Always assigned in prepareDeclarations, either the entry matching the current language or
     * the first supported language.
     */
    lateinit var selectedLang: ListData

    // endregion

    private var username: String = ""
    private var password: String = ""
    /**
     * Read from intent extras in onCreate; logout suppresses the automatic login, and unauthorized
     * replaces it with a dialog that offers to retry.
     */
    private var logout: Boolean = false
    private var unauthorized: Boolean = false

    /**
     * A successful reset may return a "CheckUserResponse" JSON, which is parsed with
     * parseForResetPass set, so a completed login leads to the password change instead of sync; a
     * missing extra shows the generic error and restores the form.
     */
    private val resetPasswordAr =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
                if (result.resultCode == Activity.RESULT_OK) {
                    val checkUserResponse = result.data?.extras?.getString("CheckUserResponse")
                    if (checkUserResponse != null) {
                        parseJsonResponseForLogin(JSONObject(checkUserResponse), true)
                    } else {
                        showGeneralErrorMessage(null)
                        setUIElementsToLoadingState(false)
                    }
                } else {
                    setUIElementsToLoadingState(false)
                }
            }

    /**
     * After a successful password change, login continues by loading the customer; cancelling just
     * shows the form again.
     */
    private val changePasswordAr =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
                if (result.resultCode == Activity.RESULT_OK) {
                    connectCustomerByID()
                } else {
                    setUIElementsToLoadingState(false)
                }
            }


    /**
     * VerificationActivity hands back the reply together with the parseForResetPass flag that was
     * passed in at launch, so the reset-password path survives the two-factor step; the reply is
     * parsed again and may carry loginInfo or another challenge.
     */
    private val verificationAr =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
                if (result.resultCode == Activity.RESULT_OK) {
                    if (result.data!!.hasExtra("VerificationResponse")) {
                        val checkUserResponseString = result.data!!.extras!!.getString("VerificationResponse")
                        val parseForResetPass = result.data!!.extras!!.getBoolean("parseForResetPass")
                        if (checkUserResponseString != null) {
                            try {
                                parseJsonResponseForLogin(JSONObject(checkUserResponseString), parseForResetPass)
                            } catch (ex: JSONException) {
                                showGeneralErrorMessage(null)
                                setUIElementsToLoadingState(false)
                            }
                        }
                    } else {
                        showGeneralErrorMessage(null)
                        setUIElementsToLoadingState(false)
                    }

                } else {
                    setUIElementsToLoadingState(false)
                }

            }

    /**
     * Loads the customer of the logged in user, stores it in Realm and starts the sync.
     */
    private fun connectCustomerByID() {
        // Hides the form for the whole request; it is shown again only on failure or when sync
        // returns without RESULT_OK.
        setUIElementsToLoadingState(true)

        // The customer path uses the code of the user stored by parseJsonResponseForLogin; request
        // errors go to conSessionErrorListener.
        ConnectionManager.get("customers/" + Utils.user?.code,
                { response ->
                    if (newCheckResponse(response)) {
                        try {
                            val responseBody = response.getJSONObject("responseBody")

                            // Deleting all Customer rows before inserting leaves exactly one
                            // stored customer, which is why findFirst below returns the one just
                            // loaded.
                            Realm.getDefaultInstance().executeTransaction { r ->
                                // Clear the stored customers before saving the new one
                                r.delete(Customer::class.java)
                                r.createObjectFromJson(Customer::class.java, responseBody)
                            }

                            val customer = Realm.getDefaultInstance().where(Customer::class.java).findFirst()

                            val customerIdInSharedPreferences = Utils.getCustomerIdFromSP()
                            // When the signed-in customer differs from the id recorded in shared
                            // preferences, resetLastSyncDate is called; the same customer keeps
                            // its date. The new id is recorded right after.
                            if (customer != null && customerIdInSharedPreferences != customer.id) {
                                resetLastSyncDate()
                            }
                            Utils.setCustomerIdToSP(customer)


                            val intent = Intent(this, SyncActivity::class.java)

                            // Set customer data to priceresolver
                            PriceResolver.getInstance().setCustomer(customer)

                            // startSyncAr opens MainActivity when sync finishes with RESULT_OK.
                            startSyncAr.launch(intent)
                        } catch (ex: Exception) {
                            showGeneralErrorMessage(null)
                            setUIElementsToLoadingState(false)
                        }
                    }
                },
                conSessionErrorListener
        )
    }

    private fun showChangePasswordScreen(oldPass: String) {
        val intent = Intent(this, ChangePasswordActivity::class.java)
        intent.putExtra("oldPass", oldPass)
        changePasswordAr.launch(intent)
    }

    private fun login() {
        // Stops without a message of its own when checkNetwork returns false.
        if (!checkNetwork()) {
            return
        }


        // A branch must be chosen first, because appCode is sent in the request and also names the
        // local folder set below.
        if (Utils.appCode.isNullOrEmpty()) {
            get_dialogManager()?.showToast(TranslationManager.translate("PleaseChooseABranch"), TranslationManager.translate("Close"), false, true)
            return
        }
        username = edtUsername.text.trim().toString()
        password = edtPassword.text.trim().toString()
        val loginData = JSONObject()
        try {
            loginData.put("username", username)
            loginData.put("password", password)
            loginData.put("language", selectedLang.code)
            loginData.put("appCode", Utils.appCode)
            var version = Utils.versionName
            // Drops the first character of the version name, so a name such as "v1.2" is sent as
            // "1.2".
            version = version.substring(1)
            loginData.put("version", version)
            loginData.put(
                "clientType",
                "ANDROIDPHONE",
            )
            loginData.put(
                "clientModel",
                Utils.deviceManufacturerAndModel, // Considers combination of model and manufacturer
            )
        } catch (ignore: JSONException) {
        }
        setUIElementsToLoadingState(true)
        // Data is kept per branch, in a folder named after appCode under the app's files
        // directory.
        Utils.folderPath = "${filesDir.absolutePath}/${Utils.appCode}"

        // The error listener restores the form and shows Volley's localized message when there is
        // one, otherwise the generic error.
        ConnectionManager.post("Accounts/login", loginData,
                { response ->
                    parseLoginResponse(response)
                },
                { error: VolleyError? ->
                    setUIElementsToLoadingState(false)
                    if (error != null) {
                        val msg = error.localizedMessage
                        if (msg != null) {
                            showGeneralErrorMessage(msg)
                            return@post
                        }
                    }
                    showGeneralErrorMessage(null)
                }
        )
    }

    /**
     * Loading state is cleared before the reply is checked, so the form reappears even when
     * newCheckResponse rejects it.
     */
    private fun parseLoginResponse(response: JSONObject) {
        setUIElementsToLoadingState(false)
        if (newCheckResponse(response)) {
            try {
                val responseBody = response.getJSONObject("responseBody")
                // An update offer interrupts the login. UpdateDialogListener keeps the whole
                // reply, so a non-mandatory update can be dismissed and the login resumed from
                // that reply.
                if (responseBody.has("availableUpdate")) {
                    val availableUpdate = responseBody.getJSONObject("availableUpdate")
                    val title = availableUpdate.getString("title")
                    val description = availableUpdate.getString("description")
                    val mandatory = availableUpdate.getBoolean("mandatory")
                    val url = availableUpdate.getString("url")
                    get_dialogManager()?.showMessageDialog(title, description, null, true,
                        null, null, true,
                        UpdateDialogListener(this, url, mandatory, response)
                    )
                    return
                }

                parseJsonResponseForLogin(response)
            } catch (ex: Exception) {
                showGeneralErrorMessage(null)
            }
        }
    }

    /**
     * Internal so that UpdateDialogListener can resume a login. A twoFactorChallenge takes
     * precedence over loginInfo, and a body with neither does nothing.
     */
    internal fun parseJsonResponseForLogin(response: JSONObject, parseForResetPass: Boolean = false) {
        try {
            val responseBody = response.getJSONObject("responseBody")

            if (responseBody.has("twoFactorChallenge")) {
                val loginInfo = responseBody.getJSONObject("twoFactorChallenge")
                val intent = Intent(this, VerificationActivity::class.java)
                intent.putExtra("2FCResponseBody", loginInfo.toString())
                intent.putExtra("parseForResetPass", parseForResetPass)
                verificationAr.launch(intent)
            } else {
                if (responseBody.has("loginInfo")) {
                    val loginInfo = responseBody.getJSONObject("loginInfo")

                    val accessToken = loginInfo.getString("accessToken")
                    val appSetting = loginInfo.getJSONObject("appSettings")
                    Utils.setAppSetting(null)
                    Utils.saveToGlobals("appSetting", appSetting.toString())
                    Utils.saveToGlobals("accessToken", accessToken)
                    Utils.saveToGlobals("appCode", Utils.appCode)

                    val me = loginInfo.getString("me")

                    // Me is a string
                    val user = Utils.parseAndSetUserFromJson(me)
                    // The token must be set on ConnectionManager and the encrypted Realm opened
                    // for this user before connectCustomerByID sends its request and writes to
                    // Realm.
                    ConnectionManager.setAccessToken(accessToken)
                    EdafApplication.sharedPreferences.saveString("realmUserId", user?.id)

                    RealmEncryption.initRealm(user?.id!!)


                    // In the reset-password path, the remember-me values are left untouched and
                    // ChangePasswordActivity is opened without an old password.
                    if (!parseForResetPass) {
                        if (user!!.isFirstLogin!!) {
                            // On first login, the password typed here is passed as the old
                            // password to the change screen.
                            showChangePasswordScreen(edtPassword.text)
                        } else {
                            connectCustomerByID()
                        }


                        // Remember-me is applied after navigation has started. When it is off,
                        // both fields are emptied and the stored credentials blanked.
                        if (chkRememberMe.isChecked) {
                            Utils.saveToGlobals("rememberMe", "true")
                            Utils.saveToGlobals("userName", username)
                            Utils.saveToGlobals("password", password)

                        } else {
                            edtPassword.editText.setText("")
                            edtUsername.editText.setText("")
                            Utils.saveToGlobals("rememberMe", "false")
                            Utils.saveToGlobals("userName", "")
                            Utils.saveToGlobals("password", "")
                        }
                    } else {
                        resetPassword()
                    }
                }
            }
        } catch (ex: Exception) {
            showGeneralErrorMessage(null)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun prepareDeclarations() {
        binding.captionText.text = "v5.7.2 (568)"

        supportedLanguages = resources.getStringArray(R.array.supported_languages)
        languages = Utils.convertStringArrayToListArray(supportedLanguages)

        // An empty stored language falls back to the device language. If that is not in
        // supported_languages, the check below picks the first entry, e.g. a device language
        // missing from the list selects languages[0].
        var languageCode = EdafApplication.selectedLanguage
        if (languageCode == "") {
            languageCode = TranslationManager.getDeviceLanguage()
            EdafApplication.selectedLanguage = TranslationManager.getDeviceLanguage()
        }

        for (data in languages) {
            if (data.code.contentEquals(languageCode)) {
                selectedLang = data
                EdafApplication.selectedLanguage = data.code
                break
            }
        }
        if (!::selectedLang.isInitialized) {
            selectedLang = languages[0]
            EdafApplication.selectedLanguage = languages[0].code
        }

        rememberedUsername = Utils.getFromGlobals("userName", "")!!
        rememberedPassword = Utils.getFromGlobals("password", "")!!

        // "rememberMe" defaults to "true" when nothing is stored, so the switch starts on. Each
        // field is filled only when empty, so text already present in the view is kept.
        if (Utils.getFromGlobals("rememberMe", "true") == "true") {
            if (edtUsername.text.trim().toString() == "") {
                edtUsername.editText.setText(rememberedUsername)
            }
            if (edtPassword.text.trim().toString() == "") {
                edtPassword.editText.setText(rememberedPassword)
            }
            chkRememberMe.isChecked = true
        } else {
            chkRememberMe.isChecked = false
        }
        // The login button starts enabled only when both trimmed fields have text; the watchers in
        // prepareListeners keep this rule while typing.
        btnLogin.isEnabled = edtUsername.text.trim().toString() != "" && edtPassword.text.trim().toString() != ""


        // Unchecking blanks the stored credentials at once, not only at the next login.
        chkRememberMe.setOnCheckedChangeListener { _, isChecked ->
            if (!isChecked) {
                Utils.saveToGlobals("userName", "")
                Utils.saveToGlobals("password", "")
            }
            Utils.saveToGlobals("rememberMe", isChecked.toString())
        }

        // A session that ended unauthorized shows a dialog, and OK retries login only when both
        // remembered values exist.
        if (unauthorized) {
            get_dialogManager()?.showMessageDialog(
                    TranslationManager.translate("Error"),
                    TranslationManager.translate("SessionEndedPleaseLogin"), TranslationManager.translate("OK"), true,
                    null, null, true,
                    object : DialogManager.DialogHandlers {
                        override fun onOk() {
                            super.onCancel()
                            if (rememberedPassword != "" && rememberedUsername != "") {
                                login()
                            }
                        }
                    }
            )
        } else if (!logout && rememberedPassword != "" && rememberedUsername != "") {
            // Runs before onCreate resolves the stored branch into Utils.appCode, so the attempt
            // depends on appCode being set already; otherwise it stops at the branch toast.
            login()
        }

    }

    private fun prepareListeners() {
        // Each watcher enables the button only when both fields are non-empty after trimming, and
        // disables it as soon as its own field becomes blank.
        edtUsername.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                editable?.let {
                    if (it.trim().toString().isNotEmpty()) {
                        if (edtPassword.editText.text?.trim().toString().isNotEmpty()) {
                            btnLogin.isEnabled = true
                        }
                    } else {
                        btnLogin.isEnabled = false
                    }
                }
            }
        })
        edtPassword.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                editable?.let {
                    if (it.trim().toString().isNotEmpty()) {
                        if (edtUsername.editText.text?.trim().toString().isNotEmpty()) {
                            btnLogin.isEnabled = true
                        }
                    } else {
                        btnLogin.isEnabled = false
                    }
                }
            }
        })
        // The chosen code is saved under "selectedLanguage", the key that prepareLocale reads, so
        // the whole locale and UI are rebuilt in the new language.
        btnChangeLanguage.setOnClickListener {
            get_dialogManager()?.showSelectionRadioDialog(
                TranslationManager.translate("ChangeLanguage"),
                languages,
                selectedLang,
                object : DialogManager.SelectionHandlers {
                    override fun onItemConfirmed(item: SelectionItem?, view: View) {
                        super.onItemConfirmed(item, view)
                        Utils.saveToGlobals("selectedLanguage", item!!.selectionCode)
                        selectedLang = ListData(item.selectionName, item.selectionCode)
                        prepareLocale()
                    }
                })
        }
        btnLogin.setOnClickListener { view: View -> login() }
        btnGoResetPassword.setOnClickListener { v: View ->
            val intent = Intent(this, ResetPasswordActivity::class.java)
            resetPasswordAr.launch(intent)
        }
        btnChangeLocation.setOnClickListener{ view -> changeLocation()}
    }




    internal fun prepareLocale() {
        // Falls back to "DE" when nothing is stored; it is lowercased before building the Locale,
        // e.g. "DE" becomes "de".
        var lang = Utils.getFromGlobals("selectedLanguage", "DE")
        val resources = resources
        val displayMetrics = resources.displayMetrics
        val configuration = resources.configuration
        val locale = Locale(lang!!.lowercase())
        configuration.setLocale(locale)
        // Resources, date formatters, the default locale and number formats all switch to the same
        // locale. Translations are then reloaded, and prepareUI redraws every text with them.
        resources.updateConfiguration(configuration, displayMetrics)
        DateFormatters.init(locale)
        Locale.setDefault(locale)
        Utils.updateNumberFormats()
        // Populate recent translation
        TranslationManager.getOrCreateInstance().populateTranslations()
        prepareUI()
    }

    @SuppressLint("SetTextI18n", "ResourceType")
    private fun prepareUI() {
        edtUsername.editText.id = 1
        edtPassword.editText.id = 2

        binding.hintText.text = TranslationManager.translate("Welcome")


        // get current selected language

        tvLanguageName.text = selectedLang.name

        // Upper-casing uses the application's current locale rather than the device default.
        btnLogin.text = TranslationManager.translate("Login").uppercase(EdafApplication.currentLocale)
        edtUsername.editText.hint = TranslationManager.translate("Username")
        edtPassword.editText.hint = TranslationManager.translate("Password")

        tvRememberMe.text = TranslationManager.translate("RememberUserNameAndPass")


        btnChangeLocation.text = TranslationManager.translate("ChangeBranch").uppercase(EdafApplication.currentLocale)


        btnGoResetPassword.text = TranslationManager.translate("ForgotPassword").uppercase(EdafApplication.currentLocale)


        val text = SpannableString(tvLanguageName.text)
        text.setSpan(UnderlineSpan(), 0, tvLanguageName.text.length, 0)
        // The language name is shown underlined through underlineText.
        tvLanguageName.text = underlineText(tvLanguageName.text.toString())

        val pinBranchText = SpannableString(btnChangeLocation.text)
        pinBranchText.setSpan(UnderlineSpan(), 0, btnChangeLocation.text.length, 0)

        // Set button branch name
        btnChangeLocation.text = pinBranchText

        // With a single branch, a generic footer is shown. Otherwise the footer names the selected
        // branch, which is empty when none was resolved.
        if(branches.size == 1){
            binding.footerText.text = TranslationManager.translate("LoginToYourAccount")
        }else{
            setSelectedBranchText(selectedBranch.name!!)
        }
    }
    private fun resetPassword() {
        val intent = Intent(this, ChangePasswordActivity::class.java)
        changePasswordAr.launch(intent)
    }

// Function to update the message with the selected branch name
    private fun setSelectedBranchText(branchName: String) {
        val branchText = SpannableString(TranslationManager.translate("LoginToLocationWithYourAccount").replace("%s", branchName))

        // Style only the branch name
        val branchNameStart = TranslationManager.translate("LoginToLocationWithYourAccount").indexOf("%s")
        val branchNameEnd = branchNameStart + branchName.length
        branchText.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.default_button_bg)), branchNameStart, branchNameEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        branchText.setSpan(StyleSpan(Typeface.BOLD), branchNameStart, branchNameEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        branchText.setSpan(TextAppearanceSpan(this, R.style.TextAppearance_BranchName), branchNameStart, branchNameEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Set the styled text to the TextView
        binding.footerText.text = branchText
    }

    /**
     * Loading hides the form and shows the progress bar; false does the reverse.
     */
    private fun setUIElementsToLoadingState(isLoading: Boolean) {
        val visibility = if (!isLoading) View.VISIBLE else View.GONE

        btnLogin.visibility = visibility
        edtUsername.visibility = visibility
        edtPassword.visibility = visibility
        binding.bodyLayout.visibility = visibility
        btnGoResetPassword.visibility = visibility
        // The guard is needed because onCreate can call this method before branches is assigned.
        // The branch button appears only with more than one branch and when not loading.
        if (::branches.isInitialized)
            btnChangeLocation.visibility = if (branches.size != 1 && !isLoading) View.VISIBLE else View.GONE
        binding.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        initializeRealm = false
        super.onCreate(savedInstanceState)

        binding = FormLayoutBinding2.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        makeStatusBarTransparent(window)

        unauthorized = intent.getBooleanExtra("UNAUTHORIZED", false)
        logout = intent.getBooleanExtra("LOGOUT", false)
        if (intent.hasExtra("openAfterNotification")) {
            Utils.saveToGlobals("openAfterNotification", 2)
            Utils.saveToGlobals("notificationMessage", intent.getStringExtra("notificationMessage"))
        }
        // Unauthorized and logout both clear the session data before anything else is prepared.
        if (unauthorized || logout) {
            Utils.clearSessionData()
            setUIElementsToLoadingState(false)
        }


        // Set branches data
        supportedBranches = resources.getStringArray(R.array.branches)
        branches = Utils.convertStringArrayToListArray(supportedBranches)

        if (branches.size == 1){
            btnChangeLocation.visibility = View.GONE
        } else {
            btnChangeLocation.visibility = View.VISIBLE
        }

        prepareDeclarations()


        // A single configured branch makes its own code the default, so it is preselected even
        // when nothing has been stored yet.
        var branchCode = Utils.getFromGlobals("_BranchCode", "")

        // Force only one branch case!
        if (supportedBranches.size == 1) {
            branchCode = Utils.getFromGlobals("_BranchCode", branches[0].code)
        }

        // An unmatched stored code yields an empty selection. The branch dialog below opens only
        // when no code is stored at all.
        if (!branchCode.isNullOrEmpty()) {
            val branch = branches.firstOrNull { it.code!!.contentEquals(branchCode) }
            if (branch != null) {
                selectedBranch = branch

                Utils.saveToGlobals("_BranchCode", branch.code)
                Utils.appCode = branch.code
            } else {
                selectedBranch = ListData("", "")
            }
        } else {
            selectedBranch = ListData("", "")
        }

        // Runs after selectedBranch is set, because prepareUI reads it.
        prepareLocale()

        if (branchCode.isNullOrEmpty()) {
            changeLocation()
        }

        // Listeners are attached last, so the pre-filled credentials do not pass through the
        // watchers; the initial button state comes from prepareDeclarations.
        prepareListeners()
    }

    /**
     * The notification is not shown here; it is only stored in globals.
     */
    override fun showNotification(notificationMessage: String?) {
        Utils.saveToGlobals("openAfterNotification", 2)
        Utils.saveToGlobals("notificationMessage", "" + notificationMessage)

    }

    /**
     * On RESULT_OK, MainActivity is started without finishing this activity; any other result
     * shows the form again.
     */
    private val startSyncAr =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                val mainIntent = Intent(this, MainActivity::class.java)
                startActivity(mainIntent)
            } else {
                setUIElementsToLoadingState(false)
            }
        }
}
