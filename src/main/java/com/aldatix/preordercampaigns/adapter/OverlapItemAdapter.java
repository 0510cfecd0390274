/*
 * Shows a row of item images in a RecyclerView, with images after the first overlapping their
 * neighbour by a 16-pixel negative left margin. onCreateViewHolder inflates one view per holder.
 * onBindViewHolder casts to ItemViewHolder and delegates to bindHolder, which loads the image
 * through ImageCacheManager and then sets the container margin from the position. The list given
 * to the constructor is kept by reference, so its size and order drive both the item count and
 * binding.
 */
package com.aldatix.preordercampaigns.adapter;

import com.aldatix.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;


import com.aldatix.managers.ImageCacheManager;
import com.aldatix.models.Item;

import java.util.List;

public final class OverlapItemAdapter extends RecyclerView.Adapter {
    /**
     * Read directly by getItemCount and bindHolder and not copied, so the caller's later changes
     * to it show up once the adapter is notified.
     */
    private final List<Item> items;

    public OverlapItemAdapter(List<Item> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.overlapItem, parent, false);
        return new ItemViewHolder(inflate);
    }

    public void bindHolder(ItemViewHolder holder, int position){
        holder.bind(this.items.get(position));
        // Every item after the first is shifted left so it overlaps its predecessor
        if (position != 0) {
            // Fresh params keep only the current width and height, so any other margins or gravity
            // on the container are dropped.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    holder.getContainer().getLayoutParams().width,
                    holder.getContainer().getLayoutParams().height);
            layoutParams.setMargins(-16, 0, 0, 0);
            holder.getContainer().setLayoutParams(layoutParams);
        } else {
            // Holders are recycled, so a view last bound at a later position can still carry the
            // -16 margin; resetting it here keeps the first image unshifted.
            ViewGroup.LayoutParams current = holder.getContainer().getLayoutParams();
            // Params that carry no margins are left untouched.
            if (current instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) current).leftMargin = 0;
                holder.getContainer().setLayoutParams(current);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns ItemViewHolder instances.
        bindHolder((ItemViewHolder) holder, position);
    }

    public final class ItemViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        private final LinearLayout container;
        public ItemViewHolder(View itemView) {
            super(itemView);

            rootView = itemView;
            container = (LinearLayout) itemView.findViewById(R.id.overlapItemContainer);
        }

        public final void bind(Item item) {
            AppCompatImageView itemImage = (AppCompatImageView) rootView.findViewById(R.id.overlapItemImage);

            // Forces the container visible on every bind, whatever state the recycled holder was
            // in.
            container.setVisibility(View.VISIBLE);
            ImageCacheManager.Companion.loadImage(itemImage, item.getVisual());
        }

        public final LinearLayout getContainer() {
            return container;
        }
    }
}
