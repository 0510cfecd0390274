/*
 * A serializable record of name and platform; prettyCode may be omitted when decoding.
 */
package com.belrivio.core.shared.settings

import kotlinx.serialization.Serializable

@Serializable
data class Configuration(
    val name: String,
    val prettyCode: String = "",
    val platform: String
)
