/*
 * Checked exception that records a title, a text and an optional accessibility node. It builds its
 * message from all three on each getMessage call instead of passing a message to the superclass.
 */
package com.belrivio.core.android.accessibilityservice;

import android.view.accessibility.AccessibilityNodeInfo;

import kotlin.jvm.internal.Intrinsics;

public final class ViewNodeException extends Exception {

    private final String title;
    private final String text;
    /**
     * May be null, in which case the message shows "null" for the node.
     */
    private final AccessibilityNodeInfo node;

    public ViewNodeException(String title, String text, AccessibilityNodeInfo node) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(text, "text");
        this.title = title;
        this.text = text;
        this.node = node;
    }

    private final String describe() {
        return "Title: " + this.title + ", Text: " + this.text + ", Node: " + this.node;
    }

    @Override
    public String getMessage() {
        return describe();
    }
}
