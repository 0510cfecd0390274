package com.belrivio.core.shared.web.cloudlink

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

object CloudLinkConfig {
    val maxRetries: Int = 20
    val timeout: Duration = 60.toDuration(DurationUnit.SECONDS)

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else {
            return other is CloudLinkConfig
        }
    }

    // Constant hash is consistent with equals, which treats every CloudLinkConfig as equal.
    override fun hashCode(): Int = -1142442773

    override fun toString(): String = "Config"
}
