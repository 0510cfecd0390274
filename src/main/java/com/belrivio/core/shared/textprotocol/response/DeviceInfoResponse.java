/*
 * Parses a device info reply into a device type, unique id and serial number. The nested singleton
 * factory reads three fields from the response text, each preceded by a two-character length
 * prefix, and builds an immutable DeviceInfoResponse. A slicing error, a number error or a failed
 * length check each becomes a ProtocolException that carries the raw payload.
 */
package com.belrivio.core.shared.textprotocol.response;

import app.errors.ProtocolException;

import kotlin.jvm.internal.Intrinsics;

import app.codec.ByteCodec;

import app.message.ByteMessage;

public final class DeviceInfoResponse {
   private final String deviceType;
   private final String uniqueId;
   private final String serialNumber;

   public final String getSerialNumber() {
      return this.serialNumber;
   }

   public final String getUniqueId() {
      return this.uniqueId;
   }

   public static final class DeviceInfoResponseFactory implements ResponseFactory {
      public static final DeviceInfoResponseFactory instance = new DeviceInfoResponseFactory();

      // Layout: type length (2), type, serial length (2), serial, id length (2), id
      @Override
      public DeviceInfoResponse factory(Response response) {
         try {
            Intrinsics.checkNotNullParameter(response, "response");

            try {
               String text = response.getText();
               // For example, "03ABC02SN04ID01" with prefixes read as 3, 2 and 4 gives type "ABC"
               // at 2..5, serial "SN" at 7..9 and id "ID01" at 11..15.
               String field = text.substring(0, 2);
               Intrinsics.checkNotNullExpressionValue(field, "substring(...)");
               int typeLength = ByteCodec.parseInt(field);
               // Each prefix position depends on the lengths already read, so the three reads must
               // happen in this order.
               field = text.substring(2 + typeLength, 4 + typeLength);
               Intrinsics.checkNotNullExpressionValue(field, "substring(...)");
               int serialLength = ByteCodec.parseInt(field);
               field = text.substring(serialLength + (4 + typeLength), 6 + typeLength + serialLength);
               Intrinsics.checkNotNullExpressionValue(field, "substring(...)");
               int idLength = ByteCodec.parseInt(field);
               // Negative lengths and text too short for the type and serial fields fail here; a
               // too-short id field instead fails in substring below and is caught as an index
               // error.
               if (typeLength >= 0 && serialLength >= 0 && text.length() >= typeLength + serialLength + 4) {
                  String deviceType = text.substring(2, typeLength + 2);
                  Intrinsics.checkNotNullExpressionValue(deviceType, "substring(...)");
                  String uniqueId = text.substring(typeLength + serialLength + 6, typeLength + serialLength + idLength + 6);
                  Intrinsics.checkNotNullExpressionValue(uniqueId, "substring(...)");
                  String serialNumber = text.substring(typeLength + 4, typeLength + serialLength + 4);
                  Intrinsics.checkNotNullExpressionValue(serialNumber, "substring(...)");
                  return new DeviceInfoResponse(deviceType, uniqueId, serialNumber);
               } else {
                  ByteMessage message = response.getPayload();
                  throw new ProtocolException("wrong format for device info message", message, null);
               }
            } catch (IndexOutOfBoundsException indexError) {
               ByteMessage message = response.getPayload();
               throw new ProtocolException("wrong format for device info message", message, indexError);
            } catch (NumberFormatException numberError) {
               ByteMessage message = response.getPayload();
               throw new ProtocolException("wrong format for device info message", message, numberError);
            }
         } catch (Throwable error) {
            // ProtocolExceptions thrown above also reach this outer catch and are rethrown
            // unchanged, even though factory declares no checked exceptions.
            throw sneakyThrow(error);
         }
      }

      private DeviceInfoResponseFactory() {
      }

      // Rethrows checked exceptions without declaring them.
      private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
         // The cast is erased at runtime, so the original throwable is thrown as it is, and the
         // return type only lets callers write a throw expression.
         throw (T) thrown;
      }
   }

   public DeviceInfoResponse(String deviceType, String uniqueID, String serialNumber) {
      Intrinsics.checkNotNullParameter(deviceType, "deviceType");
      Intrinsics.checkNotNullParameter(uniqueID, "uniqueID");
      Intrinsics.checkNotNullParameter(serialNumber, "serialNumber");
      this.deviceType = deviceType;
      this.uniqueId = uniqueID;
      this.serialNumber = serialNumber;
   }
}
