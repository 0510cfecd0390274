/*
 * Gson type token that parses an item's per-warehouse status into a Warehouse list.
 */
package com.aldatix.managers

import com.aldatix.models.Warehouse
import com.google.gson.reflect.TypeToken

internal class WarehouseListToken : TypeToken<List<Warehouse>?>()
