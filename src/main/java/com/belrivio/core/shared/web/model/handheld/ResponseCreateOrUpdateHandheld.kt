/*
 * Describes a handheld device record returned after a create or update, with kotlinx.serialization
 * writing the three Instant fields as ISO-8601 strings.
 */
package com.belrivio.core.shared.web.model.handheld

import kotlinx.datetime.Instant
import kotlinx.datetime.serializers.InstantIso8601Serializer
import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding requires every key, including the nullable ones, which
 * may be null.
 */
@Serializable
data class ResponseCreateOrUpdateHandheld(
    val id: String,
    @Serializable(with = InstantIso8601Serializer::class) val createdAt: Instant,
    @Serializable(with = InstantIso8601Serializer::class) val lastUpdatedAt: Instant,
    @Serializable(with = InstantIso8601Serializer::class) val lastConnection: Instant,
    val deviceId: String,
    val name: String?,
    val refreshToken: String?,
    val os: String?,
    val appVersion: String?,
    val requestLogFile: String?,
    val latestLogFile: String?,
)
