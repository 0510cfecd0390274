package com.belrivio.core.shared.textprotocol.event;

import com.belrivio.core.shared.textprotocol.definition.MessageID;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Process-wide state shared by every caller. Insertion order of the registry is kept.
 */
final class ProtocolEventRegistry {
   public static final ProtocolEventRegistry instance = new ProtocolEventRegistry();
   private static final Map registry = new LinkedHashMap();
   /**
    * Stays null until setCurrentMessageId is called.
    */
   private static MessageID currentMessageId;

   private ProtocolEventRegistry() {
   }

   public final void setCurrentMessageId(MessageID messageId) {
      currentMessageId = messageId;
   }

   public final Map getRegistry() {
      return registry;
   }

   public final MessageID getCurrentMessageId() {
      return currentMessageId;
   }
}
