/*
 * Gson type token that reads a category's best-seller item ids.
 */
package com.aldatix.managers

import com.google.gson.reflect.TypeToken

internal class StringListToken : TypeToken<List<String>?>()
