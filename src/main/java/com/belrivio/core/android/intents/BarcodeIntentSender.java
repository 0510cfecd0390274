package com.belrivio.core.android.intents;

import android.content.Context;
import android.content.Intent;

import com.belrivio.core.shared.platform.CoroutineLogger;
import com.belrivio.core.shared.promise.Task;

import k5.Intrinsics;
import k5.Reflection;

/**
 * Singleton that rebroadcasts a scanned barcode as a system broadcast for other apps.
 */
public final class BarcodeIntentSender {

    private static final String tag;

    static {
        String simpleName = Reflection.b(BarcodeIntentSender.class).getSimpleName();
        Intrinsics.g(simpleName);
        tag = simpleName;
    }

    public static final BarcodeIntentSender instance = new BarcodeIntentSender();

    private BarcodeIntentSender() {
    }

    public final Task sendBarcodeBroadcast(Context context, String barcode) {
        Intrinsics.j(context, "context");
        Intrinsics.j(barcode, "barcode");

        // Receivers must match this action and the default category. The barcode text travels in
        // the "data" extra.
        Intent intent = new Intent("com.staylinked.intent.action.BARCODE");

        intent.addCategory("android.intent.category.DEFAULT");
        intent.putExtra("data", barcode);

        CoroutineLogger.INSTANCE.debug(tag, new StringBuilder().append("Sending barcode: ").append(barcode).append(" with intent ").append(intent).toString());
        context.sendBroadcast(intent);

        // sendBroadcast gives no delivery result, so there is nothing to wait on before returning
        // the unit task.
        return Task.Companion.createUnitTask2();
    }
}
