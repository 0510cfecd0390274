/*
 * Declares an empty abstract base class with no members.
 */
package com.belrivio.core.android.permission;

public abstract class PermissionBase {
}
