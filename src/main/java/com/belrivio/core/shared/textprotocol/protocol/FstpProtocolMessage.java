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
      return new ByteMessage("-" + (id != null ? id.toFSTPProtocol() : null) + getAction())
              .plusMessage(getPayload());
   }

   public FstpProtocolMessage(MessageID id, Event event, Version protocolVersion) {
      super(new EventCommand(event, null), event.getEventName(), new ByteMessage((byte) '\u0006'), protocolVersion, null);
      Intrinsics.checkNotNullParameter(id, "id");
      Intrinsics.checkNotNullParameter(event, "event");
      Intrinsics.checkNotNullParameter(protocolVersion, "protocolVersion");

      this.setMessageId(id);
   }
}
