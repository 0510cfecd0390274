/*
 * Declares an empty abstract base class with no fields or methods.
 */
package com.belrivio.core.android.framework;

public abstract class AndroidFrameworkBase {
}
