/*
 * Lists four states: in progress, succeeded, failed or cancelled.
 */
package com.belrivio.core.shared.promise

enum class TaskState {
    IN_PROGRESS,
    SUCCESS,
    ERROR,
    CANCELLED
}
