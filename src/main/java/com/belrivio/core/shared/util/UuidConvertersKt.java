package com.belrivio.core.shared.util;

import com.soywiz.korio.util.UUID;

import kotlin.jvm.internal.Intrinsics;

public abstract class UuidConvertersKt {
    /**
     * Both directions round-trip through the canonical string form, so the two types must agree on
     * that text.
     */
    public static final java.util.UUID toJavaUuid(UUID uuid) {
        Intrinsics.checkNotNullParameter(uuid, "<this>");
        String sUuid = uuid.toString();
        // fromString throws IllegalArgumentException if the text is not a valid UUID.
        java.util.UUID juuid = java.util.UUID.fromString(sUuid);
        Intrinsics.checkNotNullExpressionValue(juuid, "fromString(...)");
        return juuid;
    }
    public static final UUID toKorioUuid(java.util.UUID uuid) {
        Intrinsics.checkNotNullParameter(uuid, "<this>");
        UUID.Companion companion = UUID.Companion;
        String sUuid = uuid.toString();
        Intrinsics.checkNotNullExpressionValue(sUuid, "toString(...)");
        UUID korioUuid = companion.invoke(sUuid);
        return korioUuid;
    }
}
