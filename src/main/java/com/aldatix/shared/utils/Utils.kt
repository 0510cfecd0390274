/*
 * A process-wide toolbox on a companion object, shared by all callers. It caches the logged-in
 * user and app settings, parsed with Gson from shared preferences, and formats or parses numbers
 * and money through locale NumberFormat fields. Those fields are lateinit and built only by
 * updateNumberFormats, so that call must come before any formatting or parsing helper. currentUser
 * and getAppSetting read preferences once and keep the object until clearSessionData nulls it. The
 * Realm helpers recompute item visibility, last-purchase and promotion flags, category visibility
 * and campaign lines for the selected customer, and delete sales lines whose item became hidden.
 */
package com.aldatix.shared.utils

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.Environment
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aldatix.EdafApplication
import com.aldatix.libraries.ui.managers.DialogManager
import com.aldatix.managers.ApiRequest
import com.aldatix.managers.BasketManager
import com.aldatix.managers.ConnectionManager
import com.aldatix.managers.LocationTracker
import com.aldatix.managers.TranslationManager
import com.aldatix.models.AppSetting
import com.aldatix.models.Category
import com.aldatix.models.Customer
import com.aldatix.models.Item
import com.aldatix.models.LastPrice
import com.aldatix.models.ListData
import com.aldatix.models.PreOrderCampaignLine
import com.aldatix.models.PrintJob
import com.aldatix.models.SalesHeader
import com.aldatix.models.SyncStatues
import com.aldatix.models.User
import com.aldatix.shared.priceCalculation.PLLQueryHelper
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.aldatix.R.color as ColorIds
import com.aldatix.R.bool as IntegerIds
import com.aldatix.R.string as StringIds
import io.realm.Realm
import io.realm.RealmModel
import io.realm.RealmQuery
import io.realm.RealmResults
import io.realm.Sort
import java.io.File
import java.io.FileOutputStream
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.Normalizer
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.roundToLong
import kotlin.time.Duration.Companion.milliseconds
import org.json.JSONException
import org.json.JSONObject
import util.DateHelper

class Utils {

    /**
     * Every member is on the companion, so each field is one process-wide value seen by every
     * caller of these helpers.
     */
    companion object {

        /**
         * Built with the default locale by updateNumberFormats; reading any of them before that
         * call throws UninitializedPropertyAccessException.
         */
        lateinit var localFormat: NumberFormat
        lateinit var localFormatWithoutSymbol: NumberFormat
        lateinit var localFormatWithoutSymbol3Digits: NumberFormat
        lateinit var localFormat2Digits: NumberFormat
        lateinit var localFormatWithoutDigits: NumberFormat
        lateinit var localFormatWithoutSymbol2DigitsMin0Digits: NumberFormat
        lateinit var localFormatWithoutSymbol3DigitsMin0Digits: NumberFormat
        /**
         * Starts as the null character and is set only by getDoubleToShow, from fresh
         * DecimalFormatSymbols for the default locale.
         */
        var localDecimalSeperator: Char = Char.MIN_VALUE

        /**
         * In-memory cache behind currentUser; filled by parseAndSetUserFromJson or lazily from the
         * "user" preference, and nulled by clearSessionData.
         */
        var user: User? = null
        /**
         * Selected customer id as written by setCustomerIdToSP, with an empty string when the key
         * is missing.
         */
        val customerIdFromSP: String?
            get() = getFromGlobals("customer", "");
        val customer: Customer?
            get() {
                // Returns null without a query when there is no realm or the stored id is empty;
                // otherwise looks the customer up and closes the realm on both paths. The non-null
                // assertion on the id throws if the stored value is null.
                val realm: Realm = EdafApplication.realm ?: return null
                val id: String = customerIdFromSP!!
                if (id.isEmpty()) {
                    realm.close()
                    return null
                } else {
                    val customer = Customer.getCustomer(realm, id)
                    realm.close()
                    return customer
                }
            }

        /**
         * Plain functions under distinct JVM names give Java callers the property values without
         * clashing with the generated getters of the same name.
         */
        @JvmName("customerOf")
        fun getCustomer(): Customer? = customer

        @JvmName("customerIdFromSPOf")
        fun getCustomerIdFromSP(): String? = customerIdFromSP

        @JvmName("userOf")
        fun getUser(): User? = user

        /**
         * The date filter above the payment list: offered when the user serves several customers.
         */
        fun isHeaderFilterEnabled(): Boolean =
            (EdafApplication.realm?.where(Customer::class.java)?.count() ?: 0L) > 1L

        var fcmRegistration: JSONObject? = null
        var mainActivityContext: Context? = null
        var columnCountCatgory: Int = 2
        var columnCountGridView: Int = 2
        var GENERAL_ERROR_MESSAGE = "Error Accurred,Please Try Again Later."
        /**
         * One shared ApiRequest, used by the print-job download helpers below.
         */
        var apiRequest = ApiRequest()

        /**
         * With selected language "TR" the sign goes first (5 gives "%5"); any other language puts
         * it after the number ("5%").
         */
        fun getNumberWithPercentageSign(number: Int): String {
            val selectedlanguage = EdafApplication.selectedLanguage;
            if (selectedlanguage == "TR") {
                return "%" + number;
            } else {
                return number.toString() + "%";
            }
        }

        fun getNumberWithPercentageSign(number: String): String {
            val selectedlanguage = EdafApplication.selectedLanguage;
            if (selectedlanguage == "TR") {
                return "%" + number;
            } else {
                return number + "%";
            }
        }

        /**
         * Uses the 0-to-2 fraction digit format, so 12.5 becomes "12.5%" and 3.0 becomes "3%" in
         * an English locale, with the sign moved to the front for "TR".
         */
        fun getNumberWithPercentageSignMax2Digits(number: Double): String {
            val selectedlanguage = EdafApplication.selectedLanguage;

            if (selectedlanguage == "TR") {

                return "%" + Utils.getDoubleToShowMax2DigitMin0Digit(number);
            } else {
                return Utils.getDoubleToShowMax2DigitMin0Digit(number) + "%";
            }
        }

        /**
         * orderDateFormat follows the device locale; sendFormat is pinned to English so its digits
         * do not depend on the device locale.
         */
        var orderDateFormat: SimpleDateFormat =
            SimpleDateFormat("dd/MM/yyyy HH:mm", java.util.Locale.getDefault())
        var sendFormat: SimpleDateFormat =
            SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ENGLISH)

