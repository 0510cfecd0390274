/*
 * Wraps a file on disk as ktor outgoing content so it can be sent as a response body with a given
 * content type. The length is read once when the object is built. Later, each readFrom call opens
 * a fresh channel that streams the file's bytes.
 */
package com.belrivio.core.shared.web.event;

import io.ktor.http.ContentType;
import io.ktor.http.content.OutgoingContent;
import io.ktor.util.cio.FileChannelsKt;
import io.ktor.utils.io.ByteReadChannel;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class FileContent extends OutgoingContent.ReadChannelContent {
    private final ContentType contentType;
    private final File file;
    private final long length;
    public FileContent(File file, ContentType contentType) {
        Intrinsics.checkNotNullParameter(file, "file");
        Intrinsics.checkNotNullParameter(contentType, "contentType");
        this.file = file;
        this.contentType = contentType;
        // Captured here rather than on demand, so the reported content length reflects the file's
        // size at construction. File.length gives 0 for a missing file.
        this.length = file.length();
    }

    public ContentType getContentType() {
        return contentType;
    }

    public Long getContentLength() {
        return length;
    }

    // Streams the whole file on the IO dispatcher.
    public ByteReadChannel readFrom() {
        // Start 0 and end -1 select the range from the first byte through the end of the file, so
        // the channel covers the whole file.
        return FileChannelsKt.readChannel(file, 0L, -1L, kotlinx.coroutines.Dispatchers.getIO());
    }
}
