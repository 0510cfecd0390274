/*
 * Gson type token that reads a bare JSON array of similar item ids.
 */
package com.aldatix.managers

import com.google.gson.reflect.TypeToken

internal class SimilarItemIdListToken : TypeToken<List<String>?>()
