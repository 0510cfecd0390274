/*
 * Gson type token that reads the item ids missing from a customer's last order.
 */
package com.aldatix.managers

import com.google.gson.reflect.TypeToken

internal class MissedItemIdListToken : TypeToken<List<String>?>()
