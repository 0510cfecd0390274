package com.belrivio.ruleExecutor

import com.belrivio.barcode.Barcode
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * Rules that rewrite scanned barcodes, read from JSON: each rule is a regular expression that must
 * match the whole barcode and the replacement that takes its place ($1 etc. are groups).
 */
@Serializable
data class BarcodeRules(val rules: List<BarcodeRule> = emptyList()) {
    @Serializable
    data class BarcodeRule(val pattern: String, val replacement: String = "$0")

    companion object {
        private val json = Json { ignoreUnknownKeys = true; isLenient = true }

        fun fromString(text: String): BarcodeRules = json.decodeFromString(serializer(), text)
    }
}

object BarcodeRuleExecutor {
    /**
     * Applies the first rule that matches the barcode. Returns null when no rule matches.
     */
    fun parse(barcode: Barcode, rules: BarcodeRules): Barcode? {
        for (rule in rules.rules) {
            val regex = Regex(rule.pattern)
            val matcher = regex.toPattern().matcher(barcode.barcode)
            if (matcher.matches()) {
                val result = StringBuffer()
                matcher.appendReplacement(result, rule.replacement)
                matcher.appendTail(result)
                return barcode.copy(barcode = result.toString())
            }
        }
        return null
    }
}
