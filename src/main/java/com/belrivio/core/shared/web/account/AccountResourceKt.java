package com.belrivio.core.shared.web.account;

import barcode.render.StreamUtils;

import com.belrivio.core.android.platform.AndroidPlatform;

import resources.RawResourceIds;

import app.error.ThrowableInfoKt;

import java.io.InputStream;

import kotlin.coroutines.Continuation;
import kotlin.io.CloseableKt;

public abstract class AccountResourceKt {
    /** Reads the bundled raw resource as text; any failure is reported and yields null. */
    public static final Object readRawResource(Continuation<? super String> cont) {
        try {
            InputStream inputStream = AndroidPlatform.Companion.getInstance().getContext().getResources().openRawResource(RawResourceIds.RAW_RESOURCE_ID);
            String text;
            try {
                text = StreamUtils.readAll(inputStream);
            } catch (Throwable e) {
                // Closes the stream but keeps the read failure as the thrown error; a close
                // failure is added as suppressed.
                CloseableKt.closeFinally(inputStream, e);
                throw e;
            }
            CloseableKt.closeFinally(inputStream, null);
            return text;
        } catch (Throwable e) {
            ThrowableInfoKt.reportError(e);
            return null;
        }
    }
}
