/*
 * Shows the barcode of the latest scan event in a cell, with characters from SPECIAL_CHARS
 * removed, and can switch back to the text last assigned from outside after timeToShowBarcode
 * seconds. Scans arrive through didReceiveEvent, or through didAttach when the device's last scan
 * differs from the one already shown. Both paths build the string in generateBarcodeString, write
 * it to value and start the reset task. The value setter tells barcode writes from outside writes
 * by the one-shot willSetBarcode flag, which must be set true right before each barcode
 * assignment. Otherwise the barcode would be saved as defaultText.
 */
package com.belrivio.core.shared.layout.element

import com.belrivio.core.shared.layout.inflater.ElementFactory
import com.belrivio.core.shared.layout.inflater.InflatableView
import com.belrivio.core.shared.layout.inflater.NoInflation
import com.belrivio.core.shared.platform.CoroutineLogger
import com.belrivio.core.shared.promise.Task
import com.belrivio.core.shared.textprotocol.event.Event
import com.belrivio.core.shared.textprotocol.event.ScanEvent
import com.belrivio.core.shared.util.encode
import com.soywiz.klock.DateTime
import com.soywiz.korio.annotations.Keep

@Keep
public class ScanResult : Cell {
    /**
     * Kept so that toggling applyRule can re-render the same scan, and so didAttach can skip a
     * scan that is already shown.
     */
    @NoInflation
    private var lastScanEvent: ScanEvent? = null

    /**
     * The last value written while willSetBarcode was false; the reset task restores it.
     */
    @NoInflation
    private var defaultText: String? = null

    /**
     * The string built when applyRule changes; the reset task also counts it as the barcode still
     * showing.
     */
    @NoInflation
    private var barcodeSet: String? = null

    /**
     * Cleared by every outside write to value, which turns a pending reset into a no-op.
     */
    @NoInflation
    private var barcodeWasSet: DateTime? = null

    /**
     * Time to show the barcode in seconds.
     */
    public var timeToShowBarcode: Int? = null

    /**
     * Cancelled by each new scan and by each outside write to value.
     */
    @NoInflation
    private var resetTask: Task<*>? = null

    public var applyRule: Boolean = false
        set(applyRule) {
            // Assigning the same flag again does nothing, so there is no redundant re-render.
            if (field == applyRule)
                return

            field = applyRule
            // When the default text is showing, the new rule only affects the next scan.
            if (!this.defaultTextIsShowing) {
                this.lastScanEvent?.let { scanEvent ->
                    this.barcodeSet = this.generateBarcodeString(scanEvent, applyRule)
                    this.willSetBarcode = true
                    // The reset timer from the scan is not restarted here; barcodeSet lets that
                    // running task recognise this text.
                    this.value = this.barcodeSet!!
                }
            }
        }

    override var value: String
        get() = super.value
        set(value) {
            super.value = value
            if (!this.willSetBarcode) {
                this.defaultText = value
                this.barcodeWasSet = null
                this.resetTask?.cancel()
            }
            // Clearing the flag after every write means it covers exactly one assignment.
            this.willSetBarcode = false
        }

    @NoInflation
    private var willSetBarcode: Boolean = false

    /**
     * Before any outside write, defaultText is null, so this is false.
     */
    private val defaultTextIsShowing: Boolean get() = this.value == this.defaultText

    public constructor()

    public constructor(init: ScanResult.() -> Unit) {
        init()
    }

    public constructor(
        attributes: Map<String, String>,
        subviews: Iterable<InflatableView>,
        value: String
    ) : super(attributes, subviews, value) {
        this.applyRule = attributes["applyRule"]?.toBoolean() ?: false
        this.timeToShowBarcode = attributes["timeToShowBarcode"]?.toInt()
        // Goes through the override with the flag false, so the initial value becomes defaultText.
        this.value = value
    }

