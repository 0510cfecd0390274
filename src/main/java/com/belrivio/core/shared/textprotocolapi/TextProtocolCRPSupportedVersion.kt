/*
 * Marks a function with the version string it is supported from, kept at runtime.
 */
package com.belrivio.core.shared.textprotocolapi

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
@MustBeDocumented
annotation class TextProtocolCRPSupportedVersion(val fromVersion: String)
