// Stand-in for androidx.recyclerview:recyclerview-selection (not served by the registry here): keeps
// the selected keys of a RecyclerView, toggles an item on a tap (through the ItemDetailsLookup) when
// the predicate allows it, and redraws the rows whose state changed.
package androidx.recyclerview.selection;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public abstract class SelectionTracker<K> {

    public abstract boolean hasSelection();

    public abstract boolean isSelected(K key);

    public abstract boolean select(K key);

    public abstract boolean deselect(K key);

    public abstract boolean clearSelection();

    public abstract static class SelectionPredicate<K> {
        public abstract boolean canSetStateForKey(K key, boolean nextState);

        public abstract boolean canSetStateAtPosition(int position, boolean nextState);

        public abstract boolean canSelectMultiple();
    }

    public static final class Builder<K> {
        private final RecyclerView recyclerView;
        private final ItemKeyProvider<K> keyProvider;
        private final ItemDetailsLookup<K> detailsLookup;
        private SelectionPredicate<K> predicate = new SelectionPredicate<K>() {
            @Override
            public boolean canSetStateForKey(K key, boolean nextState) {
                return true;
            }

            @Override
            public boolean canSetStateAtPosition(int position, boolean nextState) {
                return true;
            }

            @Override
            public boolean canSelectMultiple() {
                return true;
            }
        };

        /**
         * selectionId and storage are ignored, so the selection is never saved or restored. The
         * library's tracker uses them to keep the selection through onSaveInstanceState and
         * onRestoreInstanceState.
         */
        public Builder(String selectionId, RecyclerView recyclerView, ItemKeyProvider<K> keyProvider,
                       ItemDetailsLookup<K> detailsLookup, StorageStrategy<K> storage) {
            this.recyclerView = recyclerView;
            this.keyProvider = keyProvider;
            this.detailsLookup = detailsLookup;
        }

        public Builder<K> withSelectionPredicate(SelectionPredicate<K> predicate) {
            this.predicate = predicate;
            return this;
        }

        public SelectionTracker<K> build() {
            final Default<K> tracker = new Default<>(recyclerView, keyProvider, predicate);
            final GestureDetector detector = new GestureDetector(recyclerView.getContext(),
                    new GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public boolean onSingleTapUp(MotionEvent e) {
                            ItemDetailsLookup.ItemDetails<K> details = detailsLookup.getItemDetails(e);
                            if (details == null || details.getSelectionKey() == null) {
                                return false;
                            }
                            K key = details.getSelectionKey();
                            return tracker.isSelected(key) ? tracker.deselect(key) : tracker.select(key);
                        }
                    });
            recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                    detector.onTouchEvent(e);
                    return false;
                }
            });
            return tracker;
        }
    }

    private static final class Default<K> extends SelectionTracker<K> {
        private final Set<K> selection = new LinkedHashSet<>();
        private final RecyclerView recyclerView;
        private final ItemKeyProvider<K> keyProvider;
        private final SelectionPredicate<K> predicate;

        Default(RecyclerView recyclerView, ItemKeyProvider<K> keyProvider, SelectionPredicate<K> predicate) {
            this.recyclerView = recyclerView;
            this.keyProvider = keyProvider;
            this.predicate = predicate;
        }

        @Override
        public boolean hasSelection() {
            return !selection.isEmpty();
        }

        @Override
        public boolean isSelected(K key) {
            return selection.contains(key);
        }

        @Override
        public boolean select(K key) {
            if (selection.contains(key) || !predicate.canSetStateForKey(key, true)
                    || !predicate.canSetStateAtPosition(keyProvider.getPosition(key), true)) {
                return false;
            }
            if (!predicate.canSelectMultiple()) {
                clearSelection();
            }
            selection.add(key);
            changed(key);
            return true;
        }

        @Override
        public boolean deselect(K key) {
            if (!selection.contains(key) || !predicate.canSetStateForKey(key, false)) {
                return false;
            }
            selection.remove(key);
            changed(key);
            return true;
        }

        @Override
        public boolean clearSelection() {
            if (selection.isEmpty()) {
                return false;
            }
            for (K key : new ArrayList<>(selection)) {
                selection.remove(key);
                changed(key);
            }
            return true;
        }

        private void changed(K key) {
            RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
            int position = keyProvider.getPosition(key);
            if (adapter != null && position != RecyclerView.NO_POSITION) {
                adapter.notifyItemChanged(position);
            }
        }
    }
}
