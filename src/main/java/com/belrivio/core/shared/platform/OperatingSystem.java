/*
 * Enumerates the operating systems and runtimes the code tells apart, plus UNKNOWN.
 */
package com.belrivio.core.shared.platform;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum OperatingSystem {
   UNKNOWN,
   WINDOWS_JVM,
   WINDOWS_NATIVE,
   MACOS,
   LINUX,
   ANDROID;

   /**
    * Holds every constant, in declaration order, as Kotlin EnumEntries.
    */
   private static final EnumEntries lookup = EnumEntriesKt.enumEntries(values());
}
