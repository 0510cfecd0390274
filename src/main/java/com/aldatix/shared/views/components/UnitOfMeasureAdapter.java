/*
 * Lists the units of measure for one item, one row per unit, showing its resolved list price, an
 * old price for promotions, and cart controls. Each holder looks up its views once and builds a
 * pressed/normal tint list in its constructor. bind then asks PriceResolver for the unit's
 * ListPrice and styles the row from it. bindHolder calls bind and then wires the click listeners.
 * The count text and cart icon open ActionButtonDecorator's count dialog, whose callback refreshes
 * the changed row. Tapping the details area passes the unit to the onUomSelected callback.
 */
package com.aldatix.shared.views.components;

import app.ui.ViewExtensionsKt;

import app.ui.util.PriceFormatter;

import pricing.PriceResolver;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.aldatix.R;

import com.aldatix.models.Item;
import com.aldatix.models.UnitOfMeasure;
import com.aldatix.models.struct.ListPrice;
import com.aldatix.shared.ActionButtonDecorator;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;


public final class UnitOfMeasureAdapter extends RecyclerView.Adapter {

    private final Context context;
    private final ImageView imgLogo;
    private final Item item;
    private final Realm realm;
    /**
     * Rows mirror this list by index. Binding and every click listener read it by position, and it
     * is held by reference rather than copied.
     */
    private final ArrayList<UnitOfMeasure> uoms;
    /**
     * Invoked with the tapped UnitOfMeasure; its return value is ignored.
     */
    private final Function1 onUomSelected;
    public UnitOfMeasureAdapter(Context context, Item item, ArrayList<UnitOfMeasure> uoms, ImageView imgLogo, Realm realm, Function1 onUomSelected) {
        this.context = context;
        this.item = item;
        this.uoms = uoms;
        this.imgLogo = imgLogo;
        this.realm = realm;
        this.onUomSelected = onUomSelected;
    }

    public final Context getContext() {
        return this.context;
    }

    public final ImageView getImgLogo() {
        return this.imgLogo;
    }

    public final Item getItem() {
        return this.item;
    }

    @Override
    public int getItemCount() {
        return this.uoms.size();
    }

