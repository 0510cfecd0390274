/*
 * Helpers that turn strings into BELRIVIOEncoding bytes or ByteMessages and bytes back into
 * strings; encode and decode delegate to BELRIVIOEncoding, the other two to ByteMessage
 * constructors.
 */
@file:JvmName("TextEncodingKt")

package com.belrivio.core.shared.util

import app.message.ByteMessage
import com.belrivio.core.shared.textprotocol.charset.BELRIVIOEncoding

/**
 * Without an encoding the shared default encoding is used.
 */
fun String.toEncodedString(encoding: BELRIVIOEncoding = ByteMessage.defaultEncoding): ByteMessage {
    return ByteMessage(this, encoding)
}

fun String.encode(encoding: BELRIVIOEncoding = ByteMessage.defaultEncoding): ByteArray {
    return BELRIVIOEncoding.toByteArray(this, encoding)
}

/**
 * Unlike its neighbours this is a plain function, not an extension.
 */
fun decode(byteArray: ByteArray, encoding: BELRIVIOEncoding = ByteMessage.defaultEncoding): String {
    return BELRIVIOEncoding.fromByteArray(byteArray, encoding)
}

fun ByteArray.toByteMessage(): ByteMessage = ByteMessage(this)
