/*
 * Reassembles a barcode sent as several numbered packages that share a scan id. Each package reads
 * its fields from the payload, then its init block records it in ProtocolEventRegistry. Package 0
 * creates a wrapper and may advance currentMessageId, and later packages join that wrapper. Only
 * the package that completes the set is left to propagate, and only once; it reports the combined
 * barcode and the first package's time.
 */
package com.belrivio.core.shared.textprotocol.event

import com.belrivio.core.shared.textprotocol.definition.MessageID
import com.belrivio.core.shared.textprotocol.event.Event.EventFactory
import com.soywiz.klock.DateTime
import com.soywiz.korio.annotations.Keep
import app.errors.WrappedException
import app.message.ByteMessage

@Keep
class ExtendedScanEvent(sender: Any, genericEvent: Event, continuousScanEvent: ContinuousScanEvent? = null) : ScanEvent(sender, genericEvent, false, continuousScanEvent) {

	// Payload layout: scan id (0..1), overall packages (2..5), package number (6..9), barcode length (10..11), barcode (12..)
	val scanId = MessageID(genericEvent.eventPayload.slice(0..1).toInt(), 255 + 1, 32)

	val overallPackages = genericEvent.eventPayload.slice(2..5).toInt()
	/**
	 * This is read before this event registers itself, so a new id yields 0. For example, package
	 * 1 of id 5 keeps 1 only if id 5 is already registered and not above currentMessageId.
	 */
	val packageNumber = if (ProtocolEventRegistry.currentMessageId != null) {
		if (ProtocolEventRegistry.registry.containsKey(scanId) && scanId <= ProtocolEventRegistry.currentMessageId!!) {
			genericEvent.eventPayload.slice(6..9).toInt()
		} else 0
	} else 0

	val isFirstPackage: Boolean
		get() = packageNumber == 0

	val allPackagesArrived: Boolean
		get() {
			return (ProtocolEventRegistry.registry[scanId]?.containsAll) ?: false
		}
	val alreadyPropagated: Boolean
		get() {
			return ProtocolEventRegistry.registry[scanId]?.wasPropagated ?: false
		}


	override val time: DateTime
		get() {
			// Later packages report the time of package 0.
			return if(isFirstPackage) super.time else ProtocolEventRegistry.registry[scanId]?.events?.get(0)?.time ?: super.time
		}

	override val barcodePayload: ByteMessage
		@Keep get() {
		// Empty until every package has arrived.
		return if (ProtocolEventRegistry.registry[scanId]?.containsAll ?: false) ProtocolEventRegistry.registry[scanId]!!.fullBarcode else ByteMessage.empty()
	}

	protected val localEncodedBarcode: ByteMessage
		@Keep
		get() {
			return genericEvent.eventPayload.slice(12..genericEvent.eventPayload.lastIndex)
		}

	@Keep
	override fun validate() {
		// The declared length at 10..11 is checked against this package's own barcode bytes.
		val length = genericEvent.eventPayload.slice(10..11).toInt()
		if (localEncodedBarcode.length != length) {
			throw WrappedException("Scan not valid ${genericEvent.eventPayload}. Wrong length $length vs. Barcode Length ${encodedBarcode.length} of $barcode")
		}
	}

	init {

		if (isFirstPackage) {
			ProtocolEventRegistry.registry[scanId] = ExtendedScanEventWrapper(this.overallPackages, this)
			// Sets the id when none is set, and otherwise unless compareTo returns 1.
			if (ProtocolEventRegistry.currentMessageId?.compareTo(scanId) != 1) {
				ProtocolEventRegistry.currentMessageId = scanId
			}
		} else {
			ProtocolEventRegistry.registry[scanId]?.events?.put(packageNumber, this)
		}

		// With overallPackages 2, package 0 is stopped, while package 1 completes the set and
		// propagates. Any later repeat is stopped because wasPropagated is set.
		if ((allPackagesArrived) && !alreadyPropagated) ProtocolEventRegistry.registry[scanId]?.wasPropagated = true
		else {
			this.stopPropagation()
		}
	}


	@Keep
	companion object : EventFactory, EventOptions {
		init {
			// Call to init is enough.
			EventParser.registerEvent(Companion)
		}

		override val priority: Int
			@Keep
			get() = 1
		override val isBlocking: Boolean
			@Keep
			get() = true
		override val companion: EventOptions
			@Keep
			get() = this


		override fun create(sender: Any, genericEvent: Event): ScanEvent {
			return ExtendedScanEvent(sender, genericEvent)
		}

		object LongScanEventKind : EventOptions {
			override val isBlocking: Boolean
				@Keep
				get() = false
			override val priority: Int
				@Keep
				get() = 2

			@Keep
			override fun toKind(): EventOptions {
				return this
			}

		}

		val extendedEventType: EventOptions get() = this

		/**
		 * Lazy, so ScanEvent.Type is read only on first use.
		 */
		val basicEventType: Lazy<EventOptions> = lazy { ScanEvent.Type }

		@Keep
		fun getLongScanEvent(): LongScanEventKind {
			return LongScanEventKind
		}


		@Keep
		override fun name(): String {
			return ExtendedScanEvent::class.simpleName!!
		}

	}

	/**
	 * As a data class, its equality uses only overallPackages and firstEvent.
	 */
	@Keep
	data class ExtendedScanEventWrapper(val overallPackages: Int, val firstEvent: ExtendedScanEvent) {
		val events: MutableMap<Int, ExtendedScanEvent> = mutableMapOf(0 to firstEvent)

		var wasPropagated: Boolean = false

		/**
		 * Counts distinct package numbers, since a repeated number overwrites its map entry.
		 */
		val containsAll: Boolean
			get() = events.size == overallPackages

		val fullBarcode: ByteMessage
			get() {
				// Sorted so packages join by number, e.g. keys 2, 0, 1 give 0, 1, 2.
				val keys = events.keys.sorted()

				var barcode = ByteMessage.empty()
				keys.forEach {
					barcode += events[it]!!.localEncodedBarcode.bytes
				}

				return barcode
			}
	}
}
