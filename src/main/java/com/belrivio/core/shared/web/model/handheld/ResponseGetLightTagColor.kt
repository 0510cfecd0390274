/*
 * Pairs a light tag Color with an expiration time that is serialized as an ISO-8601 string.
 */
package com.belrivio.core.shared.web.model.handheld

import kotlinx.datetime.Instant
import kotlinx.datetime.serializers.InstantIso8601Serializer
import kotlinx.serialization.Serializable

@Serializable
data class ResponseGetLightTagColor(
    @Serializable(with = InstantIso8601Serializer::class) val expirationDate: Instant,
    val color: Color,
)
