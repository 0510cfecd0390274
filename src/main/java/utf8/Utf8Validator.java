/*
 * Checks that a byte range is well-formed UTF-8, and can resume that check across range
 * boundaries. findMalformedIndex skips leading ASCII and hands the rest to scanMultiByte, which
 * walks one sequence at a time. When a sequence is cut off at the range end, partialSequenceCheck
 * packs it into an int state. continueValidation takes such a state along with the next range,
 * finishes the held sequence, then scans the remainder. isWellFormed and isWellFormedRange accept
 * only 0, so a range ending mid-sequence fails them.
 */
package utf8;

/**
 * UTF-8 validation. The scanning methods return 0 for well-formed input, -1 for malformed
 * input, or a packed state describing an incomplete sequence at the end of the range.
 */
abstract class Utf8Validator {
   /**
    * The state is the lead byte itself, between -128 and -12, so it is never 0 or -1; leads above
    * -12 (0xF4) begin no valid sequence and give -1.
    */
   private static int checkSingleByte(int leadByte) {
      return leadByte > -12 ? -1 : leadByte;
   }

   /**
    * Puts the lead in bits 0 to 7 and the complemented second byte in bits 8 to 15; the
    * sign-extension bits cancel in the XOR, leaving a positive int. For -16 (0xF0) and -112 (0x90)
    * the state is 0x6FF0, or 28656. Complementing keeps that slot nonzero for any continuation
    * byte, so zero there means the slot is empty.
    */
   private static int checkTwoBytes(int byte1, int byte2) {
      int result;
      if (byte1 <= -12 && byte2 <= -65) {
         result = byte1 ^ byte2 << 8;
      } else {
         result = -1;
      }

      return result;
   }

   /**
    * Adds the third byte unchanged in bits 16 to 23 and leaves the top byte all ones, so a
    * three-byte state is negative, while a two-byte state has 0 in those bits.
    */
   private static int checkThreeBytes(int byte1, int byte2, int byte3) {
      int result;
      if (byte1 <= -12 && byte2 <= -65 && byte3 <= -65) {
         result = byte1 ^ byte2 << 8 ^ byte3 << 16;
      } else {
         result = -1;
      }

      return result;
   }

   // Packs the bytes of a sequence that is cut off at endIndex into a state value.
   private static int partialSequenceCheck(byte[] byteArray, int startIndex, int endIndex) {
      // startIndex is one past the lead, so endIndex - startIndex counts the trailing bytes
      // already in the range.
      int byte1 = byteArray[startIndex - 1];
      switch(endIndex - startIndex) {
      case 0:
         return checkSingleByte(byte1);
      case 1:
         return checkTwoBytes(byte1, byteArray[startIndex]);
      case 2:
         return checkThreeBytes(byte1, byteArray[startIndex], byteArray[startIndex + 1]);
      default:
         throw new AssertionError();
      }
   }

   public static boolean isWellFormed(byte[] byteArray) {
      return isWellFormedRange(byteArray, 0, byteArray.length);
   }

   public static boolean isWellFormedRange(byte[] byteArray, int index, int limit) {
      return findMalformedIndex(byteArray, index, limit) == 0;
   }

