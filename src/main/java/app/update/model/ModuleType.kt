package app.update.model

/** Where a compatibility issue of an update lies: the app, the device hardware or a package. */
enum class ModuleType {
    APP, HARDWARE, PACKAGE
}
