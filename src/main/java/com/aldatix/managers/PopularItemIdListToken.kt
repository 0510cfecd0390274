/*
 * Gson type token that reads the unfiltered list of popular item ids.
 */
package com.aldatix.managers

import com.google.gson.reflect.TypeToken

internal class PopularItemIdListToken : TypeToken<List<String>?>()
