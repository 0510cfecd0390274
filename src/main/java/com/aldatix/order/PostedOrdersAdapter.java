/*
 * Lists posted order headers in a RecyclerView with one row layout. Each bind looks up the
 * header's customer in the adapter's realm and fills status, short id, date and amounts. Amounts
 * appear only when the current user's show-prices flag is true. Row clicks forward the header to
 * an optional listener, and setHeaders swaps the whole list and triggers a full redraw.
 */
package com.aldatix.order;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.aldatix.managers.TranslationManager;
import com.aldatix.models.Customer;
import com.aldatix.models.PostedHeader;
import com.aldatix.models.User;
import com.aldatix.shared.utils.Utils;
import com.aldatix.shared.utils.WHFormatter;

import com.aldatix.R;

import io.realm.Realm;

import java.util.List;

public final class PostedOrdersAdapter extends RecyclerView.Adapter {
    /**
     * A raw list whose elements are cast to PostedHeader when bound; it stays null until
     * setHeaders.
     */
    private List headers;
    private OnHeaderClickListener listener;
    private final Realm realm;

    public interface OnHeaderClickListener {
        void onHeaderClicked(PostedHeader postedHeader);
    }

    public PostedOrdersAdapter(Realm realm) {
        this.realm = realm;
    }

    private static final void notifyHeaderClicked(PostedOrdersAdapter adapter, PostedHeader header, View view) {
        OnHeaderClickListener onHeaderClickListener = adapter.listener;
        if (onHeaderClickListener != null) {
            onHeaderClickListener.onHeaderClicked(header);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder below only ever creates
        // PostedHeaderViewHolder.
        bindHeader((PostedHeaderViewHolder) holder, position);
    }

    public void bindHeader(PostedHeaderViewHolder holder, int position) {
        List list = this.headers;
        if (list != null) {
            PostedHeader postedHeader = (PostedHeader) list.get(position);
            if (postedHeader != null) {
                // The customer lookup runs on every bind against the adapter's realm; findFirst
                // gives null when no customer has that id.
                holder.bind(postedHeader, this.realm.where(Customer.class).equalTo("id", postedHeader.getCustomerId()).findFirst());
                // The listener is set again on each bind so a recycled row reports its current
                // header.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        PostedOrdersAdapter.notifyHeaderClicked(PostedOrdersAdapter.this, postedHeader, view);
                    }
                });
            }
        }
    }

    @Override
    public PostedHeaderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.postedOrderItem, parent, false);
        return new PostedHeaderViewHolder(view);
    }

    public final void setOnHeaderClickListener(OnHeaderClickListener listener) {
        this.listener = listener;
    }

    public final void setHeaders(List list) {
        this.headers = list;
        // Replacing the list redraws every row, so callers should pass the complete header list.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        List list = this.headers;
        return list != null ? list.size() : 0;
    }

    /**
     * Keeps the row's five text views, found once when the holder is created, so binding does no
     * view lookups.
     */
    public static final class PostedHeaderViewHolder extends RecyclerView.ViewHolder {
        private final AppCompatTextView amountText;
        private final AppCompatTextView dateText;
        private final AppCompatTextView grossAmountText;
        private final AppCompatTextView idText;
        private final AppCompatTextView statusText;

        public PostedHeaderViewHolder(View itemView) {
            super(itemView);
            View statusView = itemView.findViewById(R.id.statusText);
            this.statusText = (AppCompatTextView) statusView;
            View idView = itemView.findViewById(R.id.idText);
            this.idText = (AppCompatTextView) idView;
            View dateView = itemView.findViewById(R.id.dateText);
            this.dateText = (AppCompatTextView) dateView;
            View amountView = itemView.findViewById(R.id.amountText);
            this.amountText = (AppCompatTextView) amountView;
            View grossAmountView = itemView.findViewById(R.id.grossAmountText);
            this.grossAmountText = (AppCompatTextView) grossAmountView;
        }

        public final void bind(PostedHeader order, Customer customer) {
            this.statusText.setText(TranslationManager.Companion.translate(order.getStatusDescriptionKey()));
            // Shows only the first ten characters of the posted id. An id shorter than ten
            // characters makes substring throw StringIndexOutOfBoundsException.
            String shortId = order.getPostedHeaderId().substring(0, 10);
            this.idText.setText("#" + shortId);
            this.dateText.setText(WHFormatter.dateToString(order.getDate(), "dd/MM/yyy"));
            User user = Utils.Companion.getUser();
            // A missing user or a null flag counts the same as false.
            Boolean showPrices = user != null ? user.getShowPrices() : null;
            if (Boolean.TRUE.equals(showPrices)) {
                this.amountText.setText(Utils.Companion.getMoneyWith2Digits(order.getAmount().doubleValue()));
                this.grossAmountText.setText(Utils.Companion.getMoneyWith2Digits(order.getGrossAmount().doubleValue()));
            } else {
                // With prices hidden, both amount fields show a dash instead of being left with
                // text from a recycled row.
                this.amountText.setText("-");
                this.grossAmountText.setText("-");
            }
        }
    }
}
