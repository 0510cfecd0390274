/*
 * A throwable for a software file that is not supported. Besides the single chained cause e, it
 * can carry several causes and a set of compatibility issues.
 */
package app.update.error

import com.belrivio.core.shared.textprotocolapi.softwareupdate.model.CompatibilityIssue

open class UnsupportedPackageException(file: String, message: String = "Software file $file unsupported", e: Throwable? = null, val causes: Collection<Throwable>? = null, val compatibilityIssues: Set<CompatibilityIssue>? = null) : Throwable(message, e)
