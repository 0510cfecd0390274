/*
 * Holds a geographic point whose latitude and longitude may each be absent.
 */
package com.aldatix.models.struct

data class Coordinate(
    val latitude: Double?,
    val longitude: Double?
)
