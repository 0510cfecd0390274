/*
 * Shows a list of media items as pages in a RecyclerView, one inflated mediaItem layout per
 * position. onCreateViewHolder builds a MediaViewHolder that looks up the image, frame and video
 * views once. onBindViewHolder fetches the item at a position, lets the item fill those views and
 * then wires clicks. onViewAttachedToWindow starts the holder's video each time a page is
 * attached. Image and video taps both report only the page position to the one listener the caller
 * supplies.
 */
package app.media;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldatix.libraries.ui.utils.ZoomImageView;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import com.aldatix.R;

public final class ImagePagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * This is the caller's list, stored without copying. Every element must be a MediaListItem, or
     * bindHolder fails with ClassCastException. Later changes to the list reach the pager only
     * after the adapter is notified.
     */
    private final ArrayList items;
    /**
     * Fixed at construction, so either every holder of this adapter gets the media controller and
     * the full-page layout, or none does.
     */
    private final boolean mediaControlsEnabled;
    private final Function1<? super Integer, kotlin.Unit> onImageClickListener;

    public final class MediaViewHolder extends RecyclerView.ViewHolder {
        private ZoomImageView imageView;
        private FrameLayout frameContainer;
        private VideoView videoView;
        private final MediaController mediaController;
        public MediaViewHolder(View itemView) {
            super(itemView);
            View findViewById = itemView.findViewById(R.id.imageView);
            Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
            this.imageView = (ZoomImageView) findViewById;
            View findViewById2 = itemView.findViewById(R.id.frameContainer);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
            this.frameContainer = (FrameLayout) findViewById2;
            View findViewById3 = itemView.findViewById(R.id.videoView);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
            this.videoView = (VideoView) findViewById3;
            // Each holder gets one controller, built with the adapter's context rather than the
            // item view's. It is attached to the video only when controls are enabled.
            this.mediaController = new MediaController(getContext());
        }

        public final void bind(final MediaListItem listItem, final int position) {
            Intrinsics.checkNotNullParameter(listItem, "listItem");
            listItem.loadVisual(this.imageView, this.videoView, this.frameContainer);
            this.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The lambdas capture the position passed at bind time, so an item that moves reports
            // its old position until it is bound again.
            this.imageView.setOnClickListener(view -> notifyImageClicked(ImagePagerAdapter.this, position, view));
            this.videoView.setOnClickListener(view -> notifyVideoClicked(ImagePagerAdapter.this, position, view));
            // When controls are off, nothing here touches the layout params, so those from the
            // inflated layout stay in place.
            if (isMediaControlsEnabled()) {
                this.videoView.setMediaController(this.mediaController);
                this.mediaController.setAnchorView(this.videoView);
                // The container fills the page and the video keeps its own height.
                this.frameContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                this.videoView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        }

        public final VideoView getVideoView() {
            return this.videoView;
        }
    }

    public ImagePagerAdapter(boolean mediaControlsEnabled, ArrayList list, Context context, Function1<? super Integer, kotlin.Unit> onImageClickListener) {
        Intrinsics.checkNotNullParameter(list, "list");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(onImageClickListener, "onImageClickListener");
        this.mediaControlsEnabled = mediaControlsEnabled;
        this.items = list;
        this.context = context;
        this.onImageClickListener = onImageClickListener;
    }

    private static final void notifyImageClicked(ImagePagerAdapter imagePagerAdapter, int position, View view) {
        imagePagerAdapter.onImageClickListener.invoke(Integer.valueOf(position));
    }

    /**
     * Does the same as notifyImageClicked, so the listener cannot tell a video tap from an image
     * tap.
     */
    private static final void notifyVideoClicked(ImagePagerAdapter imagePagerAdapter, int position, View view) {
        imagePagerAdapter.onImageClickListener.invoke(Integer.valueOf(position));
    }

    public final Context getContext() {
        return this.context;
    }

    public final Function1<? super Integer, kotlin.Unit> getOnImageClickListener() {
        return this.onImageClickListener;
    }

    public final boolean isMediaControlsEnabled() {
        return this.mediaControlsEnabled;
    }

    public void bindHolder(MediaViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Throws IndexOutOfBoundsException if position lies outside the list.
        Object item = this.items.get(position);
        Intrinsics.checkNotNullExpressionValue(item, "get(...)");
        holder.bind((MediaListItem) item, position);
    }

    @Override
    public MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.mediaItem, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return new MediaViewHolder(inflate);
    }

    public void attachHolder(MediaViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The RecyclerView base hook runs first and playback starts after it, so the video starts
        // again each time its page scrolls back into view, whatever the item loaded into it.
        super.onViewAttachedToWindow(holder);
        holder.getVideoView().start();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only MediaViewHolder instances.
        bindHolder((MediaViewHolder) holder, position);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        attachHolder((MediaViewHolder) holder);
    }
}
