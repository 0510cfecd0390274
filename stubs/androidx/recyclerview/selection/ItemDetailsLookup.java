// Stand-in for androidx.recyclerview:recyclerview-selection (not served by the registry here): maps a
// touch to the item under it, as the firmware upgrade list's lookup implements it.
package androidx.recyclerview.selection;

import android.view.MotionEvent;

public abstract class ItemDetailsLookup<K> {

    public abstract ItemDetails<K> getItemDetails(MotionEvent e);

    public abstract static class ItemDetails<K> {
        public abstract int getPosition();

        public abstract K getSelectionKey();
    }
}
