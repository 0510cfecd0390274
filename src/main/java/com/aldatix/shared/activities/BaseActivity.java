/*
 * Declares an abstract class with no members, so it cannot be instantiated directly.
 */
package com.aldatix.shared.activities;

public abstract class BaseActivity {
}
