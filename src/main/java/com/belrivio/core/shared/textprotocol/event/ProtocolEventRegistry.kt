package com.belrivio.core.shared.textprotocol.event

import com.belrivio.core.shared.textprotocol.definition.MessageID

/**
 * Process-wide state shared by every caller. Insertion order of the registry is kept.
 */
internal object ProtocolEventRegistry {
   val registry: MutableMap<MessageID, ExtendedScanEvent.ExtendedScanEventWrapper> = LinkedHashMap()

   /**
    * Stays null until it is first set.
    */
   var currentMessageId: MessageID? = null
}
