/*
 * Empty abstract base class with no members of its own.
 */
package com.belrivio.core.android.bluetooth;

public abstract class BluetoothBaseD {
}
