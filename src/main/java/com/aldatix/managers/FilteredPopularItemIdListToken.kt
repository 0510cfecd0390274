/*
 * Gson type token that reads popular item ids filtered by basket.
 */
package com.aldatix.managers

import com.google.gson.reflect.TypeToken

internal class FilteredPopularItemIdListToken : TypeToken<List<String>?>()
