/*
 * Gson type token used to write parked headers back to JSON.
 */
package com.aldatix.managers

import com.aldatix.models.SalesHeader
import com.google.gson.reflect.TypeToken

internal class SalesHeaderArrayListToken : TypeToken<ArrayList<SalesHeader>?>()
