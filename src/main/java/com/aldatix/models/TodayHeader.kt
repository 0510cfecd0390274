/*
 * Stores one header media entry in Realm and, as a MediaListItem, shows it in views supplied by
 * the caller. loadVisual checks the stored type number against the TYPE codes. An image is styled
 * and loaded into the image view inside its frame, and the video view is hidden. A video hides the
 * frame and plays the url in the video view. Any other type number leaves all three views
 * unchanged.
 */
package com.aldatix.models

import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.VideoView

import androidx.appcompat.widget.AppCompatImageView

import app.media.MediaListItem
import com.aldatix.R

import com.aldatix.EdafApplication
import com.aldatix.managers.ImageCacheManager

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class TodayHeader: RealmObject(), MediaListItem {
    /**
     * The url is the primary key, so Realm keeps one header per url, and the same string is the
     * source for both the image load and the video path.
     */
    @PrimaryKey
    var url: String = ""
    /**
     * Holds a raw TYPE code (1 for image, 2 for video) rather than the enum, and is matched by
     * number in loadVisual.
     */
    var type: Int = 0
    var title: String? = null
    var desc: String? = null
    /**
     * Holds a raw DATATYPE code from 0 to 3, stored as a plain Int like type.
     */
    var dataType: Int = 0
    var value: String? = null
    var sortOrder: Int = 0
    var isMain: Boolean = false

    enum class TYPE(val type: Int) {
        IMAGE(1),
        VIDEO(2)
    }

    enum class DATATYPE(val dataType: Int) {
        NONE(0),
        ITEM(1),
        CATEGORY(2),
        PRE_ORDER_CAMPAIGN(3)
    }

    override fun loadVisual(imageView: AppCompatImageView, videoView: VideoView, imageFrameLayout: FrameLayout) {
        if(type == TYPE.IMAGE.type){
            imageView.adjustViewBounds = true
            imageView.scaleType = ImageView.ScaleType.FIT_CENTER
            // When the application instance is null, the safe call gives a null background.
            imageView.background = EdafApplication.application?.getDrawable(R.drawable.card_background)
            imageView.clipToOutline = true
            // The clip follows the background drawable's outline, so the card_background shape set
            // above decides the visible edges of the image.
            imageView.outlineProvider = ViewOutlineProvider.BACKGROUND
            imageFrameLayout.visibility = View.VISIBLE
            videoView.visibility = View.GONE
            ImageCacheManager.loadImage(imageView, url)
        }else if(type == TYPE.VIDEO.type) {
            imageFrameLayout.visibility = View.GONE
            videoView.visibility = View.VISIBLE
            // The path is set again on every call, before the pause check.
            videoView.setVideoPath(url)
            //if video is already loaded just resume it
            if (videoView.canPause()) {
                videoView.resume()
            } else {
                //if not loaded start the video
                videoView.start()
            }
        }
    }
}
