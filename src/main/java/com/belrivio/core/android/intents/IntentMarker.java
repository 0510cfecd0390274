/*
 * Declares an empty abstract marker class with no members.
 */
package com.belrivio.core.android.intents;

public abstract class IntentMarker {
}
