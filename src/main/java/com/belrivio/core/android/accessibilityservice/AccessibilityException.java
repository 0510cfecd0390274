/*
 * Wraps an accessibility failure as a service exception that also carries error info and always
 * reports having a code.
 */
package com.belrivio.core.android.accessibilityservice;

import app.error.ErrorInfo;

import kotlin.jvm.internal.Intrinsics;

public final class AccessibilityException extends ServiceException implements ErrorInfo {

    public AccessibilityException(String message, Throwable throwable) {
        super(message, throwable, false, false, false);
        // The message is checked for null only after the superclass has already received it.
        Intrinsics.checkNotNullParameter(message, "message");
    }

    @Override
    public boolean hasCode() {
        return true;
    }
}
