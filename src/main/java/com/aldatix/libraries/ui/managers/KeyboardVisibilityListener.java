/*
 * Callback interface with one method that takes a single boolean, isOpen, when visibility changes.
 */
package com.aldatix.libraries.ui.managers;

public interface KeyboardVisibilityListener {
    void onVisibilityChanged(boolean isOpen);
}
