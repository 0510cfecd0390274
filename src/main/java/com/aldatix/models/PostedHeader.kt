/*
 * Holds one posted document header with its amounts, dates, customer, addresses and posted lines,
 * mapped from JSON field names by the SerializedName annotations. The companion's parseAsList
 * turns a JSON array into a list of these headers, using a Gson instance built on every call.
 * Dates go through a DateSerializer registered for Date.
 */
package com.aldatix.models

import com.aldatix.shared.utils.gson.DateSerializer
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import java.io.Serializable
import java.math.BigDecimal
import java.util.Date

@Suppress("KotlinConstantConditions")
data class PostedHeader(
    @SerializedName("id") val postedHeaderId: String,
    @SerializedName("type") val type: Int,
    @SerializedName("postingDate") val date: Date?,
    @SerializedName("requiredPaymentDate") val requiredPaymentDate: Date?,
    @SerializedName("isOpen") val isOpen: Int,
    @SerializedName("amount") val amount: BigDecimal,
    @SerializedName("vatAmount") val vatAmount: BigDecimal,
    @SerializedName("grossAmount") val grossAmount: BigDecimal,
    @SerializedName("discount") val discount: BigDecimal,
    @SerializedName("discountAmount") val discountAmount: BigDecimal,
    @SerializedName("remainingAmount") val remainingAmount: BigDecimal,
    @SerializedName("customerId") val customerId: String,
    @SerializedName("comment") val comment: String,
    @SerializedName("statusDescriptionKey") val statusDescriptionKey: String,
    @SerializedName("salesLines") val lines: MutableList<PostedLine>,
    @SerializedName("description") val headerDescription: String?,
    @SerializedName("address") val address: String?,
    @SerializedName("shipToAddress") val shipToAddress: String?


) : Serializable {

    /**
     * Declared in the class body rather than the constructor, so it is left out of equals,
     * hashCode, toString and copy, and it stays mutable after construction.
     */
    var postedHeaderType: PostedHeaderType = PostedHeaderType.TypeOrder

    companion object {
        @JvmStatic
        fun parseAsList(responseBody: JsonElement): List<PostedHeader>? {
            // The anonymous TypeToken subclass keeps the generic List<PostedHeader> type, so Gson
            // knows the element type despite erasure.
            val listType: java.lang.reflect.Type = object : TypeToken<List<PostedHeader>>() {}.type
            // Gson uses a type adapter registered for Date ahead of its built-in date handling,
            // which is where the format pattern applies.
            val gson = GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                .registerTypeAdapter(Date::class.java, DateSerializer())
                .create()
            // Gson returns null when the element is JSON null, which is why the return type is
            // nullable.
            return gson?.fromJson(responseBody, listType)
        }
    }
}
