/*
 * Pairs a characteristic name with its service UUID, characteristic UUID and property.
 * requiredForConnect defaults to false.
 */
package com.belrivio.core.windows.bluetooth

import java.util.UUID

data class BleCharacteristicDefinition(val characteristicName: CharacteristicName, val serviceUUID: UUID, val characteristicUUID: UUID,
                                       val property: CharacteristicProperty, val requiredForConnect: Boolean = false)
