/*
 * Popup contract: background drawable, edge bounds, and whether it is showing.
 */
package app.ui.popup;

import android.graphics.drawable.Drawable;

public interface PopupHost {

    void setBackgroundDrawable(Drawable drawable);

    void setBounds(int left, int top, int right, int bottom);

    boolean isShowing();
}
