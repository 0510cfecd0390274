/*
 * Maps a posted line from JSON into an immutable, Serializable value, using the SerializedName
 * keys for field names such as id for postedLineId, and turns a JSON array into a list of such
 * values in one call.
 */
package com.aldatix.models

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import java.math.BigDecimal

data class PostedLine(
        @SerializedName(value = "id") val postedLineId: String,
        @SerializedName(value = "lineNo") val lineNo: Int,
        @SerializedName(value = "parentLineNo") val parentLineNo: Int?,
        @SerializedName(value = "itemId") val itemId: String,
        @SerializedName(value = "itemName") val itemName: String?,
        @SerializedName(value = "itemVisual") val itemVisual: com.aldatix.models.Visual?,
        @SerializedName(value = "unitOfMeasureCode") val unitOfMeasureCode: String,
        @SerializedName(value = "unitPrice") val unitPrice: BigDecimal,
        @SerializedName(value = "quantity") val quantity: BigDecimal,
        @SerializedName(value = "amount") val amount: BigDecimal,
        @SerializedName(value = "vatPercentage") val vatPercentage: BigDecimal,
        @SerializedName(value = "unitPriceBase") val unitPriceBase: Double,
        @SerializedName(value = "note") val note: String?) : java.io.Serializable {

    companion object {
        @JvmStatic
        fun parseAsList(responseBody : JsonElement): List<PostedLine>? {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // PostedLine objects rather than untyped maps.
            val listType = object : TypeToken<List<PostedLine>>() {}
            // A new Gson instance is made on each call; the nullable return covers a JSON null
            // body.
            return Gson().fromJson(responseBody, listType.type)
        }
    }
}
