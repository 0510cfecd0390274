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
      ByteMessage result = ByteMessage.companion.empty();
      result.setEncoding(getPayload().getEncoding());
      // '-' starts the message, followed by the optional message id and the action
      ByteMessage message = result.plusByte((byte)45);
      if (getMessageId() != null) {
         MessageID id = getMessageId();
         Intrinsics.checkNotNull(id);
         message = message.plusBytes(TextEncodingKt.encodeToBytes$default(id.toFSTPProtocol(), null, 1, null));
      }

      return message.plusBytes(TextEncodingKt.encodeToBytes$default(getAction(), null, 1, null)).plusMessage(getPayload());
   }

   public TargetedProtocolMessage(MessageID id, Event event, Version protocolVersion, String targetAddress, String sourceAddress) throws WrappedException {
      Intrinsics.checkNotNullParameter(id, "id");
      Intrinsics.checkNotNullParameter(event, "event");
      Intrinsics.checkNotNullParameter(protocolVersion, "protocolVersion");
      Intrinsics.checkNotNullParameter(targetAddress, "targetAddress");
      Intrinsics.checkNotNullParameter(sourceAddress, "sourceAddress");

      super(new EventCommand(event, null, 2, null), event.getEventName(), new ByteMessage((byte) '\u0006'), protocolVersion, targetAddress, sourceAddress, null, 64, null);

      this.setMessageId(id);

      if (targetAddress.length() != 8) {
         throw new WrappedException("Wrong length for client address", null, 2, null);
      }

      if (sourceAddress.length() != 12) {
         throw new WrappedException("Wrong length for scanner address", null, 2, null);
      }
   }

}
