/*
 * Gives typed access to the views of one item row, looking each one up once. inflate builds the
 * row layout, optionally adds it to the parent, and hands the root to bind. bind finds each child
 * by id and passes them to the private constructor, which stores them for callers.
 */
package app.binding;

import com.aldatix.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Binding of one item row (layout itemRow, used by app.ui.item.ItemRowView): image, id and name in
 * the info block, and a trailing icon.
 */
public final class ItemRowBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatImageView itemImage;

    @NonNull
    public final LinearLayout layoutInfo;

    @NonNull
    public final AppCompatTextView itemId;

    @NonNull
    public final AppCompatTextView itemName;

    @NonNull
    public final AppCompatImageView imgMore;

    private ItemRowBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView itemImage,
            @NonNull LinearLayout layoutInfo, @NonNull AppCompatTextView itemId,
            @NonNull AppCompatTextView itemName, @NonNull AppCompatImageView imgMore) {
        this.rootView = rootView;
        this.itemImage = itemImage;
        this.layoutInfo = layoutInfo;
        this.itemId = itemId;
        this.itemName = itemName;
        this.imgMore = imgMore;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRowBinding bind(@NonNull View rootView) {
        // The root must be a RelativeLayout or the cast throws ClassCastException; each child is
        // searched for beneath that root.
        return new ItemRowBinding((RelativeLayout) rootView, rootView.findViewById(R.id.itemImage),
                rootView.findViewById(R.id.layoutInfo), rootView.findViewById(R.id.itemId),
                rootView.findViewById(R.id.itemName), rootView.findViewById(R.id.imgMore));
    }

    @NonNull
    public static ItemRowBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
            boolean attachToParent) {
        // Inflating with false still applies the parent's layout params, yet returns the row root
        // rather than the parent, so bind always receives the row itself.
        View root = inflater.inflate(R.layout.itemRow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
