/*
 * Empty sealed base type; any subclasses must be in the same package and module.
 */
package com.belrivio.core.shared.device

sealed class SealedBase
