/*
 * Gson type token that reads recommended item ids filtered by basket.
 */
package com.aldatix.managers

import com.google.gson.reflect.TypeToken

internal class FilteredRecommendedItemIdListToken : TypeToken<List<String>?>()
