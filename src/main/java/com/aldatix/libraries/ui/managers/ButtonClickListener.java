/*
 * Click listener that passes each click, with the clicked view, to
 * DialogManager.handleBottomActionClick along with the BottomActionListener given at construction.
 */
package com.aldatix.libraries.ui.managers;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {
    private final DialogManager.BottomActionListener button;

    public ButtonClickListener(DialogManager.BottomActionListener button) {
        this.button = button;
    }

    public final void onClick(View v) {
        DialogManager.handleBottomActionClick(this.button, v);
    }
}
