/*
 * Describes one image or video as a Realm object keyed by its URL, with a sort order and a main
 * flag. loadVisual picks the image or the video view by the stored type code.
 */
package com.aldatix.models

import android.view.View
import android.widget.FrameLayout
import android.widget.VideoView
import androidx.appcompat.widget.AppCompatImageView
import com.aldatix.managers.ImageCacheManager
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import app.media.MediaListItem

open class Visual : MediaListItem, RealmObject() {

    @PrimaryKey
    var url: String = ""

    /**
     * Holds the enum's int value rather than the enum itself, so the default here is 1, an image.
     */
    var type: Int = VisualType.IMAGE.value

    var sortOrder: Int = 0

    var isMain: Boolean = false

    enum class VisualType(val value: Int) {
        IMAGE(1),
        VIDEO(2)
    }

    override fun loadVisual(appCompatImageView: AppCompatImageView, videoView: VideoView, imageFrameLayout: FrameLayout) {
        // A type other than 1 or 2 leaves all three views as they were.
        if(type == VisualType.IMAGE.value) {
            imageFrameLayout.visibility = View.VISIBLE
            videoView.visibility = View.GONE
            appCompatImageView.adjustViewBounds = true
            ImageCacheManager.loadImage(appCompatImageView, url)
        }
        else if(type == VisualType.VIDEO.value) {
            imageFrameLayout.visibility = View.GONE
            videoView.visibility = View.VISIBLE
            videoView.setVideoPath(url)
            // Calls resume when the view reports it can pause, otherwise calls start.
            if (videoView.canPause()) {
                videoView.resume()
            } else {
                videoView.start()
            }
        }
    }
}
