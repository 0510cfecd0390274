package app.scope;

import enums.EnumEntries;
import enums.EnumEntriesFactory;

/**
 * Declaration order fixes each constant's ordinal and its place in values().
 */
public enum SourceKind {
    SOURCE,

    BINARY,

    RUNTIME;

    // Entries of this enum, built once from values().
    private static final EnumEntries lookup = EnumEntriesFactory.fromValues(values());
}
