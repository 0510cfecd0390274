package com.belrivio.core.shared.util;

import kotlin.jvm.internal.Intrinsics;

import kotlin.random.Random;

public final class RandomStringGenerator {
    public static final RandomStringGenerator INSTANCE = new RandomStringGenerator();
    private static final String ALPHABET = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private RandomStringGenerator() {
    }
    /**
     * Each character is drawn independently from the 36 digits and uppercase letters; zero gives
     * an empty string, a negative length throws.
     */
    public final String randomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(ALPHABET.charAt(Random.Default.nextInt(ALPHABET.length())));
        }
        String string = sb.toString();
        Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
        return string;
    }
}
