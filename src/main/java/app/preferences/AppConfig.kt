package app.preferences

import android.content.Context
import android.content.SharedPreferences

/**
 * Key-value settings kept in the SharedPreferences file [name] (private mode). Every key is stored
 * as [keyPrefix] + key; writes are applied at once to the in-memory copy.
 */
class AppConfig(context: Context, private val keyPrefix: String, name: String = keyPrefix) {

    private val preferences: SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    fun getString(key: String, defaultValue: String?): String? = preferences.getString(keyPrefix + key, defaultValue)

    fun getInt(key: String, defaultValue: Int): Int = preferences.getInt(keyPrefix + key, defaultValue)

    fun getLong(key: String, defaultValue: Long = 0L): Long = preferences.getLong(keyPrefix + key, defaultValue)

    fun putString(key: String, value: String?) = preferences.edit().putString(keyPrefix + key, value).apply()

    fun saveString(key: String, value: String?) = putString(key, value)

    fun putInt(key: String, value: Int) = preferences.edit().putInt(keyPrefix + key, value).apply()

    fun putLong(key: String, value: Long) = preferences.edit().putLong(keyPrefix + key, value).apply()

    fun putBoolean(key: String, value: Boolean) = preferences.edit().putBoolean(keyPrefix + key, value).apply()

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = preferences.getBoolean(keyPrefix + key, defaultValue)
}