    @Override
    public UnitOfMeasureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.unitOfMeasureItem, parent, false);
        return new UnitOfMeasureViewHolder(inflate);
    }

    public final class UnitOfMeasureViewHolder extends RecyclerView.ViewHolder {
        private Button actionButton;
        private AppCompatImageView btnShoppingCart;
        private final int[] colors;
        private final int[][] colorStates;
        private LinearLayout container;
        private LinearLayout detailsContainer;
        private Button detailButton;
        private AppCompatImageView iconView;
        private TextView nameView;
        private TextView oldPriceView;
        private TextView priceView;
        private AppCompatTextView tvAddedItemCount;
        private final ColorStateList tintList;

        public UnitOfMeasureViewHolder(View itemView) {
            super(itemView);

            this.nameView = (TextView) itemView.findViewById(R.id.uomName);
            this.actionButton = (Button) itemView.findViewById(R.id.uomActionButton);
            this.tvAddedItemCount = (AppCompatTextView) itemView.findViewById(R.id.tvAddedItemCount);

            this.detailButton = (Button) itemView.findViewById(R.id.uomDetailButton);
            this.oldPriceView = (TextView) itemView.findViewById(R.id.uomOldPrice);
            this.priceView = (TextView) itemView.findViewById(R.id.uomPrice);
            this.iconView = (AppCompatImageView) itemView.findViewById(R.id.uomIcon);
            this.container = (LinearLayout) itemView.findViewById(R.id.uomContainer);
            this.detailsContainer = (LinearLayout) itemView.findViewById(R.id.uomDetailsContainer);
            this.btnShoppingCart = (AppCompatImageView) itemView.findViewById(R.id.btnShoppingCart);

            // A ColorStateList matches these state sets in order, so index 0 pairs the pressed
            // state with buttonPressed, and the negated attribute at index 1 pairs every other
            // state with buttonNormal.
            this.colorStates = new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{-android.R.attr.state_pressed}};
            this.colors = new int[]{ContextCompat.getColor(UnitOfMeasureAdapter.this.getContext(), R.color.buttonPressed), ContextCompat.getColor(UnitOfMeasureAdapter.this.getContext(), R.color.buttonNormal)};
            // One tint list per holder, reused for the cart icon and the count badge on every
            // bind.
            this.tintList = new ColorStateList(this.colorStates, this.colors);
        }

        public final void bind(UnitOfMeasure data) {
            // The price is resolved again on every bind, so a recycled row shows the pricing for
            // the unit it is now bound to.
            ListPrice priceForUnit = PriceResolver.Companion.getInstance().getListPrice(UnitOfMeasureAdapter.this.getItem(), data, null, null);
            // Default colours are set before the promotion check because a recycled holder may
            // still carry promotion colours from an earlier bind.
            this.priceView.setTextColor(ContextCompat.getColor(UnitOfMeasureAdapter.this.getContext(), R.color.priceText));
            this.nameView.setTextColor(ContextCompat.getColor(UnitOfMeasureAdapter.this.getContext(), R.color.titleText));
            this.btnShoppingCart.setBackgroundTintList(this.tintList);
            this.tvAddedItemCount.setBackgroundTintList(this.tintList);
            ViewExtensionsKt.setImageViewTint(this.iconView, ContextCompat.getColor(UnitOfMeasureAdapter.this.getContext(), R.color.titleText));
            this.nameView.setText(data.getPresentationName() + "-" + PriceFormatter.formatBasePrice(priceForUnit));
            this.priceView.setText(PriceFormatter.formatListPriceForUnit(priceForUnit, UnitOfMeasureAdapter.this.getItem(), data));
            this.iconView.setImageDrawable(ContextCompat.getDrawable(UnitOfMeasureAdapter.this.getContext(), data.getUnitOfMeasureDrawable()));
            this.actionButton.setCompoundDrawableTintList(ContextCompat.getColorStateList(UnitOfMeasureAdapter.this.getContext(), R.color.actionButtonTint));

            // Hidden by default, so rows that are not promotions never show an old price left over
            // from an earlier bind.
            this.oldPriceView.setVisibility(View.GONE);
            if (priceForUnit.getPromotion()) {
                this.nameView.setTextColor(ContextCompat.getColor(UnitOfMeasureAdapter.this.getContext(), R.color.promotion));
                this.priceView.setTextColor(ContextCompat.getColor(UnitOfMeasureAdapter.this.getContext(), R.color.promotion));
                ViewExtensionsKt.setImageViewTint(this.iconView, ContextCompat.getColor(UnitOfMeasureAdapter.this.getContext(), R.color.promotion));
                // The old price shows only when it is positive and differs from the current price.
                // For example, old 12.0 against price 10.0 shows it, while old 0.0, or old equal
                // to price, keeps it hidden.
                if (priceForUnit.getOldPrice() > 0.0d && priceForUnit.getOldPrice() != priceForUnit.getPrice()) {
                    this.oldPriceView.setVisibility(View.VISIBLE);
                    this.oldPriceView.setText(PriceFormatter.formatPriceForMeasure(priceForUnit.getOldPrice(), data));
                } else {
                    this.oldPriceView.setVisibility(View.GONE);
                }
                // The strike-through flag is OR-ed into the existing paint flags, and this is
                // skipped when the text is exactly "-".
                if (!Objects.equals(this.oldPriceView.getText(), "-")) {
                    this.oldPriceView.setPaintFlags(this.oldPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }
            }
            // The count and button state for this unit are updated first, then the action handlers
            // are attached using the adapter's item, context and logo view.
            ActionButtonDecorator.INSTANCE.updateItemViewStatus(UnitOfMeasureAdapter.this.getItem(), this.tvAddedItemCount, this.detailButton, this.btnShoppingCart, data);
            ActionButtonDecorator.INSTANCE.addActionsButtonEvents(UnitOfMeasureAdapter.this.getItem(), UnitOfMeasureAdapter.this.getContext(), UnitOfMeasureAdapter.this.getImgLogo(), this.detailButton, this.actionButton, this.btnShoppingCart, this.tvAddedItemCount, data);

        }

        public final LinearLayout getContainer() {
            return this.container;
        }

        public final LinearLayout getDetailsContainer() {
            return this.detailsContainer;
        }

        public final AppCompatImageView getBtnShoppingCart() {
            return this.btnShoppingCart;
        }

        public final AppCompatTextView getTvAddedItemCount() {
            return this.tvAddedItemCount;
        }
    }

    public void bindHolder(UnitOfMeasureViewHolder holder, int position) {
        holder.bind(this.uoms.get(position));
        // The listener captures the position at bind time and passes the dialog both that position
        // and the unit stored there. The dialog's callback reports a position as an Object that is
        // cast to Integer, so any other type would throw here. notifyItemChanged rebinds that row,
        // and invalidate and requestLayout also redraw and remeasure this holder's container.
        holder.getTvAddedItemCount().setOnClickListener(view -> ActionButtonDecorator.INSTANCE.changeCountDialogShow(this.context, this.item, position, this.uoms.get(position), changedPosition -> {
            notifyItemChanged((Integer) changedPosition);
            holder.getContainer().invalidate();
            holder.getContainer().requestLayout();
            return Unit.INSTANCE;
        }));
        // The cart icon opens the same count dialog with the same refresh callback as the count
        // text above.
        holder.getBtnShoppingCart().setOnClickListener(view -> ActionButtonDecorator.INSTANCE.changeCountDialogShow(this.context, this.item, position, this.uoms.get(position), changedPosition -> {
            notifyItemChanged((Integer) changedPosition);
            holder.getContainer().invalidate();
            holder.getContainer().requestLayout();
            return Unit.INSTANCE;
        }));
        // Hands the unit at the bound position to onUomSelected.
        holder.getDetailsContainer().setOnClickListener(view -> this.onUomSelected.invoke(this.uoms.get(position)));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns UnitOfMeasureViewHolder
        // instances.
        bindHolder((UnitOfMeasureViewHolder) holder, position);
    }
}
