/*
 * Turns a compatibility issue into text through its toString, either as a function value or via
 * describe.
 */
package com.belrivio.core.shared.textprotocolapi.softwareupdate.strategy

import com.belrivio.core.shared.textprotocolapi.softwareupdate.model.CompatibilityIssue

object IssueToText : (CompatibilityIssue) -> CharSequence {
    override fun invoke(issue: CompatibilityIssue): CharSequence = describe(issue)

    fun describe(issue: CompatibilityIssue): CharSequence = issue.toString()
}
