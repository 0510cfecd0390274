package com.belrivio.core.shared.textprotocol.protocol;

import com.belrivio.core.shared.textprotocol.definition.MessageID;
import com.belrivio.core.shared.textprotocol.event.Event;
import com.belrivio.core.shared.util.TextEncodingKt;
import com.belrivio.core.shared.util.Version;

import app.errors.WrappedException;

import kotlin.jvm.internal.Intrinsics;

import app.message.ByteMessage;

import app.protocol.EventCommand;

public final class TargetedProtocolMessage extends ScannerRequest {
   @Override
   public ByteMessage buildMessage() {
      ByteMessage result = ByteMessage.Companion.empty();
      result.setEncoding(getPayload().getEncoding());
      // '-' starts the message, followed by the optional message id and the action
      ByteMessage message = result.plusByte((byte)45);
      if (getMessageId() != null) {
         MessageID id = getMessageId();
         Intrinsics.checkNotNull(id);
         message = message.plusBytes(TextEncodingKt.encode(id.toFSTPProtocol(), ByteMessage.Companion.getDefaultEncoding()));
      }

      return message.plusBytes(TextEncodingKt.encode(getAction(), ByteMessage.Companion.getDefaultEncoding())).plusMessage(getPayload());
   }

   public TargetedProtocolMessage(MessageID id, Event event, Version protocolVersion, String targetAddress, String sourceAddress) throws WrappedException {
      super(new EventCommand(event, null), event.getEventName(), new ByteMessage((byte) '\u0006'), protocolVersion, targetAddress, sourceAddress, null);
      Intrinsics.checkNotNullParameter(id, "id");
      Intrinsics.checkNotNullParameter(event, "event");
      Intrinsics.checkNotNullParameter(protocolVersion, "protocolVersion");
      Intrinsics.checkNotNullParameter(targetAddress, "targetAddress");
      Intrinsics.checkNotNullParameter(sourceAddress, "sourceAddress");

      this.setMessageId(id);

      if (targetAddress.length() != 8) {
         throw new WrappedException("Wrong length for client address", null);
      }

      if (sourceAddress.length() != 12) {
         throw new WrappedException("Wrong length for scanner address", null);
      }
   }

}
