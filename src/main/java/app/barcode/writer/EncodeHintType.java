/*
 * Names thirteen encoding hint keys as enum constants; the enum holds no values or behaviour of
 * its own.
 */
package app.barcode.writer;

public enum EncodeHintType {
    ERROR_CORRECTION,

    CHARACTER_SET,

    DATA_MATRIX_SHAPE,

    MIN_SIZE,

    MAX_SIZE,

    MARGIN,

    PDF417_COMPACT,

    PDF417_COMPACTION,

    PDF417_DIMENSIONS,

    AZTEC_LAYERS,

    QR_VERSION,

    QR_MASK_PATTERN,

    GS1_FORMAT,
    ;

}
