/*
 * An UnsupportedPackageException for empty packages, passing no causes or compatibility issues.
 */
package app.update.error

class EmptyPackageException(file: String, message: String = "We do not support empty packages", e: Throwable? = null) : UnsupportedPackageException(file, message, e)
