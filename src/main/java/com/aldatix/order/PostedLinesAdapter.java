/*
 * Shows posted order lines in a RecyclerView, using one of two layouts depending on each line's
 * parent line number. setLines replaces the whole list and redraws it. Binding passes each line
 * and the adapter's realm to LineViewHolder, and attaches a click handler that forwards the
 * pressed line to an optional listener.
 */
package com.aldatix.order;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.aldatix.models.PostedLine;
import com.aldatix.shared.viewHolder.LineViewHolder;

import com.aldatix.R;

import io.realm.Realm;

import java.util.List;

public final class PostedLinesAdapter extends RecyclerView.Adapter {
    /**
     * Null until setLines is called; the methods below then behave as if the list were empty.
     */
    private List lines;
    private OnLinePressedListener listener;
    private Realm realm;

    public interface OnLinePressedListener {
        void onLinePressed(PostedLine postedLine);
    }

    public PostedLinesAdapter(Realm realm) {
        this.realm = realm;
    }

    private static final void notifyLinePressed(PostedLinesAdapter adapter, PostedLine line, View view) {
        // With no listener registered, presses are ignored.
        OnLinePressedListener onLinePressedListener = adapter.listener;
        if (onLinePressedListener != null) {
            onLinePressedListener.onLinePressed(line);
        }
    }

    public final List<PostedLine> getLines() {
        return this.lines;
    }

    public final void setOnLinePressedListener(OnLinePressedListener listener) {
        this.listener = listener;
    }

    public final void setLines(List<PostedLine> list) {
        this.lines = list;
        // A full refresh: every row is rebound, with no per-item change animations.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        List list = this.lines;
        return list != null ? list.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        List list = this.lines;
        // A null element falls back to the base adapter's default view type.
        PostedLine postedLine = list != null ? (PostedLine) list.get(position) : null;
        if (postedLine == null) {
            return super.getItemViewType(position);
        }
        Integer parentLineNo = postedLine.getParentLineNo();
        // A parentLineNo of exactly 0 marks a top-level line. A null value or any other number,
        // such as 3, picks the deposit layout.
        return (parentLineNo == null || parentLineNo.intValue() != 0) ? LineViewHolder.LineType.Deposit.getCode() : LineViewHolder.LineType.Line.getCode();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        List list = this.lines;
        if (list != null) {
            final PostedLine postedLine = (PostedLine) list.get(position);
            if (postedLine != null) {
                if (holder instanceof LineViewHolder) {
                    LineViewHolder lineViewHolder = (LineViewHolder) holder;
                    // Passes the holder's own view type, so the holder knows which layout it was
                    // built with.
                    lineViewHolder.bind(postedLine, this.realm, lineViewHolder.getItemViewType());
                }
                // The listener is replaced on every bind, so a recycled row reports the line it
                // now shows, not the one it showed before.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        PostedLinesAdapter.notifyLinePressed(PostedLinesAdapter.this, postedLine, view);
                    }
                });
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than the Line code, including the default used for null elements, is
        // built with the deposit layout.
        if (viewType == LineViewHolder.LineType.Line.getCode()) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View lineView = inflater.inflate(R.layout.lineItem, parent, false);
            return new LineViewHolder(lineView);
        }
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View depositView = inflater.inflate(R.layout.depositLineItem, parent, false);
        return new LineViewHolder(depositView);
    }
}
