/*
 * Builds a Compose Modifier that turns touch drags and mouse gestures into selection updates for
 * one selectable, identified by selectableId, on a SelectionRegistrar. Two anonymous observers
 * share the registrar, the id and a supplier of the current LayoutCoordinates. Each observer keeps
 * its own position state between callbacks. The touch observer tracks an anchor and an accumulated
 * drag delta, and the mouse observer tracks the last accepted position. Every handler first reads
 * the coordinates afresh and stops when they are detached. Most handlers also send updates or
 * report success only when A_2.b returns true for the registrar and the id. Both observers are
 * then passed to selectionGestureInput.
 */
package app.text;

import androidx.compose.foundation.text.TextDragObserver;
import androidx.compose.foundation.text.selection.A_2;
import androidx.compose.foundation.text.selection.MouseSelectionObserver;
import androidx.compose.foundation.text.selection.SelectionAdjustment;
import androidx.compose.foundation.text.selection.SelectionGesturesKt;
import androidx.compose.foundation.text.selection.SelectionRegistrar;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.layout.LayoutCoordinates;

import kotlin.jvm.functions.Function0;

public abstract class SelectionGestures {
    /**
     * Public entry point that only delegates to the private builder with the same arguments.
     */
    public static final Modifier createSelectionModifier(SelectionRegistrar registrar, long selectableId, Function0<? extends LayoutCoordinates> layoutCoordinates) {
        return buildSelectionModifier(registrar, selectableId, layoutCoordinates);
    }

