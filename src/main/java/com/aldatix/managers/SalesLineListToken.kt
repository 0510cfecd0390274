/*
 * Gson type token that parses a parked order's lines as a SalesLine list.
 */
package com.aldatix.managers

import com.aldatix.models.SalesLine
import com.google.gson.reflect.TypeToken

internal class SalesLineListToken : TypeToken<List<SalesLine>?>()
