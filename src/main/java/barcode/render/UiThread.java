/*
 * Runs a task on the main thread: at once if the caller is already there, otherwise by posting it
 * to the main looper.
 */
package barcode.render;

import android.os.Handler;
import android.os.Looper;

public abstract class UiThread {

    static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void runOnUi(Runnable runnable) {
        if (Thread.currentThread() == mainHandler.getLooper().getThread())
            runnable.run();
        else
            mainHandler.post(runnable);
    }
}
