/*
 * One page of media that draws itself into the image, video and frame views that a holder
 * supplies.
 */
package app.media;

import android.widget.FrameLayout;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatImageView;

public interface MediaListItem {
    void loadVisual(AppCompatImageView imageView, VideoView videoView, FrameLayout frameContainer);
}
