/*
 * Makes an EditText select all of its text, either once through a posted task or on every touch.
 * The touch listener sends each touch through the same posted path, so the selection runs after
 * the view has handled that touch.
 */
package com.aldatix.managers;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public abstract class EditTextUtils {
    public static final void selectAllDeferred(final EditText editText) {
        // Posting queues the selection behind work already waiting on the view's thread, instead
        // of selecting while the caller is still running.
        editText.post(new Runnable() {
            @Override
            public final void run() {
                selectAllNow(editText);
            }
        });
    }

    private static final void selectAllNow(EditText editText) {
        // Turning on select-all-on-focus also makes later focus gains select the whole text, not
        // just this call.
        editText.setSelectAllOnFocus(true);
        editText.selectAll();
    }

    public static final void setSelectAllOnTouch(final EditText editText) {
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                return onTouchSelectAll(editText, view, motionEvent);
            }
        });
    }

    // Returns false so the touch is still handled normally by the view
    private static final boolean onTouchSelectAll(EditText editText, View view, MotionEvent event) {
        selectAllDeferred(editText);
        return false;
    }
}
