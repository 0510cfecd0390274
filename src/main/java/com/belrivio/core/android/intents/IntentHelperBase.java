/*
 * Declares an empty abstract helper base with no members.
 */
package com.belrivio.core.android.intents;

public abstract class IntentHelperBase {
}
