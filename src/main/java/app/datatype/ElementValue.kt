/*
 * Serializable holder in which every field is nullable and defaults to null, so any subset can be
 * passed by name. Only code, minValue and prefix are readable from outside.
 */
package app.datatype

import java.io.Serializable
import java.math.BigDecimal
import java.util.Date

class ElementValue(
    val code: String? = null,
    private val label: String? = null,
    private val createdAt: Date? = null,
    val minValue: BigDecimal? = null,
    private val maxValue: BigDecimal? = null,
    private val expiresAt: Date? = null,
    private val unit: String? = null,
    private val format: String? = null,
    val prefix: String? = null,
    private val suffix: String? = null,
    private val scale: BigDecimal? = null
): Serializable
