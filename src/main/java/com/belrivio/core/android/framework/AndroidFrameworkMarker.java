/*
 * Declares an empty abstract marker class with no fields or methods.
 */
package com.belrivio.core.android.framework;

public abstract class AndroidFrameworkMarker {
}
