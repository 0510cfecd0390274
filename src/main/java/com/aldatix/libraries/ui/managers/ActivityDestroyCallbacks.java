/*
 * Lifecycle callback that waits for one target activity to be destroyed. When that happens it
 * unregisters itself from that activity's Application and then runs the subclass hook
 * onTargetDestroyed. Every other lifecycle event only null-checks its arguments.
 */
package com.aldatix.libraries.ui.managers;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

public abstract class ActivityDestroyCallbacks implements Application.ActivityLifecycleCallbacks {

    private final Activity targetActivity;

    public ActivityDestroyCallbacks(Activity targetActivity) {

        // Kotlin's null check throws a NullPointerException if no target is given.
        Intrinsics.checkNotNullParameter(targetActivity, "targetActivity");
        this.targetActivity = targetActivity;
    }

    public void onActivityCreated(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    public void onActivityDestroyed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // This is a reference comparison, so only the exact target instance triggers cleanup.
        if (activity == this.targetActivity) {
            // Unregistering before the hook means no further events arrive, even if
            // onTargetDestroyed throws.
            this.targetActivity.getApplication().unregisterActivityLifecycleCallbacks(this);
            this.onTargetDestroyed();
        }

    }

    public void onActivityPaused(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    public void onActivityResumed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(bundle, "bundle");
    }

    public void onActivityStarted(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    public void onActivityStopped(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    protected abstract void onTargetDestroyed();
}
