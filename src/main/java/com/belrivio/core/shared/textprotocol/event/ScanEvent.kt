/*
 * Turns a generic scan event's payload into a barcode. Unless formatWithoutLength is set, the
 * two-byte length field at index 2 is skipped. When parseTagging is on, a two-byte type tag is
 * split off. The rest is decoded with the companion's standard encoding. Construction checks the
 * length field against the barcode bytes and throws WrappedException on a mismatch. Every derived
 * property is recomputed on each read, so setting parseTagging or rulesApplied later changes what
 * barcodeType, encodedBarcode and barcode return.
 */
package com.belrivio.core.shared.textprotocol.event

import com.belrivio.barcode.Barcode
import com.belrivio.barcode.BarcodeType
import com.belrivio.core.shared.textprotocol.charset.BELRIVIOEncoding
import com.belrivio.ruleExecutor.BarcodeRuleExecutor
import com.belrivio.ruleExecutor.BarcodeRules
import com.soywiz.korio.annotations.Keep
import app.errors.WrappedException
import app.message.ByteMessage

@Keep
open class ScanEvent(sender: Any, val genericEvent: Event, private val formatWithoutLength: Boolean = false, val continuousScanEvent: ContinuousScanEvent? = null) : Event(sender, genericEvent.eventName, genericEvent.eventCallback, genericEvent.eventPayload, genericEvent.time, genericEvent.eventId, genericEvent.isEventCRP) {

    constructor(sender: Any, genericEvent: Event) : this(sender, genericEvent, false)

    var parseTagging = false

    // on initialisation set to null, i.e. no rules applied
    var rulesApplied: BarcodeRules? = null

    /**
     * Recomputed on every read; when no rules are set, or the rule parser returns null, the
     * original barcode is returned.
     */
    open val barcode: Barcode
        get() {
            this.rulesApplied?.let {
                BarcodeRuleExecutor.parse(this.originalBarcode, it)?.let { return it }
            }
            return this.originalBarcode
        }

    /**
     * With the length field present, the slice drops the first four bytes: the two leading bytes
     * and the length field at indices 2..3. For example, a 9-byte payload yields its last 5 bytes.
     */
    protected open val barcodePayload: ByteMessage
        get() = if (formatWithoutLength)
            this.genericEvent.eventPayload
        else
            this.genericEvent.eventPayload.slice(LENGTH_FIELD_START_INDEX + LENGTH_FIELD_LENGTH..genericEvent.eventPayload.length - 1)

    /**
     * Stays null unless tagging is on and more than two bytes remain, so a payload that is only a
     * tag is left untagged and decoded whole.
     */
    val barcodeType: BarcodeType?
        get() = if (this.parseTagging && this.barcodePayload.length > LENGTH_FIELD_LENGTH)
            BarcodeType.getByType(this.barcodePayload.slice(0..LENGTH_FIELD_LENGTH - 1).toInt())
        else null

    open val encodedBarcode: ByteMessage
        get() {
            if (this.parseTagging && this.barcodePayload.length > LENGTH_FIELD_LENGTH) {
                return this.barcodePayload.slice(LENGTH_FIELD_LENGTH..this.barcodePayload.length - 1)
            }
            return this.barcodePayload
        }

    open val originalBarcode: Barcode
        get() = Barcode(this.encodedBarcode.decode(STANDARD_ENCODING), this.barcodeType)

    override fun sentryEventData(): String {
        return "ScanEvent: ${this.barcode} of type ${this.barcodeType} Rules: ${this.rulesApplied} ${super.sentryEventData()}"
    }

    /**
     * Example: a 9-byte payload leaves a 5-byte barcode, so the length field at indices 2..3 must
     * convert to 5 or this throws.
     */
    open fun validate() {
        if (!this.formatWithoutLength) {
            val length = this.genericEvent.eventPayload.slice(LENGTH_FIELD_START_INDEX..LENGTH_FIELD_START_INDEX + LENGTH_FIELD_LENGTH - 1).toInt()
            if (this.encodedBarcode.length != length) {
                throw WrappedException("Scan not valid ${this.genericEvent.eventPayload}. Wrong length $length vs. Barcode Length ${this.encodedBarcode.length} of ${this.barcode}")
            }
        }
    }

    /**
     * Runs after parseTagging has been initialised to false, so during construction the length
     * field is compared with everything after it, tag bytes included.
     */
    init {
        this.validate()
    }

    companion object : EventFactory, EventOptions {

        override fun name() = ScanEvent::class.simpleName!!
        override fun create(sender: Any, genericEvent: Event) = ScanEvent(sender, genericEvent)

        /**
         * Encoding scheme to determine correct decoding of event payload as string
         */
        public val standardEncoding: BELRIVIOEncoding
            get() = STANDARD_ENCODING

        fun defaultEncoding(): BELRIVIOEncoding = standardEncoding


        const val LENGTH_FIELD_START_INDEX = 2
        const val LENGTH_FIELD_LENGTH = 2
        private val scanEventTypeIdentifier = 0
        override val priority get() = scanEventTypeIdentifier
        override val isBlocking get() = false
        override val Type = this
        private var STANDARD_ENCODING: BELRIVIOEncoding = ByteMessage.defaultEncoding

        /**
         * Type is assigned above this block, so the options passed to EventParser are already set
         * when registration runs.
         */
        init {
            EventParser.registerEvent(Type)
        }

        fun defaultScanEventType(): EventOptions = Type
    }
}
