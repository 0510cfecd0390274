/*
 * Saves pending event request strings as separate files in a named folder under the platform temp
 * directory, so they can be listed, sent and removed later. Instances come only from create, which
 * makes the folder before returning. Each store writes one new file, listing returns every file in
 * the folder, and deletion removes a file by its base name.
 */
package com.belrivio.core.shared.web.event

import com.belrivio.core.shared.platform.CoroutineLogger
import com.belrivio.core.shared.platform.Platform
import com.soywiz.korio.file.VfsFile
import com.soywiz.korio.file.baseName
import java.util.UUID

class FileEventStorage private constructor(val name: String) {
    /**
     * Two storages created with the same name share one folder and see each other's files.
     */
    private val localDir: VfsFile = Platform.localTempDir["events_$name/"]

    companion object {
        suspend fun create(name: String): FileEventStorage {
            return FileEventStorage(name).apply {
                initStorage()
            }
        }
    }

    /**
     * Deletes every entry in the folder, and the folder itself remains.
     */
    suspend fun clearAll() {
        localDir.listSimple().forEach { storedRequest ->
            storedRequest.delete()
        }
    }

    suspend fun deletePendingEventRequest(request: VfsFile) {
        // Looks the file up by base name in this folder, so a file that is already gone is skipped
        // without error.
        if (localDir[request.baseName].exists()) {
            localDir[request.baseName].delete()
        }
    }

    /**
     * Returns handles only, without reading contents, in the order listNames gives.
     */
    suspend fun getPendingEventRequests(): MutableList<VfsFile> {
        val storedFiles = localDir.listNames()
        val files = mutableListOf<VfsFile>()

        storedFiles.forEach { file ->
            val localFile = localDir[file]
            files.add(localFile)
        }

        if (files.isNotEmpty()) {
            CoroutineLogger.debug("EventStorage", "Found ${files.count()} pending events")
        }

        return files
    }

    suspend fun initStorage() {
        localDir.mkdir()
        CoroutineLogger.debug("EventStorage", "Initialized storage for $name on ${localDir.absolutePath}")
    }

    suspend fun storePendingEventRequest(request: String) {
        // Holds a random UUID, so file names carry no time order.
        val timestamp = UUID.randomUUID().toString()
        val file = localDir["$timestamp.txt"]
        CoroutineLogger.debug("EventStorage", "Storing event request to ${file.absolutePath} of size ${request.length}")
        file.writeString(request)
    }
}
