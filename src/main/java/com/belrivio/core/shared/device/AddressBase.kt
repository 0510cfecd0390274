/*
 * Sealed root type for address kinds; MacAddress is one subclass.
 */
package com.belrivio.core.shared.device

sealed class AddressBase