    private static final Modifier buildSelectionModifier(final SelectionRegistrar registrar, final long selectableId, final Function0<? extends LayoutCoordinates> layoutCoordinates) {
        // Touch path: onStart sets the anchor, each onDrag sends the anchor plus the accumulated
        // delta, and onStop or onCancel ends the update.
        final TextDragObserver dragObserver = new TextDragObserver() {
            // The last position the registrar accepted, or the start point of the drag.
            private long anchor;
            // The movement summed since the anchor was last moved; it grows while the registrar
            // rejects updates.
            private long dragDelta;

            @Override
            public void onDown_k_4lQ0M(long point) {
            }

            @Override
            public void onUp() {
            }

            {
                // Both fields start from Offset.Companion.c() before any gesture arrives.
                Offset.a_2 companion = Offset.Companion;
                this.anchor = companion.c();
                this.dragDelta = companion.c();
            }

            @Override
            public void onStart_k_4lQ0M(long startPoint) {
                LayoutCoordinates coordinates = layoutCoordinates.invoke();
                if (coordinates != null) {
                    // A detached layout returns before both the notification and the delta reset
                    // below.
                    if (!coordinates.isAttached()) {
                        return;
                    }
                    // The final true argument differs from the mouse path, which passes false.
                    registrar.notifySelectionUpdateStart_ubNVwUQ(coordinates, startPoint, SelectionAdjustment.a_5.o(), true);
                    this.anchor = startPoint;
                }
                // This check runs even when the coordinates are null, so the delta can be reset
                // without a start notification.
                if (A_2.b(registrar, selectableId)) {
                    this.dragDelta = Offset.Companion.c();
                }
            }

            @Override
            public void onDrag_k_4lQ0M(long delta) {
                LayoutCoordinates coordinates = layoutCoordinates.invoke();
                if (coordinates != null) {
                    if (coordinates.isAttached() && A_2.b(registrar, selectableId)) {
                        // Accumulate the drag until the registrar accepts the new position
                        this.dragDelta = Offset.plus_MK_Hz9U(this.dragDelta, delta);
                        // Example: with anchor (10,10) and a delta of (3,0) kept from a rejected
                        // update, an incoming (4,0) gives a new position of (17,10).
                        long newPosition = Offset.plus_MK_Hz9U(this.anchor, this.dragDelta);
                        // The anchor is sent as the previous position, so a rejected update keeps
                        // both fields, and the next drag retries from the same base.
                        boolean updated = registrar.notifySelectionUpdate_njBpvok(coordinates, newPosition, this.anchor, false, SelectionAdjustment.a_5.o(), true);
                        if (updated) {
                            this.anchor = newPosition;
                            this.dragDelta = Offset.Companion.c();
                        }
                    }
                }
            }

            @Override
            public void onStop() {
                // The update is ended only when A_2.b holds; otherwise a stop does nothing.
                if (A_2.b(registrar, selectableId)) {
                    registrar.notifySelectionUpdateEnd();
                }
            }

            @Override
            public void onCancel() {
                if (A_2.b(registrar, selectableId)) {
                    registrar.notifySelectionUpdateEnd();
                }
            }
        };
        // Mouse path: unlike the touch path, it passes positions straight through rather than
        // summing deltas, and its boolean returns report whether the gesture is handled.
        final MouseSelectionObserver mouseObserver = new MouseSelectionObserver() {
            // The last position the registrar accepted; it is sent as the previous position with
            // each update.
            private long lastPosition = Offset.Companion.c();

            @Override
            public boolean onDrag_3MmeM6k(long dragPosition, SelectionAdjustment adjustment) {
                LayoutCoordinates coordinates = layoutCoordinates.invoke();
                // With null coordinates the method skips the update but still returns true.
                if (coordinates != null) {
                    if (!coordinates.isAttached()) {
                        return false;
                    }
                    if (!A_2.b(registrar, selectableId)) {
                        return false;
                    }
                    // The position is remembered only when the registrar accepts it, and the
                    // method returns true either way.
                    if (registrar.notifySelectionUpdate_njBpvok(coordinates, dragPosition, this.lastPosition, false, adjustment, false)) {
                        this.lastPosition = dragPosition;
                    }
                }
                return true;
            }

            @Override
            public boolean onExtendDrag_k_4lQ0M(long dragPosition) {
                LayoutCoordinates coordinates = layoutCoordinates.invoke();
                if (coordinates != null) {
                    if (!coordinates.isAttached()) {
                        return false;
                    }
                    if (!A_2.b(registrar, selectableId)) {
                        return false;
                    }
                    // Same as onDrag, but it uses SelectionAdjustment.a_5.m() in place of the
                    // caller's adjustment.
                    if (registrar.notifySelectionUpdate_njBpvok(coordinates, dragPosition, this.lastPosition, false, SelectionAdjustment.a_5.m(), false)) {
                        this.lastPosition = dragPosition;
                    }
                }
                return true;
            }

            @Override
            public boolean onStart_3MmeM6k(long downPosition, SelectionAdjustment adjustment) {
                LayoutCoordinates coordinates = layoutCoordinates.invoke();
                if (coordinates != null) {
                    if (!coordinates.isAttached()) {
                        return false;
                    }
                    // The start is sent and lastPosition is set before the A_2.b check, so a false
                    // return can still follow a start notification.
                    registrar.notifySelectionUpdateStart_ubNVwUQ(coordinates, downPosition, adjustment, false);
                    this.lastPosition = downPosition;
                    if (A_2.b(registrar, selectableId)) {
                        return true;
                    }
                }
                return false;
            }

            @Override
            public boolean onExtend_k_4lQ0M(long downPosition) {
                LayoutCoordinates coordinates = layoutCoordinates.invoke();
                if (coordinates != null) {
                    if (!coordinates.isAttached()) {
                        return false;
                    }
                    // Unlike onExtendDrag, the update is sent before A_2.b is checked, so it goes
                    // out even when the method then returns false.
                    boolean updated = registrar.notifySelectionUpdate_njBpvok(coordinates, downPosition, this.lastPosition, false, SelectionAdjustment.a_5.m(), false);
                    if (updated) {
                        this.lastPosition = downPosition;
                    }
                    if (A_2.b(registrar, selectableId)) {
                        return true;
                    }
                }
                return false;
            }

            @Override
            public void onDragDone() {
                // Unlike onStop and onCancel on the touch path, this ends the update without
                // checking A_2.b.
                registrar.notifySelectionUpdateEnd();
            }
        };
        // The mouse observer is passed first and the touch observer second, matching the parameter
        // order of selectionGestureInput.
        return SelectionGesturesKt.selectionGestureInput(Modifier.h, mouseObserver, dragObserver);
    }
}
