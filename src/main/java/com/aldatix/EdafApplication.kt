/*
 * Sets up process-wide services at startup and exposes global accessors through the companion.
 * onCreate stores the instance first, because the companion's preferences, language, locale and
 * Realm accessors all go through it. It then starts the libraries, creates the notification
 * channel that the upload service uses, and parses the language and branch string arrays into
 * Utils. Registering with ProcessLifecycleOwner makes the instance state follow the whole app
 * moving between foreground and background.
 */
package com.aldatix

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.init.LibraryGlobals
import app.preferences.AppConfig
import com.aldatix.R.array as ArrayIds
import app.resourceids.PlayState
import androidx.multidex.MultiDex
import com.android.volley.VolleyLog
import com.aldatix.managers.TranslationManager
import com.aldatix.models.ListData
import com.aldatix.shared.utils.InstanceHolder
import com.aldatix.shared.utils.RealmEncryption
import com.aldatix.shared.utils.Utils
import io.realm.Realm
import net.gotev.uploadservice.UploadServiceConfig
import org.json.JSONException
import org.json.JSONObject
import java.text.DecimalFormatSymbols
import java.util.Locale

class EdafApplication : Application(), DefaultLifecycleObserver {

    var toast: Toast? = null
      /**
       * Changes only in the lifecycle callbacks below and stays PAUSED until the first onStart.
       */
      var state : PlayState = PlayState.PAUSED
          private set

    /**
     * Called through the ProcessLifecycleOwner registration, so it tracks the whole process, not a
     * single activity.
     */
    override fun onStart(owner: LifecycleOwner) { state = PlayState.RUNNING }

    override fun onStop(owner: LifecycleOwner) { state = PlayState.PAUSED }

    /**
     * Each entry must be a JSON object with string "name" and "code" fields. An entry that fails
     * to parse or lacks either key is logged and skipped, so two inputs with one malformed entry
     * give a one-item list. A null array throws at the !! below.
     */
    private fun parseListData(datalist: Array<String>?): ArrayList<ListData> {
        val listData = ArrayList<ListData>()
        for (entryText in datalist!!) {
            val entry = ListData()
            try {
                val jsonData = JSONObject(entryText)
                entry.name = jsonData.getString("name")
                entry.code = jsonData.getString("code")
                listData.add(entry)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        return listData
    }

    private fun createNotificationChannel() {

        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This id must match the channel id passed to UploadServiceConfig.initialize in
            // onCreate.
            val id = "TestChannel"
            val name: CharSequence = "App Notification Channel"
            val importance = NotificationManager.IMPORTANCE_LOW
            val channel = NotificationChannel(id, name, importance)

            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Installed here, before onCreate runs, so classes from secondary dex files can load
        // during startup.
        MultiDex.install(this)
    }

    /**
     * A new symbols object is built on each access from the stored language tag.
     */
    val decimalFormatSymbols: DecimalFormatSymbols
        get() = DecimalFormatSymbols.getInstance(
            Locale.forLanguageTag(selectedLanguage)
        )

    override fun onCreate() {
        super<Application>.onCreate()
        // This must come first, because sharedPreferences dereferences the instance with !!.
        instance = this
        LibraryGlobals.initialize(this)
        Realm.init(this)
        createNotificationChannel()
        UploadServiceConfig.initialize(this, "TestChannel", false)
        // The value is discarded; the property is read only for whatever initialization that
        // access triggers.
        InstanceHolder.instance
        var countries = resources.getStringArray(ArrayIds.languages)
        var branches = resources.getStringArray(ArrayIds.branches)
        Utils.languagesArray = parseListData(countries)
        Utils.branchaesArray = parseListData(branches)
        VolleyLog.DEBUG = false
        TranslationManager.getOrCreateInstance().populateTranslations()
        // Registered last, so state changes start only once setup is done.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    override fun onTerminate() {
        Log.d("Application", "onTerminate: ")
        // Close errors are logged and ignored so that super.onTerminate still runs.
        try {
            Realm.getDefaultInstance().close()
        } catch (e: Throwable) {
            Log.d("Application", "onTerminate: ", e)
        }
        super.onTerminate()
    }

    companion object {
        /**
         * Stored in AppConfig under "selectedLanguage", with "" as the default.
         */
        var selectedLanguage: String?
            get() = sharedPreferences.getString("selectedLanguage", "")
            set(language) {
                sharedPreferences.putString("selectedLanguage", language)
            }

        /**
         * Lowercases the stored code with the default locale's rules, so "ENG" becomes
         * Locale("eng"); a null value falls back to an empty string.
         */
        val currentLocale: Locale
            @Synchronized get() {
                // Inside the companion, state resolves to the String property below, not to the
                // instance PlayState.
                val language = state ?: ""
                return Locale(
                    language.lowercase(
                        Locale.getDefault()
                    )
                )
            }

        /**
         * This is null until onCreate has run.
         */
        val application: EdafApplication?
            @Synchronized get() = instance

        var instance: EdafApplication? = null
            private set

        /** The language code of the UI strings ("ENG", "DEU", ...): the stored selectedLanguage. */
        val state: String?
            get() = selectedLanguage

        /**
         * Builds a new AppConfig on every access and throws NullPointerException if read before
         * onCreate has set instance.
         */
        val sharedPreferences: AppConfig get() {
            val application = EdafApplication.application
            return AppConfig(
                application!!, "", "myShared"
            )
        }

        /**
         * Opens the default Realm. If its file name is "default.realm", that instance is closed
         * and passed to Realm.deleteRealm. A key is then created from the stored "realmUserId" and the
         * default instance is reopened. Any error takes the same keyed path. Returns null when the
         * stored user id is empty.
         */
        val realm: Realm?
            get() {
                var realmm: Realm?
                try {
                    realmm = Realm.getDefaultInstance()
                    val path = realmm.configuration.realmFileName
                    if (path != null) {
                        // The !! cannot fail here, because the value was just checked for null.
                        val realmFileName = realmm.configuration.realmFileName!!
                        if (realmFileName.contentEquals("default.realm")) {
                            try {
                                realmm.close()
                                Realm.deleteRealm(realmm.configuration)
                            } catch (ignored: Exception) {
                            }

                            val userId = sharedPreferences.getString("realmUserId", "")!!
                            if (userId.length == 0) {
                                return null
                            }
                            RealmEncryption.initRealm(userId)
                            // The reopened instance uses whatever default configuration is in
                            // effect after initRealm.
                            realmm = Realm.getDefaultInstance()
                        }
                    }
                } catch (e: Throwable) {
                    val userId = sharedPreferences.getString("realmUserId", "")!!
                    if (userId.length == 0) {
                        return null
                    }
                    RealmEncryption.initRealm(userId)
                    realmm = Realm.getDefaultInstance()
                }
                // A Realm with any other file name is returned as first opened; the caller owns it
                // and must close it.
                return realmm
            }
    }
}
