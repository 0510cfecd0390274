package com.belrivio.core.shared.web.event;

import io.ktor.http.ContentType;
import io.ktor.http.content.OutgoingContent;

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
        // Length is captured once here; later changes to the file are not seen, and a missing file
        // gives 0.
        this.length = file.length();
    }
}
