/*
 * Gson type token that parses the server's JSON array of parked SalesHeader objects.
 */
package com.aldatix.managers

import com.aldatix.models.SalesHeader
import com.google.gson.reflect.TypeToken

internal class SalesHeaderListToken : TypeToken<List<SalesHeader>?>()
