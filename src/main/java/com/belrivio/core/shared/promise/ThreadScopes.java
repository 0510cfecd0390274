/*
 * Supplies coroutine scopes and main-thread helpers for the promise code. createMainScope and
 * createScope both build scopes on the Default dispatcher. createSingleThreadScope builds one
 * backed by a new single-thread executor whose thread carries the given name. postToMain queues a
 * callback on the Android main looper through one shared Handler, and isMainThread compares thread
 * ids to tell whether the caller is already on that thread.
 */
package com.belrivio.core.shared.promise;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.ExecutorsKt;
import kotlinx.coroutines.Dispatchers;

public final class ThreadScopes {
    public static final ThreadScopes instance = new ThreadScopes();
    /**
     * Bound to the main looper, so work posted through it runs on the main thread no matter which
     * thread posts it.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ThreadScopes() {
    }

    // Despite its name, runs on the shared background threads, as createScope does.
    public static CoroutineScope createMainScope() {
        return CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault());
    }

    // Runs on the shared background threads, never on the main thread.
    public static CoroutineScope createScope() {
        return CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault());
    }

    public static CoroutineScope createSingleThreadScope(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        // Each call creates its own executor, so two scopes given the same name still run on
        // separate threads that share that name.
        ExecutorService service = Executors.newSingleThreadExecutor((r) -> {
            return newNamedThread(name, r);
        });
        Intrinsics.checkNotNullExpressionValue(service, "newSingleThreadExecutor(...)");
        return CoroutineScopeKt.CoroutineScope(ExecutorsKt.from(service));
    }

    // Uses "singleThread" as the thread name when none is passed.
    public static CoroutineScope createSingleThreadScope$default(ThreadScopes scopes, String name, int mask, Object marker) {
        // Bit 0 of mask marks the name as omitted: mask 1 ignores name and uses the default, while
        // mask 0 passes name through.
        return scopes.createSingleThreadScope((mask & 1) != 0 ? "singleThread" : name);
    }

    public static boolean isMainThread() {
        // Compares ids rather than Thread objects, and is true only when called on the thread that
        // owns the main looper.
        return Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId();
    }

    public static void postToMain(Function0 fn) {
        Intrinsics.checkNotNullParameter(fn, "fn");
        // post returns at once and fn runs later on the main thread, even when the caller is
        // already on it.
        mainHandler.post(() -> {
            runCallback(fn);
        });
    }

    private static final Thread newNamedThread(String name, Runnable r) {
        Intrinsics.checkNotNullParameter(name, "$name");
        return new Thread(r, name);
    }

    private static final void runCallback(Function0 fn) {
        Intrinsics.checkNotNullParameter(fn, "$fn");
        fn.invoke();
    }
}
