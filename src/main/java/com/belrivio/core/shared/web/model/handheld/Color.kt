/*
 * Serializable RGB color plus a flag for color-blind friendliness.
 */
package com.belrivio.core.shared.web.model.handheld

import kotlinx.serialization.Serializable

@Serializable
data class Color(
    val r: Int,
    val g: Int,
    val b: Int,
    val isColorBlindFriendly: Boolean
)
