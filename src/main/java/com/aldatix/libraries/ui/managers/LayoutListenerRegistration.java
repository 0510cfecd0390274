/*
 * Handle that removes a global layout listener from the view tree of the first child of an
 * activity's content view. The activity and the listener are held only through weak references, so
 * this handle keeps neither of them alive.
 */
package com.aldatix.libraries.ui.managers;

import android.app.Activity;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;

public final class LayoutListenerRegistration implements Unregisterable {
    private final WeakReference activityRef;
    private final WeakReference listenerRef;

    public LayoutListenerRegistration(Activity activity, ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(globalLayoutListener, "globalLayoutListener");
        this.activityRef = new WeakReference(activity);
        this.listenerRef = new WeakReference(globalLayoutListener);
    }

    public void unregister() {
        Activity activity = (Activity)this.activityRef.get();
        ViewTreeObserver.OnGlobalLayoutListener listener = (ViewTreeObserver.OnGlobalLayoutListener)this.listenerRef.get();
        // If either one was already garbage-collected, the removal is skipped.
        if (activity != null && listener != null) {
            ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        }

        // After clearing, a repeated unregister call gets null from both references and does
        // nothing.
        this.activityRef.clear();
        this.listenerRef.clear();
    }
}
