package app.scope;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Declaration order fixes each constant's ordinal and its place in values().
 */
public enum SourceKind {
    SOURCE,

    BINARY,

    RUNTIME;

    // Entries of this enum, built once from values().
    private static final EnumEntries lookup = EnumEntriesKt.enumEntries(values());
}
