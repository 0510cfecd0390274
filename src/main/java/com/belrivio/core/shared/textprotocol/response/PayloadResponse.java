/*
 * Wraps a response's text unchanged as a string payload, and the singleton factory builds one per
 * response for code that works through ResponseFactory.
 */
package com.belrivio.core.shared.textprotocol.response;

import kotlin.jvm.internal.Intrinsics;

public final class PayloadResponse {
   private String payload;

   public final String getPayload() {
      return this.payload;
   }

   public static final class PayloadResponseFactory implements ResponseFactory {
      public static final PayloadResponseFactory instance = new PayloadResponseFactory();

      @Override
      public final PayloadResponse factory(Response response) {
         Intrinsics.checkNotNullParameter(response, "response");
         // No parsing or validation takes place, so the full text becomes the payload whatever its
         // format.
         return new PayloadResponse(response.getText());
      }

      private PayloadResponseFactory() {
      }
   }

   public PayloadResponse(String payload) {
      Intrinsics.checkNotNullParameter(payload, "payload");
      this.payload = payload;
   }
}
