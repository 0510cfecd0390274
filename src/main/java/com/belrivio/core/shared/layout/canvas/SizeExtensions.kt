package com.belrivio.core.shared.layout.canvas

/**
 * Shorthands for building a [Size], e.g. `28.0.px`, `100.percent` or `ofPoints(17)`.
 */
val Double.px: Size get() = SizeFactory.ofPixels(this)

val Int.px: Size get() = SizeFactory.ofPixels(this)

val Int.percent: Size get() = SizeFactory.ofPercent(this)

fun ofPoints(value: Int): Size = SizeFactory.ofPoints(value)

fun Double.toPx(): Size = SizeFactory.ofPixels(this)
