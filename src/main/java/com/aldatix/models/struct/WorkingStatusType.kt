/*
 * Lists working status states, each carrying a fixed integer code from 0 to 2.
 */
package com.aldatix.models.struct

enum class WorkingStatusType(val value: Int) {
    NotStarted(0),
    Started(1),
    OnBreak(2)
}
