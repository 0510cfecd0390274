/*
 * Stores a Version as its string and decodes any string with isStringVersion set, so decoding
 * skips the strict format check. Because the leading 'v' is stripped at construction, "v1.2" is
 * written as "1.2".
 */
package com.belrivio.core.shared.util

import com.soywiz.korio.annotations.Keep
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Keep
object VersionSerializer : KSerializer<Version> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("Version", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): Version {
        return Version(decoder.decodeString(), true)
    }

    override fun serialize(encoder: Encoder, value: Version) {
        encoder.encodeString(value.toString())
    }
}