   // Resumes validation from a state returned by an earlier call for a preceding range.
   public static int continueValidation(int state, byte[] bytes, int index, int limit) {
      int result;
      // A state of 0 means nothing is held, and an empty range returns a held state unchanged. A
      // state of -1 stays -1: its low byte -1 takes the four-byte path, where every exit rejects
      // it.
      if (state != 0) {
         if (index >= limit) {
            result = state;
            return result;
         }

         int byte1 = (byte)state;
         if (byte1 < -32) {
            // Rejects leads below -62 (0xC2), including a stray continuation byte that
            // scanMultiByte returned as a state at a range end.
            if (byte1 < -62) {
               result = -1;
               return result;
            }

            if (bytes[index++] > -65) {
               result = -1;
               return result;
            }
         } else if (byte1 < -16) {
            byte byte2 = (byte)(~(state >> 8));
            // A zero slot means only the lead was held, so the second byte comes from this range;
            // if that empties the range, the state is repacked with two bytes.
            if (byte2 == 0) {
               int readIndex = index;
               index = index + 1;
               byte2 = bytes[readIndex];
               if (index >= limit) {
                  result = checkTwoBytes(byte1, byte2);
                  return result;
               }
            }

            if (byte2 > -65 || byte1 == -32 && byte2 < -96 || byte1 == -19 && byte2 >= -96) {
               result = -1;
               return result;
            }

            if (bytes[index++] > -65) {
               result = -1;
               return result;
            }
         } else {
            byte byte2 = (byte)(~(state >> 8));
            byte byte3;
            if (byte2 == 0) {
               int readIndex = index;
               index = index + 1;
               byte2 = bytes[readIndex];
               if (index >= limit) {
                  result = checkTwoBytes(byte1, byte2);
                  return result;
               }

               byte3 = 0;
            } else {
               byte3 = (byte)(state >> 16);
            }

            if (byte3 == 0) {
               int readIndex = index;
               index = index + 1;
               byte3 = bytes[readIndex];
               if (index >= limit) {
                  result = checkThreeBytes(byte1, byte2, byte3);
                  return result;
               }
            }

            if (byte2 > -65) {
               result = -1;
               return result;
            }

            // Rejects four-byte sequences outside the valid code point range
            int adjusted = byte2 + 112;
            if ((byte1 << 28) + adjusted >> 30 != 0 || byte3 > -65) {
               result = -1;
               return result;
            }

            int readIndex = index;
            index = index + 1;
            if (bytes[readIndex] > -65) {
               result = -1;
               return result;
            }
         }
      }

      result = findMalformedIndex(bytes, index, limit);
      return result;
   }

   /**
    * Returns 0, -1 or a packed state, not a byte position.
    */
   public static int findMalformedIndex(byte[] byteArray, int startIndex, int endIndex) {
      int index;
      for(index = startIndex; index < endIndex && byteArray[index] >= 0; ++index) {
      }

      int result;
      if (index >= endIndex) {
         result = 0;
         return result;
      }

      result = scanMultiByte(byteArray, index, endIndex);
      return result;
   }

   private static int scanMultiByte(byte[] byteArray, int startIndex, int endIndex) {
      while(true) {
         int index;
         if (startIndex < endIndex) {
            index = startIndex;
            ++startIndex;
            byte leadByte = byteArray[index];
            if (leadByte < 0) {
               if (leadByte < -32) {
                  if (startIndex >= endIndex) {
                     // A lead cut off at the end is returned as the state even when it is below
                     // -62; continueValidation rejects it on the next call.
                     return leadByte;
                  }

                  // Bytes -128 to -65 are stray continuation bytes, and -64 and -63 (0xC0, 0xC1)
                  // could only encode ASCII values, so all of them give -1, as does a next byte
                  // above -65.
                  if (leadByte < -62 || byteArray[startIndex++] > -65) {
                     return -1;
                  }
               } else if (leadByte < -16) {
                  if (startIndex >= endIndex - 1) {
                     return partialSequenceCheck(byteArray, startIndex, endIndex);
                  }

                  int secondIndex = startIndex++;
                  byte secondByte = byteArray[secondIndex];
                  // After lead -32 (0xE0) the second byte must be at least -96 (0xA0), which
                  // rejects overlong forms; after -19 (0xED) it must be below -96, which rejects
                  // surrogates.
                  if (secondByte > -65 || leadByte == -32 && secondByte < -96 || leadByte == -19 && secondByte >= -96 || byteArray[startIndex++] > -65) {
                     return -1;
                  }
               } else {
                  if (startIndex >= endIndex - 2) {
                     return partialSequenceCheck(byteArray, startIndex, endIndex);
                  }

                  int secondIndex = startIndex++;
                  int trailByte = byteArray[secondIndex];
                  if (trailByte <= -65) {
                     // Rejects four-byte sequences outside the valid code point range
                     int adjusted = trailByte + 112;
                     // With lead -12 (0xF4) and second byte -112 (0x90), adjusted is 0 and -12 <<
                     // 28 is 2^30, so the shift gives 1 and the sequence is rejected; lead -16
                     // (0xF0) with the same second byte gives 0 and passes.
                     if ((leadByte << 28) + adjusted >> 30 == 0) {
                        int thirdIndex = startIndex++;
                        if (byteArray[thirdIndex] <= -65 && byteArray[startIndex++] <= -65) {
                           continue;
                        }
                     }
                  }

                  return -1;
               }
            }

            continue;
         }

         index = 0;
         return index;
      }
   }
}
