package com.belrivio.core.shared.util;

public final class PackedVersion extends Version {
    /** Unpacks a version stored in an int as 8, 6, 12 and 6 bit parts into its dotted string form. */
    public PackedVersion(int version) {
        super((version >> 24) + "." + ((0xFC0000 & version) >> 18) + "." + ((0x3FFC0 & version) >> 6) + "." + (0x3F & version), false);
    }
}
