/*
 * RecyclerView adapter that shows sales lines from a Realm-backed list and picks a normal or a
 * deposit row from each line's parent line number. getItemViewType and bindHolder both check that
 * the line, its item and the item's realm are still usable; a line that fails gets view type -1
 * and is not bound. For normal rows, bindHolder looks up the matching PreOrderCampaignLine, binds
 * the holder and wires four click targets. Two of them forward to the SalesLineListener, and two
 * open the count dialog through ActionButtonDecorator with a callback that redraws a row.
 */
package com.aldatix.basket;

import app.sales.ui.SalesLineViewHolder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.aldatix.models.PreOrderCampaignLine;
import com.aldatix.models.SalesLine;
import com.aldatix.shared.ActionButtonDecorator;

import io.realm.Realm;

import java.util.List;

public final class SalesLineAdapter extends RecyclerView.Adapter {

    /**
     * Set through setListener; both callbacks are skipped while it is null or while the pressed
     * line is no longer valid.
     */
    public interface SalesLineListener {
        void onItemPressed(SalesLine salesLine);
        void onLinePressed(SalesLine salesLine);
    }

    private final Activity activity;
    private SalesLineListener listener;
    private final Realm realm;
    /**
     * Raw list whose elements are cast to SalesLine; the adapter stores the caller's list
     * reference, so getSalesLines and getItemCount see its later changes.
     */
    private List salesLines;

    public SalesLineAdapter(Activity context, Realm realm, List salesLines) {
        this.activity = context;
        this.realm = realm;
        this.salesLines = salesLines;
    }

    /**
     * Reads the listener at click time, not bind time, so a listener set after binding still
     * receives the press.
     */
    private static void handleItemClick(SalesLine salesLine, SalesLineAdapter salesLineAdapter, View view) {
        if(salesLine.isValid()) {
            final SalesLineListener listener = salesLineAdapter.listener;

            if(listener != null) {
                listener.onItemPressed(salesLine);
            }
        }
    }

    private static void handleLineClick(SalesLine salesLine, SalesLineAdapter salesLineAdapter, View view) {
        if(salesLine.isValid()) {
            final SalesLineListener listener = salesLineAdapter.listener;

            if(listener != null) {
                listener.onLinePressed(salesLine);
            }
        }
    }

    /**
     * position is the adapter position captured at bind time. The dialog callback refreshes that
     * position.
     */
    private static void handleItemCountClick(SalesLineAdapter salesLineAdapter, SalesLine salesLine, int position, View view) {
        // The ItemCountChanged callback wraps this adapter, so when the dialog invokes it with an
        // int, that row is redrawn through notifyItemChanged.
        ActionButtonDecorator.INSTANCE.changeCountDialogShow(salesLineAdapter.activity,
                salesLine.getItem()
                , position
                , null, new ItemCountChanged(salesLineAdapter));

    }

    private static void handleLineCountClick(SalesLineAdapter salesLineAdapter, SalesLine salesLine, int position,
                                             View view) {
        // Same as handleItemCountClick except that the callback is a LineCountChanged, which also
        // calls notifyItemChanged.
        ActionButtonDecorator.INSTANCE.changeCountDialogShow(salesLineAdapter.activity,
                salesLine.getItem()
                , position
                , null, new LineCountChanged(salesLineAdapter));

    }

    /**
     * Does nothing for a line that fails the validity checks. Deposit rows are bound but get no
     * click listeners, because those are set only for the Line view type.
     */
    public void bindHolder(SalesLineViewHolder salesLineViewHolder, int position) {
        // Only bind lines whose item is still valid and whose realm is open.
        if(((SalesLine) salesLines.get(position)).isValid() && ((SalesLine) salesLines.get(position)).getItem() != null
                && ((SalesLine) salesLines.get(position)).getItem()
                .isValid() && ((SalesLine) salesLines.get(position)).getItem() != null
                && ((SalesLine) salesLines.get(position)).getItem().getRealm() != null
                && !((SalesLine) salesLines.get(position)).getItem().getRealm()
                .isClosed()) {

            SalesLine salesLine = (SalesLine) salesLines.get(position);
            // Finds the campaign line whose lineNo and headerNo match the sales line's campaign
            // line and campaign numbers; findFirst yields null when none matches, and that null is
            // passed on to bind.
            PreOrderCampaignLine preOrderCampaignLine = realm.where(PreOrderCampaignLine.class)
                    .equalTo("lineNo", salesLine.getPreOrderCampaignLineNo()).and()
                    .equalTo("headerNo", salesLine.getPreOrderCampaignNo()).findFirst();

            salesLineViewHolder.bind(salesLine, activity, preOrderCampaignLine, salesLineViewHolder.getItemViewType()
                    , this.realm);
            if(salesLineViewHolder.getItemViewType() == SalesLineViewHolder.LineKind.Line.getCode()) {

                // Any click target the holder returns as null is skipped.
                View itemView = salesLineViewHolder.getItemClickArea();
                if(itemView != null) {
                    itemView.setOnClickListener(v -> {
                        handleItemClick(salesLine, this, v);
                    });
                }

                View lineView = salesLineViewHolder.getLineDetailLayout();
                if(lineView != null) {
                    lineView.setOnClickListener(v -> {
                        handleLineClick(salesLine, this, v);
                    });
                }

                View fl_status = salesLineViewHolder.getStatusText();
                if(fl_status != null) {
                    fl_status.setOnClickListener(v -> {
                        // If rows move without being rebound, the captured position is stale and the
                        // wrong row is refreshed.
                        handleItemCountClick(this, salesLine, position, v);
                    });
                }

                View i_default = salesLineViewHolder.getStatusImage();
                if(i_default != null) {
                    i_default.setOnClickListener(v -> {
                        handleLineCountClick(this, salesLine, position, v);
                    });
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.salesLines.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Returns -1 for a line that fails the validity checks; otherwise parentLineNo 0 marks a
        // top-level Line row and any other value a Deposit row, so parentLineNo 3 gives the
        // Deposit code.
        if(((SalesLine) salesLines.get(position)).isValid() && ((SalesLine) salesLines.get(position)).getItem() != null
                && ((SalesLine) salesLines.get(position))
                .getItem()
                .isValid()
                && ((SalesLine) salesLines.get(position)).getItem() != null
                && ((SalesLine) salesLines.get(position)).getItem().getRealm() != null
                && !((SalesLine) salesLines.get(position)).getItem()
                .getRealm()
                .isClosed()) {
            return ((SalesLine) salesLines.get(position)).getParentLineNo() == 0
                    ? SalesLineViewHolder.LineKind.Line.getCode()
                    : SalesLineViewHolder.LineKind.Deposit.getCode();
        }
        return -1;
    }

    public final List getSalesLines() {
        return this.salesLines;
    }

    @Override
    public SalesLineViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Any view type other than the Line code, including -1 from getItemViewType, inflates the
        // deposit row layout.
        if(viewType == SalesLineViewHolder.LineKind.Line.getCode()) {
            View inflate = LayoutInflater.from(viewGroup.getContext())
                    .inflate(com.aldatix.R.layout.salesLineRow, viewGroup, false);
            return new SalesLineViewHolder(inflate);
        }
        View inflate = LayoutInflater.from(viewGroup.getContext())
                .inflate(com.aldatix.R.layout.salesLineDepositRow, viewGroup, false);
        return new SalesLineViewHolder(inflate);
    }

    public final void setListener(SalesLineListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only returns SalesLineViewHolder instances.
        bindHolder((SalesLineViewHolder) viewHolder, position);
    }

}
