/*
 * Sends a file as a streamed request body. The file is read through a ByteReadChannel on the IO
 * dispatcher, and read failures are logged. Content length and type are declared up front.
 */
package com.belrivio.core.shared.web.client

import com.belrivio.core.shared.platform.CoroutineLogger
import io.ktor.http.ContentType
import io.ktor.http.content.OutgoingContent
import io.ktor.util.cio.readChannel
import io.ktor.utils.io.ByteReadChannel
import java.io.File
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers

class StreamContent(private val file: File, override val contentType: ContentType) : OutgoingContent.ReadChannelContent() {
    internal val TAG: String = StreamContent::class.java.simpleName
    /**
     * The handler only logs the error with the class tag. It does not rethrow.
     */
    private val context: CoroutineContext = Dispatchers.IO + object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            CoroutineLogger.error(TAG, "Exception in StreamContent:\n" + exception.stackTraceToString())
        }
    }

    /**
     * The length is taken once, at construction, and is sent as Content-Length.
     */
    override val contentLength: Long = file.length()
    /**
     * Each call opens a fresh channel on the file, so the body can be read again.
     */
    override fun readFrom(): ByteReadChannel = file.readChannel(coroutineContext = context)
}
