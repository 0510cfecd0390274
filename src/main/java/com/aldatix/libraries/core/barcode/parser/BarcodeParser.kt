/*
 * Turns a scanned barcode string into an ElementValue: long GS1-128 style strings are split into
 * application identifiers and their values, while 13- and 14-character codes are handled by fixed
 * position rules. getResultOf rebuilds the identifier table, removes the parentheses of the
 * human-readable form and calls parse. parse loops with getBarcodeElement, which finds the next
 * identifier, and getCodeOf, which reads that identifier's value. Both helpers read and advance
 * the shared fromIndex, which parse resets to zero, so a scan must run start to finish before
 * another begins. Date values are turned into Calendar objects by getNormalizedDate, and numeric
 * fields into BigDecimal.
 */
package com.aldatix.libraries.core.barcode.parser

import app.datatype.ApplicationIdentifier
import app.datatype.ElementValue
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap
import kotlin.math.min

/**
 * to create a result object from the barcode, by parsing the barcode content
 */
object BarcodeParser {

    /**
     * Lookup table from identifier code to its definition, filled by prepareBarcodeElements; codes
     * ending in "d" are placeholder keys whose last digit varies in the scanned data.
     */
    private var barcodeElements = HashMap<String, ApplicationIdentifier>()

    /**
     * Prefix that some scanners put before GS1-128 data; parse drops its three characters before
     * scanning.
     */
    private const val ean128StartCode = "]C1"

    /**
     * ASCII group separator (0x1D), which ends a value that is shorter than its maximum length.
     */
    private const val groupSeparator = '\u001d'

    /**
     * Min and Max sizes of an application identifier
     */
    private const val  minLengthOfData = 1
    /**
     * Matches the longest key in the table (four characters, e.g. "310d" or "8001"), so every key
     * can be reached by the lookup loop.
     */
    private const val  maxLengthOfData = 4

    /**
     * Always a dot, so the text it helps build can be handed straight to BigDecimal, which needs a
     * dot whatever the device locale.
     */
    private const val localeIndependentDecimalSeparator = "."

    /**
     * Current read position in the barcode data
     */
    private var fromIndex = 0


    /**
     * Parses with SimpleDateFormat in the default locale and time zone; text that does not fit the
     * pattern throws ParseException, which getResultOf catches and turns into a raw-data result.
     */
    private fun date(from: String, pattern: String): Calendar {
        val sdf = SimpleDateFormat(pattern)
        val dayDate = sdf.parse(from)
        val cal = Calendar.getInstance()
        cal.time = dayDate
        return cal
    }

    /**
     * Moves the date to the last day of its month in place and returns the same object, e.g.
     * February 2024 becomes the 29th.
     */
    private fun endOfMonth(calendar: Calendar): Calendar {
        calendar?.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return calendar
    }
    
    /**
     * get an element from the hash map by taking the substring of the barcode
     */
    private fun getBarcodeElement(fromData: String, usingPlaceHolder: Boolean) : ApplicationIdentifier? {
        // Tries lengths 1 to 4 from the shortest, so the first key that matches wins and a
        // two-character code such as "10" is taken before any longer one.
        for (i in minLengthOfData..maxLengthOfData)  {
            // A length is tried only when at least one character would follow the identifier, so
            // an identifier at the very end of the data is never matched.
            if (fromIndex + i  < fromData.length) {
                val substring = fromData.substring(fromIndex, fromIndex + i )
                // Second pass: the last character is replaced by "d" so, e.g., "3102" looks up
                // "310d".
                val key = if (usingPlaceHolder) substring.dropLast(1) + "d" else substring
                val barcodeElement = barcodeElements[key]
                if (barcodeElement != null) {
                    if (usingPlaceHolder) {
                        // The replaced digit is kept as checkDigit; parse reads it as the number
                        // of decimal places, e.g. "3102" gives 2.
                        substring.lastOrNull()?.let {
                            val chekdigit = it.toString().toIntOrNull()
                            // This writes to the shared table entry, so the value stays on that
                            // entry until prepareBarcodeElements rebuilds the table.
                            barcodeElement.checkDigit = chekdigit ?: 0
                        }
                    }
                    // Moves the read position past the identifier so getCodeOf starts at the first
                    // value character.
                    fromIndex += i
                    return barcodeElement
                }
            }
        }
        // No exact key matched, so the same position is tried once more with placeholder keys
        // before giving up.
        if (usingPlaceHolder == false) {
            return getBarcodeElement(fromData, true)
        } else {
            // no identifier matched: skip ahead
            fromIndex += 3
            return null
        }
    }