        var languagesArray: ArrayList<ListData> = ArrayList<ListData>()
        var branchaesArray: ArrayList<ListData> = ArrayList<ListData>()

        val versionName: String
            get() {
                return "v5.7.2"
            }

        /**
         * Computed once, when the companion is first initialized.
         */
        var deviceManufacturerAndModel: String = Build.MANUFACTURER + " " + Build.MODEL

        /**
         * Each element must be a JSON object string with both "name" and "code"; elements that
         * fail to parse or lack a key are logged and skipped, so the result can be shorter than
         * the input.
         */
        fun convertStringArrayToListArray(array: Array<String?>): java.util.ArrayList<ListData> {
            val returnArray: java.util.ArrayList<ListData> = java.util.ArrayList()
            for (currentString in array) {
                val tempObj: ListData = ListData()
                try {
                    val jsonObject = JSONObject(currentString)
                    tempObj.name = jsonObject.getString("name")
                    tempObj.code = jsonObject.getString("code")
                    returnArray.add(tempObj)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            return returnArray
        }

        val isTablet: Boolean
            get() {
                // Reads the isTablet bool resource, so the value follows the resource qualifiers
                // of the current configuration; throws if the application is not set yet.
                return EdafApplication.application?.resources!!.getBoolean(IntegerIds.isTablet)
            }

        @JvmName("isTabletScreen")
        fun isTablet(): Boolean = isTablet

        /**
         * A null on either side gives false, even when both are null; otherwise the result is a
         * plain content comparison.
         */
        fun String?.contentEqualsWith(seq2: String?): Boolean {
            if (seq2 == null || this == null) {
                return false
            }
            if (this.contentEquals(seq2)) {
                return true
            } else {
                return false
            }
        }

        @JvmName("contentEqualsWithOf")
        fun contentEqualsWith(seq1: String?, seq2: String?): Boolean = seq1.contentEqualsWith(seq2)

        /**
         * Null and empty receivers are treated alike: both return the fallback.
         */
        fun String?.safe(string: String): String {
            if (this.isNullOrEmpty()) {
                return string
            }
            return this
        }

        /**
         * Counts by the length lost when every ch is removed; with a one-character ch this is its
         * number of occurrences, e.g. "1.234.567" with "." gives 2.
         */
        fun countSpecificChars(s: String, ch: String?): Int {
            val length: Int = s.length
            return length - s.replace(ch!!, "").length
        }

        /**
         * Returns "-" when the current user's showBalance is off. Otherwise formats with
         * localFormat as currently configured and places the currency by currencySignPosition:
         * "Start" prefixes it, any other value appends it. currentUser must be loadable, or the
         * assertion throws.
         */
        fun getBalance(value: Double): String {

            if (currentUser!!.showBalance) {
                var curreycyPosition = currencySignPosition;
                if (curreycyPosition == "Start"  ) {
                    return appSetting!!.applicationCurrency + localFormat.format(value)
                } else {
                    return localFormat.format(value) + appSetting!!.applicationCurrency
                }
            } else {
                return "-"
            }


        }

        /**
         * Resets localFormat to at least 2 and at most maximumFractionDigit fraction digits (3
         * when no setting is loaded) on each call, then strips U+00A0, which some locales use as
         * the grouping separator. With the default of 3, 2.5 shows as 2.50 and 2.1234 as 2.123,
         * with the currency before or after according to currencySignPosition.
         */
        fun getMoney(value: Double): String {


            if (currentUser!!.showPrices) {
                var curreycyPosition = currencySignPosition;


                var maxNubmer = getAppSetting()?.maximumFractionDigit ?: 3
                localFormat.setMaximumFractionDigits(maxNubmer)
                localFormat.setMinimumFractionDigits(2)
                if (curreycyPosition == "Start" ) {

                    return appSetting!!.applicationCurrency + localFormat.format(value)
                        .replace("\u00A0", "")
                } else {
                    return localFormat.format(value)
                        .replace("\u00A0", "") + appSetting!!.applicationCurrency
                }
            } else {
                return "-"
            }


        }

        /**
         * Always exactly two fraction digits through localFormat2Digits, e.g. 2.1234 becomes 2.12
         * and 7.0 becomes 7.00; "-" when prices are hidden for the user.
         */
        @JvmStatic
        fun getMoneyWith2Digits(value: Double): String {
            if (currentUser!!.showPrices) {
                var curreycyPosition = currencySignPosition;
                if (curreycyPosition == "Start" ) {
                    return appSetting?.applicationCurrency + localFormat2Digits.format(value)
                        .replace("\u00A0", "")
                } else {

                    return localFormat2Digits.format(value)
                        .replace("\u00A0", "") + appSetting?.applicationCurrency
                }
            } else {
                return "-"
            }


        }

        /**
         * Uses localFormatWithoutSymbol3Digits, so it shows 2 to maximumFractionDigit fraction
         * digits; the currency is placed as in getMoney.
         */
        fun getMoneyToShowMax3Digit(value: Double): String {
            if (currentUser!!.showPrices) {
                var curreycyPosition = currencySignPosition;
                if (curreycyPosition == "Start"  ) {
                    return appSetting?.applicationCurrency + localFormatWithoutSymbol3Digits.format(value)
                        .replace("\u00A0", "")
                } else {

                    return localFormatWithoutSymbol3Digits.format(value)
                        .replace("\u00A0", "") + appSetting?.applicationCurrency
                }
            } else {
                return "-"
            }


        }

        /**
         * Backed by the "currency_sign_position" preference, with a resource default; the money
         * helpers only test for the value "Start".
         */
        private var currencySignPosition: String?
            get() = EdafApplication.sharedPreferences.getString(
                "currency_sign_position",
                EdafApplication.application?.resources!!.getString(StringIds.defaultCurrencySignPosition)
            )
            set(value) {
                EdafApplication.sharedPreferences.putString(
                    "currency_sign_position",
                    value
                )
            }

        /**
         * Side effect: replaces the symbols of localFormat and localFormat2Digits with fresh
         * default-locale symbols that have a blank currency symbol, and refreshes
         * localDecimalSeperator. Whole numbers print with no fraction (3.0 gives "3"); other
         * values use Double's own text with '.' swapped for the locale separator (2.5 gives "2,5"
         * where that separator is a comma). Very small values keep exponent form, e.g. "1,0E-5".
         */
        fun getDoubleToShow(count: Double): String {
            val decimalFormatSymbols: DecimalFormatSymbols = DecimalFormatSymbols()
            decimalFormatSymbols.setCurrencySymbol("")

            (localFormat as DecimalFormat).decimalFormatSymbols = decimalFormatSymbols
            (localFormat2Digits as DecimalFormat).decimalFormatSymbols = decimalFormatSymbols
            localDecimalSeperator = decimalFormatSymbols.decimalSeparator
            //flag for if statement below so the value is a whole number, it is converted into long then String
            val flag: Boolean = count == count.toLong().toDouble()

            if (flag == true) {
                return String.format(java.util.Locale.getDefault(), "%d", count.toLong())
                    .replace(".", localDecimalSeperator.toString())
            } else {

                return String.format(java.util.Locale.getDefault(), "%s", (count))
                    .replace(".", localDecimalSeperator.toString())
            }
        }



        /**
         * Parses with the locale's separators; NumberFormat.parse throws ParseException when the
         * text does not start with a number and stops at the first character it cannot use.
         */
        fun getDoubleFromString(value: String): Double {
            return localFormatWithoutSymbol.parse(value).toDouble()
        }

        fun getDoubleFromStringMax3Min0Digits(value: String): Double {
            return localFormatWithoutSymbol3DigitsMin0Digits.parse(value).toDouble()
        }


        /**
         * At least two fraction digits, so 5.0 gives "5.00" in an English locale.
         */
        fun getStringFromDouble(value: Double): String {

            return localFormatWithoutSymbol.format(value)

        }

        fun getDoubleToShowMax3Digit(value: Double): String {

            return localFormatWithoutSymbol3Digits.format(value)

        }

        fun getDoubleToShowMax3DigitMin0Digit(value: Double): String {
            return localFormatWithoutSymbol3DigitsMin0Digits.format(value)
        }

        /**
         * No fraction digits, with DecimalFormat's default half-even rounding: 2.5 gives "2" and
         * 3.5 gives "4".
         */
        fun getDoubleWithoutDigits(value: Double): String {
            return localFormatWithoutDigits.format(value)
        }


        /**
         * Replaces the cached user and stores the raw JSON under "user", so currentUser returns
         * this object now and can rebuild it from the preference later. Malformed JSON throws from
         * Gson before anything is cached or stored.
         */
        fun parseAndSetUserFromJson(userJson: String): User? {
            val gson = Gson()
            val parsedUser: User? = gson.fromJson(userJson, User::class.java)
            user = parsedUser
            saveToGlobals("user", userJson)
            return user
        }

        @JvmField var appSetting: AppSetting? = null

        /**
         * Returns the cache when set; otherwise parses the "appSetting" preference. An empty
         * stored string makes Gson return null, so the cache stays null and the preference is read
         * again on the next call.
         */
        fun getAppSetting(): AppSetting? {
            if (appSetting != null) {
                return appSetting
            }
            val appSettingData = getFromGlobals("appSetting", "")
            appSetting = Gson().fromJson(appSettingData, AppSetting::class.java)
            return appSetting
        }

        fun setAppSetting(appSetting: AppSetting?) {
            this.appSetting = appSetting
        }

        /**
         * Same lazy cache as getAppSetting, but parse errors are caught and leave user null, so
         * callers using currentUser!! then throw NullPointerException.
         */
        val currentUser: User?
            get() {
                if (user != null) {
                    return user
                }
                try {
                    val userData: String? = getFromGlobals("user", "")
                    user = Gson().fromJson(userData, User::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return user
            }

        /**
         * Kept in the activity's own private preferences, which are separate per activity class,
         * not in the global preferences; defaults to false.
         */
        fun getShowMediaPermissionPreference(activity: Activity): Boolean {
            val sharedPref: SharedPreferences? = activity.getPreferences(Context.MODE_PRIVATE)
            return sharedPref!!.getBoolean("showMediaPermissionWarning", false)
        }

        /**
         * A null flag throws at the assertion before anything is written.
         */
        fun setShowMediaPermissionPreference(
            showMediaPermissionWarning: Boolean?,
            activity: Activity
        ) {
            val sharedPref: SharedPreferences = activity.getPreferences(Context.MODE_PRIVATE)
            val editor = sharedPref.edit()
            editor.putBoolean("showMediaPermissionWarning", showMediaPermissionWarning!!)
            editor.apply()
        }

        /**
         * Defaults to false; setDidShowNotificationPermission only ever writes true, and nothing
         * here resets it.
         */
        fun getDidShowNotificationPermission(activity: Activity): Boolean {
            val sharedPref: SharedPreferences? = activity.getPreferences(Context.MODE_PRIVATE)
            return sharedPref!!.getBoolean("didRequestNotificationPermission", false)
        }

        fun setDidShowNotificationPermission(
            activity: Activity
        ) {
            val sharedPref: SharedPreferences = activity.getPreferences(Context.MODE_PRIVATE)
            val editor = sharedPref.edit()
            editor.putBoolean("didRequestNotificationPermission", true)
            editor.apply()
        }

        fun setInitialScreenPreference(
            initialScreen: String?,
            activity: FragmentActivity
        ) {
            val sharedPref: SharedPreferences = activity.getPreferences(Context.MODE_PRIVATE)
            val editor = sharedPref.edit()
            editor.putString("initialScreen", initialScreen)
            editor.apply()
        }

        /**
         * Defaults to "Main" when nothing has been stored for this activity.
         */
        fun getInitialScreenPreference(activity: FragmentActivity): String? {
            val sharedPref: SharedPreferences? = activity.getPreferences(Context.MODE_PRIVATE)
            return sharedPref!!.getString("initialScreen", "Main")
        }

        /**
         * Fetches the user's pending print jobs and downloads each document; a job is marked done
         * once its PDF is saved (see ApiRequest.getDocumentToPrint).
         */
        @JvmStatic
        fun downloadPendingPrintJobs() {
            // A null job list downloads nothing; the second callback value is ignored.
            apiRequest.getDocumentListToPrint { printJobs, _ -> printJobs?.let { downloadDocumentList(it) } }
        }

        /**
         * Calls getDocumentToPrint once per job, in list order, with the job's id, path and type.
         */
        private fun downloadDocumentList(printJob: List<PrintJob>) {
            for (job: PrintJob in printJob) {
                apiRequest.getDocumentToPrint(job.id, job.path, job.type)
            }
        }

        /**
         * Asks for confirmation before continuing with a blocked customer. blockStatus 1 or 2
         * shows a dialog whose OK runs positiveCompletion and whose cancel runs
         * negativeCompletion; any other status runs positiveCompletion at once. An unknown id
         * returns without calling either callback.
         */
        @JvmStatic
        fun controlSelectedCustomer(
            context: Context,
            realm: Realm,
            selectedCustomerId: String,
            positiveCompletion: () -> Unit,
            negativeCompletion: () -> Unit
        ) {

            val dialogManager = DialogManager(context)
            var errorMessage: String? = null

            var selectedCustomer =
                realm.where(Customer::class.java).equalTo(Customer.primaryKey, selectedCustomerId)
                    .findFirst();
            if (selectedCustomer == null) {
                return
            }

            val blockStatus = selectedCustomer.blockStatus

            if (blockStatus == 1) {//block ship
                errorMessage = TranslationManager.translate("CustomerIsBlockedToShipAreYouSure")
            } else if (blockStatus == 2) {//block invoice
                errorMessage = TranslationManager.translate("CustomerIsBlockedToInvoiceAreYouSure")
            }
            if (errorMessage != null) {
                dialogManager.showMessageDialog(
                    TranslationManager.translate("Info"),
                    errorMessage,
                    TranslationManager.translate("Yes"),
                    true,
                    null,
                    null,
                    true,
                    ConfirmDialogCallback(positiveCompletion, negativeCompletion)
                )
            } else {
                positiveCompletion()
            }
        }

        /**
         * Stored key, falling back to a resource default when none is saved.
         */
        var googleMapsAPIKey: String?
            get() = EdafApplication.sharedPreferences.getString(
                "google_maps_api_key",
                EdafApplication.application?.resources!!.getString(StringIds.defaultGoogleMapsApiKey)
            )
            set(value) {
                EdafApplication.sharedPreferences.putString(
                    "google_maps_api_key",
                    value
                )
            }


        /**
         * Writes no prices: in a background transaction it recomputes every item's isHidden for
         * this customer, refreshes last-purchase flags when the offline last price type is on, and
         * deletes sales lines, with their child lines, whose item is now hidden, from this
         * customer's sales headers. onSuccess runs after the commit; an unknown customer id
         * commits with no change.
         */
        @JvmStatic
        fun setCustomerPricesWithVisibilityGroupCheck(
            realm: Realm,
            customerId: String?,
            onSuccess: Realm.Transaction.OnSuccess?
        ) {
            realm.executeTransactionAsync({ bgRealm ->
                val customer = bgRealm.where(Customer::class.java).equalTo(
                    "id",
                    customerId
                ).findFirst()
                if (customer != null) {
                    val priceGroup: String? = customer.priceGroup


                    // All items, not just changed ones; the same results feed the last-price pass
                    // below.
                    val itemsWithChangedPrices = bgRealm.where(Item::class.java).findAll()


                    //checks for allowedVisibilityGroups for existence
                    if (customer.allowedVisibilityGroups?.size!! > 0) {
                        //checks if any item has the same visibility group with the customer
                        itemsWithChangedPrices.iterator().forEach({ item ->
                            item.isHidden = false
                            // An item ends visible if any of its groups matches any allowed group,
                            // and an item with no groups stays visible. Trace with allowed [B]:
                            // item [A, B] is hidden after A, then made visible by B; item [B, A]
                            // stays visible because found is already true when A fails; item [A]
                            // ends hidden.
                            var found = false
                            for (visibilityGrouItem in item.visibilityGroups!!) {
                                for (visibilityGroup in customer.allowedVisibilityGroups!!) {
                                    visibilityGrouItem.visibilityGroupId
                                    if (visibilityGrouItem.visibilityGroupId == visibilityGroup.visibilityGroupId) {
                                        item.isHidden = false
                                        found = true
                                    } else if (!found) {
                                        item.isHidden = true

                                    }
                                }
                            }
                        })

                    } else if (customer.allowedVisibilityGroup != 0) {
                        // Single-group fallback: items with group 0 stay visible, others only when
                        // their group equals the customer's. With customer group 4, item 4 is
                        // visible, item 7 hidden, item 0 visible.
                        itemsWithChangedPrices.iterator().forEach({ item ->
                            val hidden: Boolean = if (item.visibilityGroup != 0) {
                                !(item.visibilityGroup == customer.allowedVisibilityGroup)
                            } else {
                                false
                            }
                            item.isHidden = hidden
                        })
                    } else {
                        // A customer with no visibility groups at all sees every item.
                        itemsWithChangedPrices.iterator().forEach({ item -> item.isHidden = false })
                    }
                    val appSetting: AppSetting? = getAppSetting()

                    /*checks for last prices when the offline last price type is set*/
                    if (appSetting!!.hasOfflineLastPriceType()) {
                        // Runs on bgRealm inside this async transaction, so the variant that opens
                        // no transaction of its own is used.
                        controlAndSetItemSoldToCustomerFlag(
                            bgRealm,
                            itemsWithChangedPrices,
                            customerId!!
                        )
                    }

                    val purchaseOrderResults: List<SalesHeader> =
                        bgRealm.where(SalesHeader::class.java)
                            .equalTo("customerId", customer.id)
                            .findAll()

                    purchaseOrderResults.forEach { purchaseOrder: SalesHeader ->
                        val linesSnapshot = purchaseOrder.lines!!.createSnapshot()
                        // Iterating a snapshot keeps indices stable while lines are deleted from
                        // the live list; entries already removed as someone's child lines become
                        // invalid, and the isValid check skips them.
                        var salesLinesCount = linesSnapshot.size
                        for (i in 0 until salesLinesCount) {
                            val salesLine = linesSnapshot[i]!!

                            val hasItem = salesLine.isValid && salesLine.item != null
                            if (hasItem == true && salesLine.item?.isValid!! && salesLine.item?.isHidden!!) {

                                // Child lines that point at this line through parentLineNo are
                                // removed first, then the line itself.
                                purchaseOrder.lines!!.where()
                                    .equalTo("parentLineNo", salesLine.lineNo).findAll()
                                    .deleteAllFromRealm()

                                salesLine.deleteFromRealm()

                            }
                        }
                    }
                }
            }, onSuccess)
        }

        @JvmStatic
        fun getFromGlobals(key: String?, defaultValue: String?): String? {
            // A null key or null default throws at the assertion; the missing-key fallback comes
            // from defaultValue.
            return EdafApplication.sharedPreferences.getString(key!!, defaultValue!!)
        }

        @JvmStatic
        fun getFromGlobals(key: String?, defaultValue: Int): Int {
            return EdafApplication.sharedPreferences.getInt(key!!, defaultValue)
        }

        /**
         * Adds numAdded, then rounds at numFractionDigits by scaling: 2.3456 with 3 digits becomes
         * 2345.6, rounds to 2346 and divides back to 2.346. roundToLong sends ties upward, so
         * 0.0005 becomes 0.001.
         */
        fun Double.roundToAndAdd(numFractionDigits: Int = 3, numAdded: Double = 0.0): Double {
            val divider: Double = Math.pow(10.0, numFractionDigits.toDouble())
            return ((this + numAdded) * divider).roundToLong() / divider
        }

        @JvmName("roundToAndAddOf")
        fun roundToAndAdd(value: Double, numFractionDigits: Int = 3, numAdded: Double = 0.0): Double = value.roundToAndAdd(numFractionDigits, numAdded)

        /**
         * Deletes campaign lines whose date range excludes today. Only the part before "T" is
         * parsed and today is compared by its date alone, so a line stays through its own end
         * day. Lines with a missing bound, or with text that fails to parse,
         * are kept. Each deletion opens its own transaction, so the realm must not already be in
         * one.
         */
        @JvmStatic
        fun checkCampaignLineAccordingOrderDate(realm: Realm) {
            val listCampaignLines = realm.where(PreOrderCampaignLine::class.java).findAll()
            listCampaignLines.iterator().forEach {
                if (it.orderDateStart != null && it.orderDateEnd != null) {
                    val dateString = it.orderDateStart!!.split(Regex("T")).toTypedArray()
                    val orderDateFirstPart = dateString[0]
                    var fiteredSalesDateString = it.orderDateEnd!!.split(Regex("T")).toTypedArray()
                    var orderDateEndFirsPart = fiteredSalesDateString[0]
                    val simpleDateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
                    try {
                        val orderStartDate = simpleDateFormat.parse(orderDateFirstPart)
                        val orderDateEnd = simpleDateFormat.parse(orderDateEndFirsPart)

                        val newDateNow = DateHelper.startOfDay()

                        if (newDateNow.after(orderDateEnd) || newDateNow.before(orderStartDate)) {
                            // Each deleted line opens and commits its own transaction, as the doc
                            // comment above requires.
                            realm.beginTransaction()
                            it.deleteFromRealm()
                            realm.commitTransaction()
                        }
                    } catch (e: Exception) {

                    }


                }
            }


        }

        /**
         * Delegates to BasketManager; a null realm throws at the assertion.
         */
        fun checkPreOrderCampaignsForBasket(realm: Realm?) {
            BasketManager.checkCampaignLine(realm!!)
        }

        /**
         * Null, empty, or a lone "." or "," give 0.0. Otherwise Kotlin parsing is tried first,
         * then once more with commas turned into dots: "2,5" fails first and then gives 2.5. Text
         * such as "1,234.5" becomes "1.234.5" and still throws NumberFormatException.
         */
        fun String?.checkStringNumber(): Double {
            if (this == null
                || this.isEmpty()
                || this == "."
                || this == ","
            ) {
                return 0.0
            }
            try {
                return this.toDouble()
            } catch (e: Exception) {
                val sSizeEdited: String = this.replace(",", ".")
                return sSizeEdited.toDouble()
            }
        }

        @JvmName("checkStringNumberOf")
        fun checkStringNumber(text: String?): Double = text.checkStringNumber()

        /**
         * Backed by the "_AppCode" preference, with an empty string when nothing is stored.
         */
        var appCode: String?
            get() = EdafApplication.sharedPreferences.getString("_AppCode", "")
            set(value) {
                EdafApplication.sharedPreferences.putString("_AppCode", value)
            }

        /**
         * Backed by the "_FolderPath" preference, with an empty string when nothing is stored.
         */
        var folderPath: String?
            get() = EdafApplication.sharedPreferences.getString("_FolderPath", "")
            set(value) {
                EdafApplication.sharedPreferences.putString("_FolderPath", value)
            }

        /**
         * Begins a transaction, runs completion and commits only if completion left it open, so
         * completion may commit or cancel on its own. Realm is Closeable, so use closes the realm
         * afterwards, also on exceptions; the caller's realm is unusable after this returns. An
         * exception from completion propagates with nothing committed.
         */
        fun Realm.useInTransaction(completion: (Realm) -> Unit) {
            use {
                it.beginTransaction()

                completion(it)

                if (it.isInTransaction) {
                    it.commitTransaction()
                }
            }
        }

        @JvmName("useInTransactionOf")
        fun useInTransaction(realm: Realm, completion: (Realm) -> Unit) = realm.useInTransaction(completion)

        /**
         * Hides categories that have neither items nor subcategories.
         */

        fun updateDeleteStatusOfCategories(realm: Realm?) {
            // The realm passed in is closed when this returns, through useInTransaction.
            if (realm != null) {
                realm.useInTransaction {


                    val results = realm.where(Category::class.java)
                    if (results != null) {
                        val iterator = results.findAll()
                        if (iterator != null) {
                            // Every category is first reset to visible; only one with no items and
                            // no subcategories ends hidden.
                            for (category in iterator) {
                                category.isHidden = false
                                if (category.getItemsCount(realm) != 0L) {
                                    category.isHidden = false
                                    continue
                                }
                                if (category.getAllSubCategorySize(realm) == 0) {
                                    category.isHidden = true
                                } else {
                                    category.isHidden = false
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * Opens and commits its own transaction, so the realm must not already be in one. It
         * resets soldToCustomer, lastPurchaseDate and recentlyPurchased on every given item. It
         * then walks this customer's LastPrice rows, sorted newest first and reduced to one row
         * per itemId, and marks each matching item as sold with that row's date.
         */
        @JvmStatic
        fun controlAndSetItemSoldToCustomerFlagAndUpdateCategoryVisibility(
            realm: Realm,
            items: RealmResults<Item>,
            customerId: String
        ) {
            realm.beginTransaction()

            items.setBoolean("soldToCustomer", false)
            items.setString("lastPurchaseDate", null)
            items.setBoolean("recentlyPurchased", false)
            val lastPrices =
                realm.where(LastPrice::class.java).equalTo("customerId", customerId)
                    .sort("date", Sort.DESCENDING).distinct("itemId").findAll()
            lastPrices.iterator().forEach { price ->
                price?.let { lastPrice ->
                    val item = items.where().equalTo("id", lastPrice.getItemId()).findFirst()
                    item?.let { item ->
                        item.lastPurchaseDate = lastPrice.getDate()
                        item.soldToCustomer = true
                        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
                        val date = simpleDateFormat.parse(lastPrice.getDate())
                        // Reads the user field directly rather than currentUser; if no user is loaded
                        // the filter counts as inactive and recentlyPurchased stays false.
                        val shouldShowRecentlyPurchasedProducts = user?.recentlyPurchasedFilterIsActive ?: false
                        // With type -1 the item is marked when its last purchase is at most
                        // daysSinceLastPurchaseFilter days old. Any other type is a month limit,
                        // using days divided by 30.5: 70 days gives 2 months, so type 3 marks the
                        // item and type 2 does not.
                        if (shouldShowRecentlyPurchasedProducts) {
                            val recentlyPurchasedDaySetting = getAppSetting()?.daysSinceLastPurchaseFilter
                            if (recentlyPurchasedDaySetting != null && recentlyPurchasedDaySetting == 0) {
                                // A day setting of 0 skips the recent-purchase marking for this
                                // item only; return@forEach moves on to the next price.
                                return@forEach
                            }

                            if (user?.recentlyPurchasedFilterType == -1) {
                                val diff = (Calendar.getInstance().timeInMillis - date.time)
                                    .milliseconds.inWholeDays
                                if (diff <= getAppSetting()!!.daysSinceLastPurchaseFilter) {
                                    item.recentlyPurchased = true
                                }
                                return@forEach
                            }

                            val diff = (Calendar.getInstance().timeInMillis - date.time)
                                .milliseconds.inWholeDays
                            val diffInMonth = (diff / 30.5).toInt()
                            if (diffInMonth < user?.recentlyPurchasedFilterType!!) {
                                item.recentlyPurchased = true
                            }
                        }
                    }
                }
            }
            realm.commitTransaction()
            // Runs after the commit, on a separate default instance that
            // updateDeleteStatusOfCategories closes.
            val categories = Realm.getDefaultInstance()
            updateDeleteStatusOfCategories(categories)
        }

        /**
         * Same reset and sold marking as the variant above, but it opens no transaction, so the
         * caller must already be inside a write transaction. It updates no categories. Recent
         * purchase uses only daysSinceLastPurchaseFilter: with 30, a date 30 days ago is marked
         * and one 31 days ago is not; a setting of 0 or less marks none. A missing app setting
         * throws at the assertion.
         */
        @JvmStatic
        fun controlAndSetItemSoldToCustomerFlag(
            realm: Realm,
            items: RealmResults<Item>,
            customerId: String
        ) {



            items.setBoolean("soldToCustomer", false)
            items.setString("lastPurchaseDate", null)
            items.setBoolean("recentlyPurchased", false)
            realm.where(LastPrice::class.java).equalTo("customerId", customerId)
                .sort("date", Sort.DESCENDING).distinct("itemId").findAll().iterator().forEach({ price ->
                    price?.let {lastPrice ->
                            val item = items.where().equalTo("id", lastPrice.getItemId()).findFirst()
                            item?.let {item ->
                                Log.d(
                                    "DateOfLastPurchase",
                                    "DateOfLastPurchase: ${item.id}, ${lastPrice.getDate()}"
                                )
                                item.lastPurchaseDate = lastPrice.getDate()
                                item.soldToCustomer = true
                                val date = SimpleDateFormat("yyyy-MM-dd").parse(lastPrice.getDate())
                                if (getAppSetting()!!.daysSinceLastPurchaseFilter > 0) {
                                    var diff = (Calendar.getInstance().timeInMillis - date.time)
                                        .milliseconds.inWholeDays
                                    if (diff <= getAppSetting()!!.daysSinceLastPurchaseFilter) {
                                        item.recentlyPurchased = true
                                    }
                                }
                            }
                        }



                })
        }

        /**
         * A null customer stores null under "customer"; clearSessionData relies on this to drop
         * the selection.
         */
        fun setCustomerIdToSP(customer: Customer?) {
            saveToGlobals("customer", customer?.id)
        }


        @JvmStatic
        fun saveToGlobals(key: String?, value: String?) {
            // A null key throws at the assertion; the value may be null.
            EdafApplication.sharedPreferences.putString(key!!, value)
        }

        @JvmStatic
        fun saveToGlobals(key: String?, value: Long) {
            EdafApplication.sharedPreferences.putLong(key!!, value)
        }

        @JvmStatic
        fun saveToGlobals(key: String?, value: Int) {
            EdafApplication.sharedPreferences.putInt(key!!, value)
        }

        @JvmStatic
        fun saveToGlobals(key: String?, value: Boolean) {
            EdafApplication.sharedPreferences.putBoolean(key!!, value)
        }

        /**
         * Clears both the stored JSON and the in-memory caches. currentUser and getAppSetting() return a
         * non-null cache without re-reading, so clearing only the preferences would leave the old
         * session visible.
         */
        @JvmStatic
        fun clearSessionData() {
            saveToGlobals("accessToken", "")
            ConnectionManager.setAccessToken("")
            saveToGlobals("user", "")
            saveToGlobals("appSetting", "")
            user = null
            setCustomerIdToSP(null)
            setAppSetting(null)
            // Location tracking is switched off along with the session.
            LocationTracker.enabled = false
            System.gc()
            BasketManager.invalidateCurrentHeader()
        }

        /**
         * Recomputes hasPromotion for all items. It clears the flag, then sets it for the ids
         * PLLQueryHelper returns for the customer's price and discount groups, and for every item
         * referenced by a pre-order campaign line. A null customer applies only the campaign-line
         * part; a null realm does nothing. executeTransaction runs synchronously on the calling
         * thread.
         */
        fun controlAndSetItemHasPromotionFlags(realm: Realm?, customer: Customer?) {
            val listOfValue: List<String>? = customer?.let {
                PLLQueryHelper.getPromotionItemIds(
                    customerId = customer.id,
                    customerPriceGroup = it.priceGroup, customerDiscountGroup = it.discountGroup
                )
            }


            realm?.executeTransaction { bgRealm ->
                var results = bgRealm.where(Item::class.java).findAll()

                results.setValue("hasPromotion", false)
                listOfValue?.forEach {
                    val item = bgRealm.where(Item::class.java).equalTo("id", it)
                        .findFirst()
                    if (item != null) {
                        item.hasPromotion = true
                    }
                }

                val preOrderList =
                    bgRealm.where(PreOrderCampaignLine::class.java).findAll()
                for (campaignline in preOrderList) {
                    val item = campaignline.getItem(bgRealm)

                    if (item != null) {
                        item.hasPromotion = true
                    }
                }
            }

        }


        /**
         * An empty array returns the query unchanged. Otherwise the conditions are wrapped in
         * beginGroup/endGroup so they combine with outer conditions as one unit: ["a","b"] becomes
         * (field != "a" AND field != "b").
         */
        fun <T : RealmModel> notIn(
            query: RealmQuery<T>,
            fieldName: String,
            array: Array<String>
        ): RealmQuery<T> {
            if (array.size == 0) {
                return query
            }

            // isFirst keeps and() from being placed before the first condition.
            var isFirst = true
            var realmQuery: RealmQuery<T> = query.beginGroup()
            for (value in array) {
                if (!isFirst) {
                    realmQuery = realmQuery.and()
                }

                realmQuery = realmQuery.notEqualTo(fieldName, value)
                isFirst = false
            }
            return realmQuery.endGroup()
        }

        /**
         * Scales by densityDpi over the 160 dpi baseline: 10dp at 480 dpi gives 30px.
         */
        fun convertDpToPixel(dp: Float, context: Context): Float {
            val px: Float =
                dp * (context.resources.displayMetrics.densityDpi.toFloat() / 160f)
            return px
        }

        /**
         * Inverse of convertDpToPixel: 30px at 480 dpi gives 10dp.
         */
        fun convertPixelsToDp(px: Float, context: Context): Float {
            val dp: Float = px / (context.resources.displayMetrics.densityDpi.toFloat() / 160f)
            return dp
        }

        /**
         * Returns a color resource id, not a color, by whole days since the date: 0 to 30, 31 to
         * 60, 61 to 90, or older. 30.9 days truncates to 30 and falls in the first band. Future
         * dates give negative days and also take the first band, as does null. Unparsable text
         * throws ParseException.
         */
        fun getTimeHasPassedColor(date: String?): Int {
            if (date != null) {
                val simpleDateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
                val parsedDate = simpleDateFormat.parse(date)

                val diff =
                    (Calendar.getInstance().timeInMillis - parsedDate.time)
                        .milliseconds.inWholeDays
                val hasPassedDiffBgColor = ColorIds.olderThanNinetyDaysColor

                if (diff <= 30) {
                    return ColorIds.withinThirtyDaysColor
                } else if (diff <= 60) {
                    return ColorIds.withinSixtyDaysColor
                } else if (diff <= 90) {
                    return ColorIds.withinNinetyDaysColor
                } else {
                    return hasPassedDiffBgColor
                }
            }
            return ColorIds.withinThirtyDaysColor
        }

        /**
         * Looks up a SyncStatues row by id and returns its value, or defaultValue when no row
         * exists; a row whose value is null throws at the assertion. Uses and closes
         * EdafApplication.realm.
         */
        fun getSynValue(key: String?, defaultValue: String): String {

            val realm: Realm = EdafApplication.realm!!
            val synObjects = realm.where(SyncStatues::class.java).equalTo("id", key).findFirst()
            realm.close()
            return if (synObjects != null) {
                synObjects.value!!
            } else {
                defaultValue
            }

        }

        @JvmStatic
        fun getGsonInstance(): Gson {
            // A new Gson on each call; Date fields are read and written as yyyy-MM-dd'T'HH:mm:ss
            // with no zone, so they are taken in the device time zone.
            return GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create()
        }

        /**
         * Writes the bytes to a new, uniquely named file in a PrintJobs folder under external
         * storage. createTempFile adds random digits after path and needs path to be at least
         * three characters long; failures, including that one, are only logged, and nothing tells
         * the caller whether the file was written.
         */
        @JvmStatic
        fun preparePdfFile(pdfData: ByteArray, path: String) {
            try {
                val externalStorage = Environment.getExternalStorageDirectory().toString()
                val directory = File(externalStorage + "/Contoso/Documents/PrintJobs")
                if (!directory.exists()) {
                    directory.mkdirs()
                }
                val file = File.createTempFile(path, ".pdf", directory)
                FileOutputStream(file).use { stream ->
                    stream.write(pdfData)
                    stream.flush()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Keeps smooth scrolls short. Within numberOfLinesToScrollSmoothly of the first visible
         * row it smooth-scrolls straight to the target; otherwise it jumps to that many rows short
         * of the target and animates the rest. With first visible 100, target 10 and 5 lines, it
         * jumps to 15 and then smooth-scrolls to 10. A negative destination does nothing, and the
         * layout manager must be a LinearLayoutManager.
         */
        fun skipLinesAndScrollSmoothly(
            recyclerView: RecyclerView,
            numberOfLinesToScrollSmoothly: Int,
            scrollDestination: Int
        ) {
            if (scrollDestination >= 0) {
                val currentPosition = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                if (scrollDestination - currentPosition <= numberOfLinesToScrollSmoothly
                    && currentPosition - scrollDestination <= numberOfLinesToScrollSmoothly
                ) {
                    recyclerView.smoothScrollToPosition(scrollDestination)
                    return
                }
                if (scrollDestination < currentPosition) {
                    recyclerView.scrollToPosition(numberOfLinesToScrollSmoothly + scrollDestination)
                    recyclerView.smoothScrollToPosition(scrollDestination)
                    return
                }
                recyclerView.scrollToPosition(scrollDestination - numberOfLinesToScrollSmoothly)
                recyclerView.smoothScrollToPosition(scrollDestination)
            }
        }

        /**
         * Exact BigDecimal sum starting at zero; empty input gives 0.
         */
        fun <T> Iterable<T>.sumByDecimal(selector: (T) -> BigDecimal): BigDecimal {
            var sum: BigDecimal = BigDecimal.ZERO
            for (element in this) {
                sum = sum.add(selector(element))
            }
            return sum
        }

        /**
         * Each format captures the default locale and the maximumFractionDigit setting, read
         * through getAppSetting, at the time of this call. localFormat, localFormatWithoutSymbol
         * and localFormatWithoutSymbol3Digits show 2 up to the setting (3 by default);
         * localFormat2Digits exactly 2; localFormatWithoutDigits none; the two Min0 formats 0 to 2
         * and 0 to the setting. So 5.0 shows as "5.00" in localFormat but as "5" in the Min0
         * formats.
         */
        fun updateNumberFormats() {
            localFormat = java.text.NumberFormat.getInstance(java.util.Locale.getDefault())
            localFormat2Digits =
                java.text.NumberFormat.getInstance(java.util.Locale.getDefault())
            localFormatWithoutSymbol3Digits =
                java.text.NumberFormat.getInstance(java.util.Locale.getDefault())
            localFormatWithoutDigits =
                java.text.NumberFormat.getInstance(java.util.Locale.getDefault())
            localFormatWithoutSymbol =
                java.text.NumberFormat.getInstance(java.util.Locale.getDefault())
            localFormatWithoutSymbol =
                java.text.NumberFormat.getInstance(java.util.Locale.getDefault())
            localFormatWithoutSymbol3Digits =
                java.text.NumberFormat.getInstance(java.util.Locale.getDefault())
            localFormatWithoutSymbol2DigitsMin0Digits =
                java.text.NumberFormat.getInstance(java.util.Locale.getDefault())
            localFormatWithoutSymbol3DigitsMin0Digits =
                java.text.NumberFormat.getInstance(java.util.Locale.getDefault())

            localFormat.setMaximumFractionDigits(getAppSetting()?.maximumFractionDigit ?: 3)
            localFormat.setMinimumFractionDigits(2)
            localFormat2Digits.setMaximumFractionDigits(2)
            localFormat2Digits.setMinimumFractionDigits(2)

            localFormatWithoutSymbol3Digits.setMaximumFractionDigits(getAppSetting()?.maximumFractionDigit ?: 3)
            localFormatWithoutSymbol3Digits.setMinimumFractionDigits(2)
            localFormatWithoutDigits.setMaximumFractionDigits(0)
            localFormatWithoutDigits.setMinimumFractionDigits(0)
            localFormatWithoutSymbol.setMaximumFractionDigits(getAppSetting()?.maximumFractionDigit ?: 3)
            localFormatWithoutSymbol.setMinimumFractionDigits(2)
            localFormatWithoutSymbol.setMaximumFractionDigits(getAppSetting()?.maximumFractionDigit ?: 3)
            localFormatWithoutSymbol.setMinimumFractionDigits(2)
            localFormatWithoutSymbol3Digits.setMaximumFractionDigits(getAppSetting()?.maximumFractionDigit ?: 3)
            localFormatWithoutSymbol3Digits.setMinimumFractionDigits(2)
            localFormatWithoutSymbol2DigitsMin0Digits.setMaximumFractionDigits(2)
            localFormatWithoutSymbol2DigitsMin0Digits.setMinimumFractionDigits(0)
            localFormatWithoutSymbol3DigitsMin0Digits.setMaximumFractionDigits(
                getAppSetting()?.maximumFractionDigit ?: 3
            )
            localFormatWithoutSymbol3DigitsMin0Digits.setMinimumFractionDigits(0)
        }

        /**
         * NFD splits accented letters into a base letter plus combining marks, and every non-ASCII
         * character is then dropped, so "é" becomes "e". Letters with no decomposition, such as
         * the dotless ı, are removed entirely; null or empty input gives "".
         */
        fun getNormalizedString(string: String?): String {
            return if (string != null && string.length > 0) {
                val normalizedText: String = Normalizer.normalize(
                    string,
                    Normalizer.Form.NFD
                )
                normalizedText.replace(Regex("[^\\p{ASCII}]"), "")
            } else {
                ""
            }
        }

        /**
         * Rounds the double's decimal text to two places with HALF_UP, not its binary value: 2.675
         * is read as "2.675" and gives 2.68, where BigDecimal(2.675) would give 2.67. Text that
         * BigDecimal rejects, such as "NaN", is logged and gives 0.0.
         */
        fun getDoubleFromDoubleDependingOnTwoDigits(value: Double): Double {
            return try {

                val bddecimalvalue = value.toString().replace(",", ".")

                var valueNewDouble = BigDecimal(bddecimalvalue)
                valueNewDouble = valueNewDouble.setScale(2, RoundingMode.HALF_UP)

                valueNewDouble.toDouble()
            } catch (e: Exception) {
                e.printStackTrace()
                0.0
            }
        }

        /**
         * Zero to two fraction digits: 2.126 gives "2.13" and 2.0 gives "2".
         */
        fun getDoubleToShowMax2DigitMin0Digit(value: Double): String {
            return localFormatWithoutSymbol2DigitsMin0Digits.format(value)
        }

        fun getDoubleFromDoubleMax2DigitMin0Digit(value: Double): Double {
            try {
                return localFormatWithoutSymbol2DigitsMin0Digits.format(value).toDouble()
            } catch (e: NumberFormatException) {
                var formattedNumberString = localFormatWithoutSymbol2DigitsMin0Digits.format(value)

                if (countSpecificChars(formattedNumberString, ",") == 1) {
                    if (!formattedNumberString.contains(".")) {
                        return formattedNumberString.replace(",", ".").toDouble()
                    }
                }
                while (countSpecificChars(formattedNumberString, ".") > 1) {
                    formattedNumberString = formattedNumberString.replaceFirst(".", "")
                }
                return localFormatWithoutSymbol.parse(formattedNumberString).toDouble()

            }


        }

        /**
         * Uses the 0-to-2 digit format, so fractions are kept: 3.456 gives "3.46" and 3.0 gives
         * "3".
         */
        fun getStringFromDoubleWithoutDigits(value: Double): String {
            return localFormatWithoutSymbol2DigitsMin0Digits.format(value)
        }

    }
}
