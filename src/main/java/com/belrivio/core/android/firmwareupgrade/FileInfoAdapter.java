/*
 * Shows a list of FileInfo entries in a RecyclerView whose rows can be selected, with each row
 * keyed by its list position. setFiles swaps in a whole new list and redraws every row. Rows are
 * bound only after setSelectionTracker has attached a tracker, and each row's activated state
 * mirrors whether its position is selected. RecyclerViewDetailsLookup maps a touch to the row
 * under it, so the selection library turns taps into position keys, the same values getItemId
 * reports.
 */
package com.belrivio.core.android.firmwareupgrade;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.selection.ItemDetailsLookup;
import androidx.recyclerview.selection.SelectionTracker;
import androidx.recyclerview.widget.RecyclerView;

import com.belrivio.core.shared.textprotocolapi.softwareupdate.model.FileInfo;

import com.aldatix.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class FileInfoAdapter extends RecyclerView.Adapter<FileInfoAdapter.FileInfoViewHolder> {

    /**
     * Raw list whose elements bindFileInfo casts to FileInfo; it is replaced wholesale by
     * setFiles, never edited in place here.
     */
    private List files = new ArrayList();
    private SelectionTracker selectionTracker;

    public FileInfoAdapter() {
        super();
        // Stable ids let the selection library follow rows by id; the id chosen is simply the
        // position.
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        // Because ids are positions, after setFiles an id or selected key points at whatever item
        // now sits at that position, not at the item that was there before.
        return position;
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public FileInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Passing false for attachToRoot leaves adding the view to the RecyclerView itself, which
        // places it when the holder is used.
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.fileInfoItem, parent, false);
        Intrinsics.checkNotNull(view);
        return new FileInfoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FileInfoViewHolder viewHolder, int position) {
        bindFileInfo(viewHolder, position);
    }

    public void bindFileInfo(FileInfoViewHolder holder, int position) {
        FileInfo item = (FileInfo) files.get(position);
        // Items are only bound once a selection tracker is attached
        if (selectionTracker != null) {
            // The key is the position widened to long, the same value RecyclerViewDetailsLookup
            // hands out as the selection key.
            boolean isActivated = selectionTracker.isSelected((long) position);
            holder.bind(item, isActivated);
        }
    }

    public final void setFiles(List files) {
        Intrinsics.checkNotNullParameter(files, "value");
        this.files = files;
        // No range of changes is given, so RecyclerView rebinds every visible row after each
        // setFiles call.
        notifyDataSetChanged();
    }

    public final void setSelectionTracker(SelectionTracker selectionTracker) {
        this.selectionTracker = selectionTracker;
    }

    public final SelectionTracker getSelectionTracker() {
        return this.selectionTracker;
    }

    public static final class RecyclerViewDetailsLookup extends ItemDetailsLookup<Long> {
        private final RecyclerView recyclerView;

        public RecyclerViewDetailsLookup(RecyclerView recyclerView) {
            super();
            Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
            this.recyclerView = recyclerView;
        }

        @Override
        public ItemDetails<Long> getItemDetails(MotionEvent event) {
            // When no row lies under the touch, returning null tells the selection library there
            // is no item at that point.
            View view = recyclerView.findChildViewUnder(event.getX(), event.getY());
            if (view == null) {
                return null;
            }
            // The position is read once at touch time; the returned details keep reporting that
            // value, both as position and as key.
            final int position = recyclerView.getChildViewHolder(view).getAdapterPosition();
            return new ItemDetails<Long>() {
                @Override
                public int getPosition() {
                    return position;
                }

                @Override
                public Long getSelectionKey() {
                    return Long.valueOf(position);
                }
            };
        }
    }

    public final class FileInfoViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private TextView versionView;
        private TextView statusView;

        /**
         * The three text fields are looked up once here, so bind does not search the view tree
         * again on every rebind.
         */
        public FileInfoViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            View nameField = view.findViewById(R.id.fileInfoName);
            Intrinsics.checkNotNullExpressionValue(nameField, "findViewById(...)");
            this.nameView = (TextView) nameField;
            View versionField = view.findViewById(R.id.fileInfoVersion);
            Intrinsics.checkNotNullExpressionValue(versionField, "findViewById(...)");
            this.versionView = (TextView) versionField;
            View statusField = view.findViewById(R.id.fileInfoStatus);
            Intrinsics.checkNotNullExpressionValue(statusField, "findViewById(...)");
            this.statusView = (TextView) statusField;
        }

        public final void bind(FileInfo info, boolean isActivated) {
            Intrinsics.checkNotNullParameter(info, "value");
            itemView.setActivated(isActivated);
            nameView.setText(info.getName());
            // Unsupported files keep their name but show it in gray rather than black.
            nameView.setTextColor(info.isSupported() ? Color.BLACK : Color.GRAY);
            versionView.setText(info.getInstallVersion().toString());
            // The first true check wins: a newer version shows Update; otherwise a downgrade shows
            // Downgrade; if neither holds, Already installed.
            statusView.setText(info.isNewerVersion() ? "Update" : info.isDowngrade() ? "Downgrade" : "Already installed");
        }
    }
}
