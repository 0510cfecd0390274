/*
 * Declares a marker annotation for properties that is kept at runtime so that reflection can read
 * it.
 */
package com.belrivio.core.shared.layout.inflater

@Target(AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.RUNTIME)
annotation class NoInflation
