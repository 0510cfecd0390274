package com.belrivio.core.shared.textprotocol.event

/**
 * Options an event carries: whether it is blocking and its priority. The priority is also the
 * scan event type code sent to the device; the extended types (priority 1 and up) carry the
 * barcode type tag in front of the barcode.
 */
interface EventOptions {
   val isBlocking: Boolean

   val priority: Int

   val Type: EventOptions get() = this

   val companion: EventOptions get() = this

   fun toKind(): EventOptions = this

   val hasTagging: Boolean get() = priority > 0

   val isContinuouslyTagged: Boolean get() = hasTagging
}
