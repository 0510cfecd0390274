/*
 * Shows a fixed list of NutritionalValue entries as name and value rows in a RecyclerView. The
 * list is given once in the constructor and never replaced. Each row's stable id is the entry's
 * own id, so RecyclerView can keep row identity across data-set changes.
 */
package com.aldatix.item.adapter;

import com.aldatix.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldatix.models.NutritionalValue;


import java.util.List;

public final class NutritionalValueAdapter extends RecyclerView.Adapter {
   private final List<NutritionalValue> nutritionalValues;

   public NutritionalValueAdapter(List<NutritionalValue> nutritionalValues) {
      super();
      this.nutritionalValues = nutritionalValues;
      // Set in the constructor because RecyclerView does not allow changing this while observers
      // are registered; the ids from getItemId must then be unique for each entry.
      this.setHasStableIds(true);
   }

   /**
    * There is no null check here, so the list and every entry in it must be non-null.
    */
   public void bindNutritionalValue(NutritionalValueViewHolder holder, int position) {
      NutritionalValue value = this.nutritionalValues.get(position);
      holder.getNameView().setText(value.getName());
      holder.getValueView().setText(value.getValue());
   }

   @Override
   public NutritionalValueViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.nutritionalValueItem, parent, false);
      return new NutritionalValueViewHolder(view);
   }

   @Override
   public int getItemCount() {
      return this.nutritionalValues.size();
   }

   @Override
   public long getItemId(int position) {
      return this.nutritionalValues.get(position).getId();
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      bindNutritionalValue((NutritionalValueViewHolder) holder, position);
   }

	public final class NutritionalValueViewHolder extends RecyclerView.ViewHolder {
		private final TextView nameView;
		private final TextView valueView;

		public NutritionalValueViewHolder(View view) {
			super(view);
			this.nameView = (TextView)view.findViewById(R.id.nameView);
			this.valueView = (TextView)view.findViewById(R.id.valueView);
		}

		public final TextView getNameView() {
			return this.nameView;
		}

		public final TextView getValueView() {
			return this.valueView;
		}
	}
}
