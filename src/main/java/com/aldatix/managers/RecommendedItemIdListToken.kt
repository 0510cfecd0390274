/*
 * Gson type token that reads the unfiltered list of recommended item ids.
 */
package com.aldatix.managers

import com.google.gson.reflect.TypeToken

internal class RecommendedItemIdListToken : TypeToken<List<String>?>()
