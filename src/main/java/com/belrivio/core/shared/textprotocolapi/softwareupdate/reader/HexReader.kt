package com.belrivio.core.shared.textprotocolapi.softwareupdate.reader

import com.belrivio.core.shared.platform.CoroutineLogger
import com.belrivio.core.shared.platform.Platform
import com.belrivio.core.shared.promise.CancellationToken
import com.belrivio.core.shared.promise.Task
import com.belrivio.core.shared.util.Format
import com.soywiz.klock.DateTime
import cz.jaybee.intelhex.Parser
import app.update.error.UnsupportedPackageException
import cz.jaybee.intelhex.DataListener

class HexReader(
        private val data: String,
        private val cancellationToken: CancellationToken?,
        private val progressHandler: (percent: Int) -> Unit
) {
    companion object {
        private val TAG = HexReader::class.java.simpleName
    }

    private var done: Boolean = false
    private var error: Throwable? = null
    private var readTask: Task<Unit>? = null
    private var lastAddress: Long? = null
    private var lineCount: Int? = null

    val output: StringBuilder = StringBuilder()

    fun getLastAddress(): Long? {
        return lastAddress
    }

    fun getLineCount(): Int? {
        return lineCount
    }

    suspend fun read() {
        CoroutineLogger.debug(TAG, "Reading file")
        if (!done) {
            if (readTask == null) {
                // The parse runs in one Task kept in readTask, so repeated read calls await the
                // same parse instead of starting another.
                readTask = Task {
                    val start = DateTime.now()
                    var endAddress: Long? = null
                    // The progress divisor is the count of newline characters in the input,
                    // roughly one per record line.
                    val totalLength = data.filter { it == '\n' }.count()
                    val parser = Parser(data.byteInputStream())
                    val buffer = StringBuilder()
                    var counter = 0
                    var lastAddress: Long? = null
                    var lastLength = 0

                    parser.setDataListener(object : DataListener {
                        // Replaces output with the whole assembled hex in one step and records how
                        // many data records were seen.
                        override fun eof() {
                            lineCount = counter
                            output.clear()
                            output.append(buffer.toString())
                        }

                        @Throws(UnsupportedPackageException::class)
                        override fun data(address: Long, data: ByteArray) {
                            // Records must arrive in address order. The first record has no
                            // predecessor and is taken as is.
                            lastAddress?.also { last ->
                                if (address < last) {
                                    throw UnsupportedPackageException("Hex file does not conform to requirement that addresses need to be strictly monotonous.")
                                }
                                // fill address gaps between records with 0xFF
                                val gaps = address - last - lastLength
                                // Example: a previous record at 0x100 with 16 bytes ends at 0x110.
                                // A record at 0x120 gives gaps 16, so 16 "FF" bytes are appended.
                                // A record at 0x108 gives -8 and is rejected as an overlap.
                                when {
                                    gaps > 0 -> {
                                        repeat(gaps.toInt()) {
                                            buffer.append("FF")
                                        }
                                    }
                                    gaps < 0 -> throw UnsupportedPackageException("Hex file does not conform to requirement that no address overlaps exist.")
                                }
                            }
                            counter += 1

                            val line = Format.toHex(data).uppercase()
                            buffer.append(line)

                            // Cancellation is checked only after a record's data is appended, so a
                            // cancelled parse stops at a record boundary.
                            cancellationToken?.throwIfCancel()
                            lastLength = data.size
                            lastAddress = address
                            endAddress = address
                            // Progress is on a 0–10 scale, not a percent. For example, 50 records
                            // out of 200 lines gives 2. The cap stops extra records from pushing
                            // it past 10.
                            val progress = (counter * 10 / totalLength).coerceAtMost(10)
                            progressHandler(progress)
                        }

                    })
                    parser.parse()
                    Platform.analytics.trackEvent("EXTRACT_FIRMWARE", hashMapOf("size" to "${this@HexReader.data.length}", "time" to (DateTime.now() - start).toString()))
                    this@HexReader.lastAddress = endAddress
                    this@HexReader.lineCount = getLineCount()
                }
            }
            readTask?.await()
        }

        error?.also {
            throw it
        }
    }
}