    /**
     * Reads at most maxLength characters from fromIndex, or fewer when the data ends first, and
     * moves fromIndex past what was read.
     */
    private fun getCodeOf(data: String, from: ApplicationIdentifier): String? {
        var lengthOfData: Int = min(from.maxLength, (data.length - fromIndex))
        var value: String? = data.substring(fromIndex, fromIndex + lengthOfData)
        // When the flag is set, a group separator inside the window ends the value early. Example:
        // maxLength 20 and "ABC" + GS + "17…" gives "ABC" and moves fromIndex by 4, past the
        // separator.
        if (from.isFixedLength) {
            val groupSeperatorPos: Int = (value)!!.indexOf(groupSeparator)
            if (groupSeperatorPos != -1) {
                value = data.substring(fromIndex, fromIndex + groupSeperatorPos)
                // also consume the group separator
                lengthOfData = groupSeperatorPos + 1
            }
        }
        // Without a separator the whole window is consumed, so the next identifier must start
        // right after it.
        fromIndex += lengthOfData
        return value
    }

    /**
     * Accepts yyMMdd text and returns null for a missing value; a bad pattern throws from date.
     */
    private fun getNormalizedDate(dateString: String?): Calendar? {
        if (dateString == null)
            return null
        val day = dateString.substring(0, 2)
        if (day.contentEquals("00")) {
            val shorterDate = dateString.substring(2,6)
            return endOfMonth(date(shorterDate, "yyMM"))
        } else if (dateString.length > 3) {
            val month = dateString.substring(4, 6)
            if (month.contentEquals("00")) {
                val shorterDate = dateString.substring(0, 4)
                return endOfMonth(date(shorterDate, "yyMM"))
            }
        }
        // Ordinary case: the whole six-character string is read as yyMMdd.
        return date(dateString, "yyMMdd")
    }

    /**
     * Builds a map from identifier code (placeholder form for "d" keys) to value text, scanning
     * until fromIndex passes the end of the data.
     */
    private fun parse(data: String): Map<String, String> {

        val result = HashMap<String, String>()
        var value = data.takeWhile { true }
        if (data.startsWith(ean128StartCode))
            value = data.substring(3)

        var fromData = value

        // fromIndex is shared with the helpers, so it must start at zero for each new string.
        fromIndex = 0

        while (fromIndex < fromData.length) {
            // On a miss the helper has already moved fromIndex forward, so the loop goes on at the
            // new position.
            val barcodeElement: ApplicationIdentifier? = getBarcodeElement(fromData, usingPlaceHolder = false)
            if (barcodeElement != null) {
                var value = getCodeOf(fromData, barcodeElement)
                if (value != null) {
                    // Puts a decimal point before the last checkDigit characters. Example:
                    // identifier "3102" with value "001250" becomes "0012.50".
                    if (barcodeElement.checkDigit > 0) {
                        val numberDecimalPart = value.substring(0, value.length - barcodeElement.checkDigit)
                        val decimalPart = value.substring(value.length - barcodeElement.checkDigit, value.length)
                        value = numberDecimalPart + localeIndependentDecimalSeparator + decimalPart
                    }
                    // A second occurrence of the same identifier replaces the value stored for the
                    // first.
                    result[barcodeElement.applicationIdentifier] = value

                    // A value that used its full maximum length may still be followed by a group
                    // separator; removing it from fromData keeps the next lookup from starting on
                    // the separator. The dot added above is ignored when the length is compared.
                    if (fromIndex + 1 <= fromData.length -1)
                        if (value.replace(localeIndependentDecimalSeparator, "").length == barcodeElement.maxLength) {
                            val substring = fromData.substring(fromIndex, fromIndex + 1)
                            if (substring == groupSeparator.toString()) {
                                fromData = fromData.replaceRange(fromIndex, fromIndex + 1, "")
                            }
                        }
                }
                if (barcodeElement.isRequired && data.length != (barcodeElement.length + barcodeElement.maxLength)) {
                    result.clear()
                }
            }
        }
        return result
    }


