package com.belrivio.core.shared.platform;

import h5.EnumEntries;
import h5.EnumEntriesKt;

/**
 * Operating systems a PlatformHost can report. Reordering the constants changes their ordinals.
 */
public enum OperatingSystem {
   UNKNOWN,
   WINDOWS_JVM,
   WINDOWS_NATIVE,
   MACOS,
   LINUX,
   ANDROID;

   private static final EnumEntries lookup = EnumEntriesKt.enumEntries(values());
}
