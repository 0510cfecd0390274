@file:JvmName("UuidConvertersKt")

package com.belrivio.core.shared.util

import com.soywiz.korio.util.UUID

/**
 * Both directions round-trip through the canonical string form, so the two types must agree on
 * that text.
 */
// fromString throws IllegalArgumentException if the text is not a valid UUID.
fun UUID.toJavaUuid(): java.util.UUID = java.util.UUID.fromString(toString())

fun java.util.UUID.toKorioUuid(): UUID = UUID(toString())
