/*
 * Watches touches on a RecyclerView to report item taps and long presses, and to mark the touched
 * item as selected while the finger is down. Every event passes through a GestureDetector: a
 * completed single tap triggers onItemClick and a long press triggers onItemLongClick, each with
 * the child's adapter position. Separately, the child under a DOWN is selected, and that selection
 * is cleared on cancel, on a move beyond the slop, or on an UP that produced no tap. The listener
 * never intercepts, so the RecyclerView keeps handling scrolling.
 */
package com.belrivio.core.android.device;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerTapListener implements RecyclerView.OnItemTouchListener {
    /**
     * Largest finger movement in pixels from the DOWN point, on either axis, before the selection
     * is cleared.
     */
    private final float touchSlop;
    /**
     * Set when the detector reports a tap during this gesture, so the following UP keeps the
     * selection instead of clearing it. That UP resets it.
     */
    private boolean gestureHandled;
    private GestureDetector gestureDetector;
    private OnItemClickListener clickListener;
    private View selectedView;
    private float downX;
    private float downY;

    public RecyclerTapListener(Context context, final RecyclerView recyclerView, OnItemClickListener clickListener) {
        this.touchSlop = 10.0f;
        this.gestureHandled = false;
        this.downX = -1.0f;
        this.downY = -1.0f;
        this.clickListener = clickListener;
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                View view = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (view != null && RecyclerTapListener.this.clickListener != null) {
                    RecyclerTapListener.this.clickListener.onItemLongClick(view, recyclerView.getChildAdapterPosition(view));
                }
            }

            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                // Returning true makes the detector's onTouchEvent report the UP of a single tap,
                // and that result is what fires onItemClick in onInterceptTouchEvent.
                return true;
            }
        });
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (childView != null && this.clickListener != null && gestureDetector.onTouchEvent(e)) {
            this.gestureHandled = true;
            this.clickListener.onItemClick(childView, recyclerView.getChildAdapterPosition(childView));
        }
        if (childView != null) {
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                clearSelection();
                this.selectedView = childView;
                this.downX = e.getX();
                this.downY = e.getY();
                childView.setSelected(true);
            }

            if (e.getAction() == MotionEvent.ACTION_CANCEL) {
                clearSelection();
            }
            if (e.getAction() == MotionEvent.ACTION_UP) {
                if (!gestureHandled) {
                    clearSelection();
                } else {
                    gestureHandled = false;
                }
            }
            if (e.getAction() == MotionEvent.ACTION_MOVE) {
                // Example: after a DOWN at x 100, a MOVE at x 111 differs by 11, which is above
                // the slop of 10, so the item is deselected.
                if (Math.abs(e.getX() - this.downX) > this.touchSlop || Math.abs(e.getY() - this.downY) > this.touchSlop) {
                    clearSelection();
                }
            }
        }

        return false;
    }

    private void clearSelection() {
        if (this.selectedView != null) {
            this.selectedView.setSelected(false);
            this.selectedView = null;
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
