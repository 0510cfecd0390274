/*
 * Lists string keys in a RecyclerView and reports taps to one OnKeyActionListener. setKeys
 * replaces the list and redraws every row. Each bind attaches handlers to the key text, edit icon
 * and delete icon, and these handlers capture that row's key. The listener is read at tap time, so
 * it can be set after rows are bound, and taps do nothing while it is null.
 */
package com.aldatix.item.adapter;

import com.aldatix.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;


import java.util.ArrayList;

public final class KeyAdapter extends RecyclerView.Adapter {

   public interface OnKeyActionListener {
      void onKeySelected(String key);
      void onDeletePressed(String key);
   }

   private OnKeyActionListener listener;
   /**
    * Null until setKeys is called, and getItemCount reports zero rows while it is null.
    */
   private ArrayList<String> keys;

   public final void setListener(OnKeyActionListener listener) {
      this.listener = listener;
   }

   public final void setKeys(ArrayList<String> keys) {
      this.keys = keys;
      this.notifyDataSetChanged();
   }

   /**
    * A null list or a null entry leaves the holder as it was, including any handlers from a key it
    * showed before it was recycled.
    */
   public void bindKey(KeyViewHolder holder, int position) {
      ArrayList<String> currentKeys = this.keys;
      if (currentKeys != null) {
         String key = currentKeys.get(position);
         if (key != null) {
            // Tapping the key text and tapping the edit icon both lead to onKeySelected; only the
            // delete icon leads to onDeletePressed.
            holder.getKeyText().setOnClickListener(view -> {
               onKeyClick(KeyAdapter.this, key, view);
            });
            holder.getEditIcon().setOnClickListener(view -> {
               onKeyIconClick(KeyAdapter.this, key, view);
            });
            holder.getDeleteIcon().setOnClickListener(view -> {
               onDeleteClick(KeyAdapter.this, key, view);
            });
            holder.bind(key);
         }
      }
   }

   @Override
   public int getItemCount() {
      ArrayList<String> currentKeys = this.keys;
      return currentKeys != null ? currentKeys.size() : 0;
   }

	@Override
	public KeyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.keyItem, parent, false);
        return new KeyViewHolder(view);
	}

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      bindKey((KeyViewHolder) holder, position);
   }

	/**
	 * Static helpers receive the adapter explicitly and read its current listener when the tap
	 * happens.
	 */
	private static final void onKeyClick(KeyAdapter adapter, String key, View it) {
        OnKeyActionListener currentListener = adapter.listener;
        if (currentListener != null) {
            currentListener.onKeySelected(key);
        }
    }

    private static final void onKeyIconClick(KeyAdapter adapter, String key, View it) {
        OnKeyActionListener currentListener = adapter.listener;
        if (currentListener != null) {
            currentListener.onKeySelected(key);
        }
    }

    private static final void onDeleteClick(KeyAdapter adapter, String key, View it) {
        OnKeyActionListener currentListener = adapter.listener;
        if (currentListener != null) {
            currentListener.onDeletePressed(key);
        }
    }

   /**
    * Static nested class, so it holds no adapter reference; the row layout must contain keyText,
    * editIcon and deleteIcon with these widget types.
    */
   public static final class KeyViewHolder extends RecyclerView.ViewHolder {
      private final AppCompatTextView keyText;
      private final AppCompatImageView editIcon;
      private final AppCompatImageView deleteIcon;

      public KeyViewHolder(View itemView) {
         super(itemView);
         View findViewById = itemView.findViewById(R.id.keyText);
         this.keyText = (AppCompatTextView)findViewById;
         findViewById = itemView.findViewById(R.id.editIcon);
         this.editIcon = (AppCompatImageView)findViewById;
         findViewById = itemView.findViewById(R.id.deleteIcon);
         this.deleteIcon = (AppCompatImageView)findViewById;
      }

      /**
       * Sets only the text; bindKey attaches the click handlers.
       */
      public final void bind(String key) {
         this.keyText.setText(key);
      }

      public final AppCompatImageView getDeleteIcon() {
         return this.deleteIcon;
      }

      public final AppCompatImageView getEditIcon() {
         return this.editIcon;
      }

      public final AppCompatTextView getKeyText() {
         return this.keyText;
      }
   }
}