    /**
     * Called at the start of every getResultOf, so each call starts from fresh entries and decimal
     * places left on an entry by an earlier scan are replaced.
     */
    private fun prepareBarcodeElements() {
        
        val numeric = ApplicationIdentifier.DataType.Numeric
        val alphaNumeric = ApplicationIdentifier.DataType.AlphaNumeric


        // In each row the first argument equals the map key, and the third argument equals the
        // key's character count.
        barcodeElements["00"] = ApplicationIdentifier("00", "SerialShippingContainerCode",2,  numeric, 18, false)
        barcodeElements["01"] = ApplicationIdentifier("01", "EAN-NumberOfTradingUnit",2,  numeric, 14, false)
        barcodeElements["02"] = ApplicationIdentifier("02","EAN-NumberOfTheWaresInTheShippingUnit",2,  numeric, 14, false)
        barcodeElements["10"] = ApplicationIdentifier("10", "Charge_Number",2,  alphaNumeric, 20, true)
        barcodeElements["11"] = ApplicationIdentifier("11", "ProducerDate_JJMMDD",2,  numeric, 6, false)
        barcodeElements["12"] = ApplicationIdentifier("12", "DueDate_JJMMDD", 2,  numeric, 6, false)
        barcodeElements["13"] = ApplicationIdentifier("13", "PackingDate_JJMMDD", 2,  numeric, 6, false)
        barcodeElements["15"] = ApplicationIdentifier("15", "MinimumDurabilityDate_JJMMDD", 2,  numeric, 6, false)
        barcodeElements["17"] = ApplicationIdentifier("17", "ExpiryDate_JJMMDD", 2,  numeric, 6, false)
        barcodeElements["20"] = ApplicationIdentifier("20", "ProductModel", 2,  numeric, 2, false)
        barcodeElements["21"] = ApplicationIdentifier("21", "SerialNumber",2,  alphaNumeric, 20, true)
        barcodeElements["22"] = ApplicationIdentifier("22","HIBCCNumber",2,  alphaNumeric, 29, false)
        barcodeElements["240"] = ApplicationIdentifier("240", "PruductIdentificationOfProducer",3,  alphaNumeric, 30, true)
        barcodeElements["241"] = ApplicationIdentifier("241", "CustomerPartsNumber", 3,  alphaNumeric, 30, true)
        barcodeElements["250"] = ApplicationIdentifier("250", "SerialNumberOfAIntegratedModule",3,  alphaNumeric, 30, true)
        barcodeElements["251"] = ApplicationIdentifier("251", "ReferenceToTheBasisUnit",3,  alphaNumeric, 30, true)
        barcodeElements["252"] = ApplicationIdentifier("252","GlobalIdentifierSerialisedForTrade",3,  numeric, 2, false)
        barcodeElements["30"] = ApplicationIdentifier("30", "AmountInParts",2,  numeric, 8, true)
        // Keys ending in "d" are never hit by the first lookup pass; getBarcodeElement reaches
        // them only through its placeholder pass.
        barcodeElements["310d"] = ApplicationIdentifier("310d", "NetWeight_Kilogram",4,  numeric, 6, false)
        barcodeElements["311d"] = ApplicationIdentifier("311d", "Length_Meter",4,  numeric, 6, false)
        barcodeElements["312d"] = ApplicationIdentifier("312d", "Width_Meter",4,  numeric, 6, false)
        barcodeElements["313d"] = ApplicationIdentifier("313d", "Heigth_Meter",4,  numeric, 6, false)
        barcodeElements["314d"] = ApplicationIdentifier("314d", "Surface_SquareMeter",4,  numeric, 6, false)
        barcodeElements["315d"] = ApplicationIdentifier("315d", "NetVolume_Liters",4,  numeric, 6, false)
        barcodeElements["316d"] = ApplicationIdentifier("316d", "NetVolume_CubicMeters",4,  numeric, 6, false)
        barcodeElements["320d"] = ApplicationIdentifier("320d", "NetWeight_Pounds",4,  numeric, 6, false)
        barcodeElements["321d"] = ApplicationIdentifier("321d", "Length_Inches",4,  numeric, 6, false)
        barcodeElements["322d"] = ApplicationIdentifier("322d", "Length_Feet",4,  numeric, 6, false)
        barcodeElements["323d"] = ApplicationIdentifier("323d", "Length_Yards",4,  numeric, 6, false)
        barcodeElements["324d"] = ApplicationIdentifier("324d", "Width_Inches",4,  numeric, 6, false)
        barcodeElements["325d"] = ApplicationIdentifier("325d", "Width_Feed",4,  numeric, 6, false)
        barcodeElements["326d"] = ApplicationIdentifier("326d", "Width_Yards",4,  numeric, 6, false)
        barcodeElements["327d"] = ApplicationIdentifier("327d", "Heigth_Inches",4,  numeric, 6, false)
        barcodeElements["328d"] = ApplicationIdentifier("328d", "Heigth_Feed",4,  numeric, 6, false)
        barcodeElements["329d"] = ApplicationIdentifier("329d", "Heigth_Yards",4,  numeric, 6, false)
        barcodeElements["330d"] = ApplicationIdentifier("330d", "GrossWeight_Kilogram",4,  numeric, 6, false)
        barcodeElements["331d"] = ApplicationIdentifier("331d", "Length_Meter",4,  numeric, 6, false)
        barcodeElements["332d"] = ApplicationIdentifier("332d", "Width_Meter",4,  numeric, 6, false)
        barcodeElements["333d"] = ApplicationIdentifier("333d", "Heigth_Meter",4,  numeric, 6, false)
        barcodeElements["334d"] = ApplicationIdentifier("334d", "Surface_SquareMeter",4,  numeric, 6, false)
        barcodeElements["335d"] = ApplicationIdentifier("335d", "GrossVolume_Liters",4,  numeric, 6, false)
        barcodeElements["336d"] = ApplicationIdentifier("336d", "GrossVolume_CubicMeters",4,  numeric, 6, false)
        barcodeElements["337d"] = ApplicationIdentifier("337d", "KilogramPerSquareMeter",4,  numeric, 6, false)
        barcodeElements["340d"] = ApplicationIdentifier("340d", "GrossWeight_Pounds",4,  numeric, 6, false)
        barcodeElements["341d"] = ApplicationIdentifier("341d", "Length_Inches",4,  numeric, 6, false)
        barcodeElements["342d"] = ApplicationIdentifier("342d", "Length_Feet",4,  numeric, 6, false)
        barcodeElements["343d"] = ApplicationIdentifier("343d", "Length_Yards",4,  numeric, 6, false)
        barcodeElements["344d"] = ApplicationIdentifier("344d", "Width_Inches",4,  numeric, 6, false)
        barcodeElements["345d"] = ApplicationIdentifier("345d", "Width_Feed",4,  numeric, 6, false)
        barcodeElements["346d"] = ApplicationIdentifier("346d", "Width_Yards",4,  numeric, 6, false)
        barcodeElements["347d"] = ApplicationIdentifier("347d", "Heigth_Inches",4,  numeric, 6, false)
        barcodeElements["348d"] = ApplicationIdentifier("348d", "Heigth_Feed",4,  numeric, 6, false)
        barcodeElements["349d"] = ApplicationIdentifier("349d", "Heigth_Yards",4,  numeric, 6, false)
        barcodeElements["350d"] = ApplicationIdentifier("350d", "Surface_SquareInches",4,  numeric, 6, false)
        barcodeElements["351d"] = ApplicationIdentifier("351d", "Surface_SquareFeet",4,  numeric, 6, false)
        barcodeElements["352d"] = ApplicationIdentifier("352d", "Surface_SquareYards",4,  numeric, 6, false)
        barcodeElements["353d"] = ApplicationIdentifier("353d", "Surface_SquareInches",4,  numeric, 6, false)
        barcodeElements["354d"] = ApplicationIdentifier("354d", "Surface_SquareFeed",4,  numeric, 6, false)
        barcodeElements["355d"] = ApplicationIdentifier("355d", "Surface_SquareYards",4,  numeric, 6, false)
        barcodeElements["356d"] = ApplicationIdentifier("356d", "NetWeight_TroyOunces",4,  numeric, 6, false)
        barcodeElements["357d"] = ApplicationIdentifier("357d", "NetVolume_Ounces",4,  numeric, 6, false)
        barcodeElements["360d"] = ApplicationIdentifier("360d", "NetVolume_Quarts",4,  numeric, 6, false)
        barcodeElements["361d"] = ApplicationIdentifier("361d", "NetVolume_Gallonen",4,  numeric, 6, false)
        barcodeElements["362d"] = ApplicationIdentifier("362d", "GrossVolume_Quarts",4,  numeric, 6, false)
        barcodeElements["363d"] = ApplicationIdentifier("363d", "GrossVolume_Gallonen",4,  numeric, 6, false)
        barcodeElements["364d"] = ApplicationIdentifier("364d", "NetVolume_CubicInches",4,  numeric, 6, false)
        barcodeElements["365d"] = ApplicationIdentifier("365d", "NetVolume_CubicFeet",4,  numeric, 6, false)
        barcodeElements["366d"] = ApplicationIdentifier("366d", "NetVolume_CubicYards",4,  numeric, 6, false)
        barcodeElements["367d"] = ApplicationIdentifier("367d", "GrossVolume_CubicInches",4,  numeric, 6, false)
        barcodeElements["368d"] = ApplicationIdentifier("368d", "GrossVolume_CubicFeet",4,  numeric, 6, false)
        barcodeElements["369d"] = ApplicationIdentifier("369d", "GrossVolume_CubicYards",4,  numeric, 6, false)
        barcodeElements["37"] = ApplicationIdentifier("37","QuantityInParts", 2,  numeric, 8, true)
        barcodeElements["390d"] = ApplicationIdentifier("390d", "AmountDue_DefinedValutaBand",4,  numeric, 15, true)
        barcodeElements["391d"] = ApplicationIdentifier("391d", "AmountDue_WithISOValutaCode",4,  numeric, 18, true)
        barcodeElements["392d"] = ApplicationIdentifier("392d", "BePayingAmount_DefinedValutaBand",4,  numeric, 15, true)
        barcodeElements["393d"] = ApplicationIdentifier("393d", "BePayingAmount_WithISOValutaCode",4,  numeric, 18, true)
        barcodeElements["400"] = ApplicationIdentifier("400", "JobNumberOfGoodsRecipient",3,  alphaNumeric, 30, true)
        barcodeElements["401"] = ApplicationIdentifier("401", "ShippingNumber",3,  alphaNumeric, 30, true)
        barcodeElements["402"] = ApplicationIdentifier("402", "DeliveryNumber",3,  numeric, 17, false)
        barcodeElements["403"] = ApplicationIdentifier("403","RoutingCode",3,  alphaNumeric, 30, true)
        barcodeElements["410"] = ApplicationIdentifier("410","EAN_UCC_GlobalLocationNumber(GLN)_GoodsRecipient",3,  numeric, 13, false)
        barcodeElements["411"] = ApplicationIdentifier("411","EAN_UCC_GlobalLocationNumber(GLN)_InvoiceRecipient",3,  numeric, 13, false)
        barcodeElements["412"] = ApplicationIdentifier("412","EAN_UCC_GlobalLocationNumber(GLN)_Distributor",3,  numeric, 13, false)
        barcodeElements["413"] = ApplicationIdentifier("413","EAN_UCC_GlobalLocationNumber(GLN)_FinalRecipient",3,  numeric, 13, false)
        barcodeElements["414"] = ApplicationIdentifier("414","EAN_UCC_GlobalLocationNumber(GLN)_PhysicalLocation",3,  numeric, 13, false)
        barcodeElements["415"] = ApplicationIdentifier("415","EAN_UCC_GlobalLocationNumber(GLN)_ToBilligParticipant",3,  numeric, 13, false)
        barcodeElements["420"] = ApplicationIdentifier("420","ZipCodeOfRecipient_withoutCountryCode",3,  alphaNumeric, 20, true)
        barcodeElements["421"] = ApplicationIdentifier("421","ZipCodeOfRecipient_withCountryCode",3,  alphaNumeric, 12, true)
        barcodeElements["422"] = ApplicationIdentifier("422","BasisCountryOfTheWares_ISO3166Format",3,  numeric, 3, false)
        barcodeElements["7001"] = ApplicationIdentifier("7001", "Nato Stock Number",4,  numeric, 13, false)
        barcodeElements["8001"] = ApplicationIdentifier("8001", "RolesProducts",4,  numeric, 14, false)
        barcodeElements["8002"] = ApplicationIdentifier("8002","SerialNumberForMobilePhones",4,  alphaNumeric, 20, true)
        barcodeElements["8003"] = ApplicationIdentifier("8003", "GlobalReturnableAssetIdentifier",4,  alphaNumeric, 34, true)
        barcodeElements["8004"] = ApplicationIdentifier("8004", "GlobalIndividualAssetIdentifier",4,  numeric, 30, true)
        barcodeElements["8005"] = ApplicationIdentifier("8005", "SalesPricePerUnit",4,  numeric, 6, false)
        barcodeElements["8006"] = ApplicationIdentifier("8006", "IdentifikationOfAProductComponent",4,  numeric, 18, false)
        barcodeElements["8007"] = ApplicationIdentifier("8007", "IBAN",4,  alphaNumeric, 30, true)
        barcodeElements["8008"] = ApplicationIdentifier("8008", "DataAndTimeOfManufacturing",4,  numeric, 12, true)
        barcodeElements["8018"] = ApplicationIdentifier("8018","GlobalServiceRelationNumber",4,  numeric, 18, false)
        barcodeElements["8020"] = ApplicationIdentifier("8020","NumberBillCoverNumber",4,  alphaNumeric, 25, false)
        barcodeElements["8100"] = ApplicationIdentifier("8100","CouponExtendedCode_NSC_offerCcode",4,  numeric, 10, false)
        barcodeElements["8101"] = ApplicationIdentifier("8101","CouponExtendedCode_NSC_offerCcode_EndOfOfferCode",4,  numeric, 14, false)
        barcodeElements["8102"] = ApplicationIdentifier("8102","CouponExtendedCode_NSC",4,  numeric, 6, false)
        barcodeElements["90"] = ApplicationIdentifier("90","InformationForBilateralCoordinatedApplications",2,  alphaNumeric, 30, true)
        barcodeElements["99"] = ApplicationIdentifier("99","IntelligentMailContainerBarcode", 2,  alphaNumeric, 12, false)
        // A three-character placeholder key: data starting with "92" followed by a digit maps here
        // through the placeholder pass at length 3.
        barcodeElements["92d"] = ApplicationIdentifier("92d","BaseQuantityForCounting", 3,  numeric, 9, false)
    }



