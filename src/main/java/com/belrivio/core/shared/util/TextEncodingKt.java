package com.belrivio.core.shared.util;

import app.message.ByteMessage;

import com.belrivio.core.shared.textprotocol.charset.BELRIVIOEncoding;

import kotlin.jvm.internal.Intrinsics;

public abstract class TextEncodingKt {
    /**
     * Null arguments are rejected before the ByteMessage is built.
     */
    public static final ByteMessage toEncodedString(String str, BELRIVIOEncoding encoding) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        Intrinsics.checkNotNullParameter(encoding, "encoding");
        return new ByteMessage(str, encoding);
    }
    /**
     * Default-argument bridge: bit 0 of i set means encoding was omitted, so the shared default
     * encoding is used.
     */
    public static /* synthetic */ ByteMessage toEncodedString$default(String str, BELRIVIOEncoding encoding, int i, Object o) {
        if ((i & 1) != 0) {
            encoding = ByteMessage.Companion.getDefaultEncoding();
        }
        return toEncodedString(str, encoding);
    }
    public static final byte[] encode(String str, BELRIVIOEncoding encoding) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        Intrinsics.checkNotNullParameter(encoding, "encoding");
        return BELRIVIOEncoding.Companion.encode(str, encoding);
    }
    /**
     * Same rule as above: bit 0 of i stands for the omitted encoding.
     */
    public static /* synthetic */ byte[] encode$default(String str, BELRIVIOEncoding encoding, int i, Object o) {
        if ((i & 1) != 0) {
            encoding = ByteMessage.Companion.getDefaultEncoding();
        }
        return encode(str, encoding);
    }
    
    public static final String decode(byte[] byteArray, BELRIVIOEncoding encoding) {
        Intrinsics.checkNotNullParameter(byteArray, "byteArray");
        Intrinsics.checkNotNullParameter(encoding, "encoding");
        return BELRIVIOEncoding.Companion.decode(byteArray, encoding);
    }
    /**
     * encoding is the second declared parameter here, after byteArray, so its default flag is bit
     * 1 (value 2).
     */
    public static /* synthetic */ String decode$default(byte[] byteArray, BELRIVIOEncoding encoding, int i, Object o) {
        if ((i & 2) != 0) {
            encoding = ByteMessage.Companion.getDefaultEncoding();
        }
        return decode(byteArray, encoding);
    }
}