    override fun didAttach() {
        super.didAttach()

        // Comparing barcodes means that re-attaching with the same device scan neither redraws nor
        // restarts the timer.
        if (this.currentDevice?.lastScanEvent?.barcode != this.lastScanEvent?.barcode) {
            this.currentDevice?.lastScanEvent?.let { scanEvent ->
                this.didReceiveEvent(scanEvent)
            }
        }
    }

    override fun didReceiveEvent(event: Event) {
        super.didReceiveEvent(event)

        if (event is ScanEvent) {
            this.lastScanEvent = event
            // Must be set before value is assigned, or the setter would store the barcode as
            // defaultText.
            this.willSetBarcode = true
            val barcodeString = this.generateBarcodeString(event, this.applyRule)
            CoroutineLogger.debug(TAG, "Update Barcode $barcodeString ${barcodeString.encode().toList()}")

            this.value = barcodeString
            // Runs after the assignment so the task compares against the string now shown.
            this.checkAndStartResetTimeout(barcodeString)
        }
    }

    /**
     * Chooses barcode or originalBarcode by applyRule, then folds over SPECIAL_CHARS, replacing
     * each key with its empty mapping. Every listed character is removed and all other characters
     * are kept.
     */
    private fun generateBarcodeString(event: ScanEvent, applyRule: Boolean): String {
        val barcodeString = (if (applyRule) {
            event.barcode.toString()
        } else {
            event.originalBarcode.toString()
        }).let { code ->
            SPECIAL_CHARS.entries.fold(code) { acc, entry ->
                acc.replace(entry.key, entry.value)
            }
        }
        CoroutineLogger.debug(TAG, "Update Barcode $barcodeString ${barcodeString.encode().toList()}")
        return barcodeString
    }

    /**
     * Each call stamps the time and cancels any earlier task; a new task is scheduled only when
     * timeToShowBarcode is non-null.
     */
    private fun checkAndStartResetTimeout(barcodeString: String) {
        this.barcodeWasSet = DateTime.now()
        this.resetTask?.cancel()
        this.timeToShowBarcode?.let { timeToShowBarcode ->
            this.resetTask = Task<Unit> {
                awaitRendering()
                // Seconds become milliseconds, for example 5 becomes 5000.
                Task.sleepMillis(timeToShowBarcode.toLong() * 1000).await()
                this.throwIfCancel()
                // Any other value, such as new outside text, is left alone.
                if (this@ScanResult.value == barcodeString || this@ScanResult.value == this@ScanResult.barcodeSet) {
                    this@ScanResult.barcodeWasSet?.let { barcodeWasSet ->
                        if (barcodeWasSet.unixMillisLong + timeToShowBarcode * 1000 <= DateTime.now().unixMillisLong) {
                            // Becomes empty when no outside text was ever set.
                            this@ScanResult.value = this@ScanResult.defaultText ?: ""
                        }
                    }
                }
            }
        }
    }

    public companion object {
        private val TAG = ScanResult::class.simpleName!!

        // Private-use characters that are stripped from the scanned barcode.
        private val SPECIAL_CHARS = hashMapOf(
            "\ue013" to "",
            "\ue015" to "",
            "\ue140" to "",
            "\ue141" to "",
            "\ue142" to "",
            "\ue143" to "",
            "\ue144" to "",
            "\ue145" to "",
            "\ue146" to "",
            "\ue147" to "",
            "\ue148" to "",
            "\ue149" to "",
            "\ue150" to "",
            "\ue151" to "",
            "\ue152" to "",
            "\ue153" to "",
            "\ue154" to "",
            "\ue155" to "",
            "\ue156" to "",
            "\ue157" to "",
            "\ue158" to "",
            "\ue159" to ""
        )

        /**
         * Pairs the simple class name with a constructor reference in ElementFactory when the
         * companion object is initialised.
         */
        init {
            ElementFactory.registerClass(ScanResult::class.simpleName!!, ::ScanResult)
        }
    }
}
