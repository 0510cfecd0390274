/*
 * Single-method interface for handles that undo a registration through unregister.
 */
package com.aldatix.libraries.ui.managers;

public interface Unregisterable {
    void unregister();
}
