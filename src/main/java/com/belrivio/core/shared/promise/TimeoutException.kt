/*
 * An AppThrowable for timeouts whose message is optional and has a default.
 */
package com.belrivio.core.shared.promise

import app.errors.AppThrowable

class TimeoutException(message: String = "Timeout Occurred") : AppThrowable(message)
