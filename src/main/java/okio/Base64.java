/*
 * Converts between bytes and Base64 text. decode accepts standard and URL-safe characters mixed in
 * one input, skips whitespace, and returns null when the text cannot be decoded. encode maps each
 * 3-byte group to 4 characters through whichever alphabet is passed, and encode$default picks the
 * standard one. Both alphabets are built once as UTF-8 byte arrays in the static block.
 */
package okio;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class Base64 {
    private static final byte[] STANDARD_ALPHABET;
    private static final byte[] URL_SAFE_ALPHABET;

    static {
        ByteString.Companion companion = ByteString.Companion;
        STANDARD_ALPHABET = companion.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").getData$okio();
        URL_SAFE_ALPHABET = companion.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_").getData$okio();
    }

    /** Decodes standard or URL-safe Base64; returns null on invalid input. */
    @Nullable
    public static final byte[] decode(@NotNull String str) {
        // For example, "TWE=" trims to T, W, E (values 19, 22, 4), and those three leftover
        // characters give the two bytes 77 and 97. Empty or all-padding input returns an empty
        // array.
        Intrinsics.checkNotNullParameter(str, "<this>");
        // Ignore trailing padding and whitespace.
        int length = str.length();
        // Any count of trailing padding is removed, so "TWE===" decodes the same as "TWE=".
        while (length > 0) {
            char charAt = str.charAt(length - 1);
            if (charAt != '=' && charAt != '\n' && charAt != '\r' && charAt != ' ' && charAt != '\t') {
                break;
            }
            length--;
        }
        // Upper bound on the output size, computed in long so length * 6 cannot overflow. Interior
        // whitespace counts here but yields no bytes, which is why the result may be trimmed
        // later.
        int limit = (int) (length * 6L / 8L);
        byte[] out = new byte[limit];
        int inCount = 0;
        int word = 0;
        int outCount = 0;
        for (int pos = 0; pos < length; pos++) {
            int ch = str.charAt(pos);
            int bits;
            if (65 <= ch && ch < '[') {
                bits = ch - 'A';
            } else if (97 <= ch && ch < '{') {
                // Lowercase letters start at 26: 'a' is 97 and 97 - 'G' (71) = 26.
                bits = ch - 'G';
            } else if (48 <= ch && ch < ':') {
                // Digits start at 52: '0' is 48 and 48 + 4 = 52.
                bits = ch + 4;
            } else if (ch == '+' || ch == '-') {
                bits = 62;
            } else if (ch == '/' || ch == '_') {
                bits = 63;
            } else {
                // Any other character, including padding inside the text, makes the input invalid.
                if (ch != '\n' && ch != '\r' && ch != ' ' && ch != '\t') {
                    return null;
                }
                continue;
            }
            // word gains 6 bits per character; only its low 24 bits are read when a group
            // completes, so bits shifted past them do not matter.
            word = (word << 6) | bits;
            inCount++;
            // Every four characters yield three bytes.
            if (inCount % 4 == 0) {
                out[outCount++] = (byte) (word >> 16);
                out[outCount++] = (byte) (word >> 8);
                out[outCount++] = (byte) word;
            }
        }
        int tail = inCount % 4;
        // A single leftover character holds only 6 bits, not enough for a byte, so that case
        // returns null.
        if (tail != 1) {
            if (tail == 2) {
                // Two leftover characters hold 12 bits; shifting left 12 and then right 16 yields
                // their top 8 bits as one byte.
                out[outCount++] = (byte) ((word << 12) >> 16);
            } else if (tail == 3) {
                // Three leftover characters hold 18 bits; shifting by 6 aligns them like a full
                // group, so the top two bytes are taken.
                int shifted = word << 6;
                out[outCount++] = (byte) (shifted >> 16);
                out[outCount++] = (byte) (shifted >> 8);
            }
            // Returns the buffer itself when it is fully used, otherwise a trimmed copy.
            if (outCount == limit) {
                return out;
            }
            byte[] trimmed = Arrays.copyOf(out, outCount);
            Intrinsics.checkNotNullExpressionValue(trimmed, "copyOf(this, newSize)");
            return trimmed;
        }
        return null;
    }

    /**
     * Kotlin default-argument bridge: bit 1 of mask means the caller omitted map, so the standard
     * alphabet is used; the last argument is ignored.
     */
    public static String encode$default(byte[] data, byte[] map, int mask, Object unused) {
        if ((mask & 1) != 0) {
            map = STANDARD_ALPHABET;
        }
        return encode(data, map);
    }

    /**
     * Output length is ((n + 2) / 3) * 4, so 4 input bytes give 8 characters: one full group plus
     * a padded tail.
     */
    @NotNull
    public static final String encode(@NotNull byte[] data, @NotNull byte[] map) {
        Intrinsics.checkNotNullParameter(data, "<this>");
        Intrinsics.checkNotNullParameter(map, "map");
        byte[] out = new byte[((data.length + 2) / 3) * 4];
        // end rounds the length down to a multiple of 3, so the loop reads only complete groups.
        int end = data.length - (data.length % 3);
        int index = 0;
        int outIndex = 0;
        while (index < end) {
            byte b0 = data[index];
            byte b1 = data[index + 1];
            byte b2 = data[index + 2];
            index += 3;
            out[outIndex] = map[(b0 & 0xff) >> 2];
            out[outIndex + 1] = map[((b0 & 3) << 4) | ((b1 & 0xff) >> 4)];
            out[outIndex + 2] = map[((b1 & 0xf) << 2) | ((b2 & 0xff) >> 6)];
            out[outIndex + 3] = map[b2 & 0x3f];
            outIndex += 4;
        }
        int remaining = data.length - end;
        // Two leftover bytes give three characters and one padding byte, one leftover gives two
        // characters and two padding bytes, and zero adds nothing.
        if (remaining != 1) {
            if (remaining == 2) {
                byte b0 = data[index];
                byte b1 = data[index + 1];
                out[outIndex] = map[(b0 & 0xff) >> 2];
                out[outIndex + 1] = map[((b0 & 3) << 4) | ((b1 & 0xff) >> 4)];
                out[outIndex + 2] = map[(b1 & 0xf) << 2];
                out[outIndex + 3] = 61;
            }
        } else {
            byte b0 = data[index];
            out[outIndex] = map[(b0 & 0xff) >> 2];
            out[outIndex + 1] = map[(b0 & 3) << 4];
            out[outIndex + 2] = 61;
            out[outIndex + 3] = 61;
        }
        return JvmPlatform.toUtf8String(out);
    }

    /**
     * Returns the shared array itself, so writing into it changes the alphabet for every later
     * user.
     */
    public static final byte[] getUrlSafeAlphabet() {
        return URL_SAFE_ALPHABET;
    }
}
