package app.update.model

/** Content format of a firmware file in an update package. */
enum class FileFormat {
    BINARY, INTEL_HEX
}
