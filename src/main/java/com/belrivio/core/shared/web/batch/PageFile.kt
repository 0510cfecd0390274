package com.belrivio.core.shared.web.batch

import com.belrivio.core.shared.platform.CoroutineLogger
import com.belrivio.core.shared.platform.Platform
import com.belrivio.core.shared.web.model.batchupload.RequestBatchData
import com.soywiz.korio.file.VfsFile
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/** File management for serialization of [com.belrivio.core.shared.web.model.batchupload.RequestBatchData]
 */
internal object PageFile {
    private const val FILE_NAME = "batch_page_"

    /** The current/last file written.
     */
    lateinit var file: VfsFile
        private set

    private val json = Json {
        prettyPrint = false
        isLenient = true
        ignoreUnknownKeys = true
    }

    private val filesDir = Platform.localTempDir["batch_data/"]

    /** Guards the page files against concurrent writing and clearing.
     */
    private val fileAccessMutex = Mutex()

    suspend fun clearFiles() {
        fileAccessMutex.withLock {
            filesDir.listSimple().forEach { file ->
                file.delete()
            }
        }
    }

    /** Get the next file for processing by finding and returning the oldest readable file.
     */
    suspend fun getNextReadablePageFile(): VfsFile? {
        // Oldest by creation time, not by index, because write reuses the lowest free index. Null
        // when the directory is empty.
        return filesDir.listSimple().minByOrNull { it.stat().createTime }
    }

    /** Writes the data to file in JSON format.
     */
    suspend fun write(data: RequestBatchData) {
        if (!filesDir.exists()) {
            filesDir.mkdir()
        }

        fileAccessMutex.withLock {
            var idx = 0
            // Probe names upward from 0 and take the first unused one. A gap left by a deleted
            // file is refilled, so names do not follow write order.
            while (filesDir[FILE_NAME + idx].exists()) {
                idx++
            }

            file = filesDir[FILE_NAME + idx]
            val fileContents = json.encodeToString(data)
            // A failed write is logged and rethrown, and file still names the unwritten file.
            try {
                CoroutineLogger.debug("PageFile", "Writing to file: $fileContents")
                file.writeString(fileContents)
            } catch (e: Exception) {
                CoroutineLogger.error("PageFile", "Failed to write to file", e)
                throw e
            }
        }
    }
}
