/*
 * Sends a scanned barcode to other apps as an Android broadcast through one shared instance. The
 * intent carries a fixed action, the default category and the barcode text in the data extra. It
 * is logged at debug level and sent without waiting for any receiver, and the method then returns
 * the Task built by createUnitTask.
 */
package com.belrivio.core.android.intents;

import android.content.Context;
import android.content.Intent;

import com.belrivio.core.shared.platform.CoroutineLogger;
import com.belrivio.core.shared.promise.Task;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class BarcodeIntentSender {

    private static final String tag;

    static {
        // The log tag is the Kotlin simple name of this class, worked out once when the class
        // loads.
        String simpleName = Reflection.getOrCreateKotlinClass(BarcodeIntentSender.class).getSimpleName();
        Intrinsics.checkNotNull(simpleName);
        tag = simpleName;
    }

    public static final BarcodeIntentSender instance = new BarcodeIntentSender();

    private BarcodeIntentSender() {
    }

    public final Task sendBarcodeBroadcast(Context context, String barcode) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(barcode, "barcode");

        Intent intent = new Intent("com.staylinked.intent.action.BARCODE");

        intent.addCategory("android.intent.category.DEFAULT");
        intent.putExtra("data", barcode);

        CoroutineLogger.INSTANCE.debug(tag, new StringBuilder().append("Sending barcode: ").append(barcode).append(" with intent ").append(intent).toString());
        context.sendBroadcast(intent);

        return Task.Companion.createUnitTask();
    }
}
