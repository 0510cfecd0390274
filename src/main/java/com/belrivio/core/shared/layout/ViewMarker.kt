package com.belrivio.core.shared.layout

import kotlin.DslMarker

/**
 * This annotations prevents us to remind this syntax when building views:
 *
 * View {
 *      this.SubView {
 *          SubSub {
 *           }
 *       }
 *  }
 *
 * Validation: RUNTIME
 */

@DslMarker annotation class ViewMarker
