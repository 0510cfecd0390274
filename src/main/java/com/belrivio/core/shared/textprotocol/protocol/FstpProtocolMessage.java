package com.belrivio.core.shared.textprotocol.protocol;

import com.belrivio.core.shared.textprotocol.definition.MessageID;
import com.belrivio.core.shared.textprotocol.event.Event;
import com.belrivio.core.shared.util.TextEncodingKt;
import com.belrivio.core.shared.util.Version;

import kotlin.jvm.internal.Intrinsics;

import app.message.ByteMessage;

import app.protocol.EventCommand;

public final class FstpProtocolMessage extends TextRequest {
   @Override
   public ByteMessage encode() {
      MessageID id = getMessageId();
      return TextEncodingKt.encodeToMessage$default("-" + (id != null ? id.toFSTPProtocol() : null) + getAction(), null, 1, null)
              .plusMessage(getPayload());
   }

   public FstpProtocolMessage(MessageID id, Event event, Version protocolVersion) {
      Intrinsics.checkNotNullParameter(id, "id");
      Intrinsics.checkNotNullParameter(event, "event");
      Intrinsics.checkNotNullParameter(protocolVersion, "protocolVersion");

      super(new EventCommand(event, null, 2, null), event.getEventName(), new ByteMessage((byte) '\u0006'), protocolVersion, null, 16, null);

      this.setMessageId(id);
   }
}