    /**
     * Takes a raw scan and always returns an ElementValue; when no rule applies, or parsing fails,
     * code and suffix both hold the unchanged input.
     */
    fun getResultOf(data: String): ElementValue? {
        // The table is rebuilt before every parse, which clears decimal places set on entries by
        // an earlier call.
        prepareBarcodeElements()
        // Strings longer than 14 characters are treated as identifier/value data, and shorter ones
        // go to the fixed-length branches below.
        if (data.length > 14) {
            // Removes the parentheses of the printed form, so "(01)0401…" is read as "010401…".
            var parseThis = data.replace("(", "", true)
            parseThis = parseThis.replace(")", "", true)
            parseThis = parseThis.replace("\u00C2\u00A0", "")

            try {
                // Any exception thrown while parsing or converting, such as a date that does not
                // fit its pattern or a value that BigDecimal cannot read, ends in the catch below.
                val result = parse(parseThis)
                // The fields of the result are taken from fixed identifier codes; any code not
                // present leaves its field null.
                if (result.isNotEmpty()) {
                    val exipryDate = getNormalizedDate(result["17"])?.time
                    val dueDate = getNormalizedDate(result["15"])?.time
                    val articleNumber = result["01"] ?: result["02"]
                    val chargeNumber = result["10"]
                    // Placeholder values already hold a dot from parse, so BigDecimal receives
                    // text such as "0012.50".
                    val netWeight = result["310d"]?.let { BigDecimal(it) }
                    val amount = result["37"]?.let { BigDecimal(it) }
                    val eanNumber = result["02"]
                    val bestBeforeDate = result["00"]
                    val baseQuantityForCounting =  result["92d"]?.let { BigDecimal(it) }

                    return ElementValue(
                        code = articleNumber,
                        label = chargeNumber,
                        createdAt = exipryDate,
                        minValue = netWeight,
                        maxValue = amount,
                        expiresAt = dueDate,
                        unit = eanNumber,
                        format = bestBeforeDate,
                        suffix = data,
                        scale = baseQuantityForCounting
                    )
                }

            } catch (e: Exception) {
                return ElementValue(
                    code = data,
                    suffix = data
                )
            }
            // Reached when parsing ends with an empty map, for example when no known identifier
            // was found.
            return ElementValue(
                code = data,
                suffix = data
            )
        } else if (data.length == 13 && (data.startsWith("2") || data.startsWith("02"))) {
            // Characters 6 and 12 are skipped; neither is used by this branch.
            val eanNumber = data.substring(0, 6)
            val shortenedEANNumber = data.substring(7, 12)
            // Example: "2001234005678" gives the prefix "200123" and the digits "00567", which
            // become "00.567" and then 0.567.
            val numberDecimalPart = shortenedEANNumber.substring(0,  shortenedEANNumber.length - 3)
            val decimalPart = shortenedEANNumber.substring(shortenedEANNumber.length - 3, shortenedEANNumber.length)
            try {
                val shortenedNumberString = numberDecimalPart + "." + decimalPart
                val shortNumber = BigDecimal(shortenedNumberString)
                return ElementValue(
                    code = data,
                    minValue = shortNumber,
                    prefix = eanNumber,
                    suffix = data
                )
            }
            catch (e : Exception) {
                // BigDecimal refuses text that is not a number, e.g. letters in those positions,
                // so the raw input is returned instead.
                return ElementValue(
                    code = data,
                    suffix = data
                )
            }
        } else if (data.length == 14 && data.startsWith("0")){
            val codeSernr = data.substring(1)
            return ElementValue(
                code = data,
                prefix = codeSernr,
                suffix = data
            )
        } else {
            // Any other length or leading character is passed through unchanged.
            return ElementValue(
                code = data,
                suffix = data
            )
        }
    }
}
