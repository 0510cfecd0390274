/*
 * Loads remote images into views through Glide and pre-fetches every item and category image into
 * Glide's disk cache. The static loaders each cancel the view's earlier request, encode spaces,
 * and fall back to a local drawable for anything that is not a web URL. An instance runs a
 * sequential queue: requestCaching checks the network, the timeout and the download setting,
 * queueImages fills pendingUrls from Realm, and each finished or failed load calls
 * processNextImage, which drops the head and starts the next. When the queue is empty,
 * finishCaching resets state, notifies the callback and records the sync time. cacheRun is a
 * generation number that lets a reset ignore loads still in flight.
 */
package com.aldatix.managers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.Log
import android.util.Patterns
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.aldatix.EdafApplication
import com.aldatix.R
import com.aldatix.models.Category
import com.aldatix.models.Item
import com.aldatix.shared.utils.Utils
import io.realm.Realm
import java.util.concurrent.Executors

class ImageCacheManager private constructor(private val realm: Realm, private val context: Context) {
    /**
     * The head entry is the URL being loaded; it is removed only after that load succeeds or
     * fails.
     */
    private val pendingUrls = ArrayList<String>()
    /**
     * True from the start of a run until clearQueue; while set, a timed request returns early.
     */
    private var caching = false
    /**
     * Incremented by every clearQueue; each load captures it and ignores its own completion if it
     * has changed since.
     */
    private var cacheRun = 0
    private var callback: CacheCallback? = null

    companion object {
        /**
         * Rejects null, empty strings, anything containing "placeholder" and anything that
         * Patterns.WEB_URL does not fully match.
         */
        private fun isWebUrl(source: String?): Boolean {
            return source != null && source.isNotEmpty() && !source.contains("placeholder") &&
                    Patterns.WEB_URL.matcher(source).matches()
        }

        fun create(realm: Realm, context: Context): ImageCacheManager {
            return ImageCacheManager(realm, context)
        }

        /**
         * Memory is cleared on the caller's thread. Disk clearing, which Glide does not allow on
         * the main thread, runs on a one-off executor; shutdown lets that single queued task
         * finish and then ends the thread.
         */
        fun clearImageCache(context: Context?) {
            Glide.get(context!!).clearMemory()
            val executor = Executors.newSingleThreadExecutor()
            executor.execute {
                resetImageCache(context)
            }
            executor.shutdown()
        }

        fun loadImage(imageView: AppCompatImageView, url: String) {
            // Cancelling the view's earlier request keeps a slower, older load from landing on a
            // reused view.
            Glide.with(imageView).clear(imageView)
            // For example, "a b.png" becomes "a%20b.png" before both the check and the load.
            val correctedUrl = url.replace(Regex(" "), "%20")
            if (isWebUrl(correctedUrl) && correctedUrl.isNotEmpty()) {
                val requestOptions = RequestOptions()
                    .centerInside()
                    .placeholder(R.drawable.bg_transparent_safe_area)
                    .error(R.drawable.bg_transparent_safe_area)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                Glide.with(imageView)
                    .load(correctedUrl)
                    .apply(requestOptions)
                    .into(imageView)
            } else {
                // Non-web input, including placeholder strings, shows the transparent drawable
                // directly without starting a request.
                imageView.setImageResource(R.drawable.bg_transparent_safe_area)
            }
        }

        /**
         * Same flow as loadImage, but without centerInside scaling and without an error drawable.
         */
        fun loadImageWithDefault(imageView: AppCompatImageView, url: String) {
            Glide.with(imageView).clear(imageView)
            val correctedUrl = url.replace(Regex(" "), "%20")
            if (isWebUrl(correctedUrl) && correctedUrl.isNotEmpty()) {
                val requestOptions = RequestOptions()
                    .placeholder(R.drawable.bg_transparent_safe_area)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                Glide.with(imageView)
                    .load(correctedUrl)
                    .apply(requestOptions)
                    .into(imageView)
            } else {
                imageView.setImageResource(R.drawable.bg_transparent_safe_area)
            }
        }

        fun loadImageWithResId(imageView: AppCompatImageView, url: String, resId: Int?) {
            // A null resId falls back to logo_no_text, which then serves as the placeholder, the
            // error image and the non-web fallback.
            val imageRes = resId ?: R.drawable.logo_no_text
            Glide.with(imageView).clear(imageView)
            val correctedUrl = url.replace(Regex(" "), "%20")
            if (isWebUrl(correctedUrl) && correctedUrl.isNotEmpty()) {
                val requestOptions = RequestOptions()
                    .centerInside()
                    .placeholder(imageRes)
                    .error(imageRes)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                Glide.with(imageView)
                    .load(correctedUrl)
                    .apply(requestOptions)
                    .into(imageView)
            } else {
                imageView.setImageResource(imageRes)
            }
        }

        /**
         * Decodes at the view's layout height with the width left unconstrained, then
         * ImageWidthListener sets the view's width from the drawable. The view's layoutParams must
         * already be set when this is called.
         */
        fun loadImageWithHeight(imageView: AppCompatImageView, url: String) {
            Glide.with(imageView).clear(imageView)
            val correctedUrl = url.replace(Regex(" "), "%20")
            if (isWebUrl(correctedUrl) && correctedUrl.isNotEmpty()) {
                val requestOptions = RequestOptions()
                    .centerInside()
                    .placeholder(R.drawable.bg_transparent_safe_area)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .override(Target.SIZE_ORIGINAL, imageView.layoutParams.height)
                Glide.with(imageView)
                    .load(correctedUrl)
                    .listener(ImageWidthListener(imageView))
                    .apply(requestOptions)
                    .into(imageView)
            } else {
                imageView.setImageResource(R.drawable.bg_transparent_safe_area)
            }
        }

        private fun resetImageCache(context: Context) {
            Log.d("TASK", "Started image cache reset task")
            // Blocking call, reached only through the executor in clearImageCache.
            Glide.get(context).clearDiskCache()
            Log.d("TASK", "Finished image cache reset task")
        }
    }

    /**
     * Returns the manager to idle without notifying the callback. Bumping cacheRun stops a load
     * started before the reset from advancing the queue: a load that captured run 3 is ignored
     * once a forced request moves cacheRun to 4.
     */
    private fun clearQueue() {
        pendingUrls.clear()
        caching = false
        cacheRun++
    }

    private fun processNextImage() {
        if (pendingUrls.size > 0) {
            // Drops the URL whose load just ended.
            pendingUrls.removeAt(0)
            // Loads the next image, or finishes once the queue is empty
            cacheNextImage()
        } else {
            finishCaching()
        }
    }

    /**
     * State is reset before the callback fires, so caching is already false inside it. The seconds
     * timestamp is stored under the key that requestCaching reads for its timeout.
     */
    private fun finishCaching() {
        clearQueue()
        callback?.onFinishCaching()
        Utils.saveToGlobals("lastImageSyncDate", System.currentTimeMillis() / 1000)
    }

    /**
     * Queries the Realm given at creation, so this must run on that Realm's thread. Items are
     * queued before categories, so their images are fetched first; spaces are encoded, non-web
     * values are skipped and duplicate URLs are not merged.
     */
    private fun queueImages() {
        val items = realm.where(Item::class.java).findAll()
        for (item in items) {
            val url = item.visual.replace(" ", "%20")
            if (isWebUrl(url)) {
                pendingUrls.add(url)
            }
        }
        val categories = realm.where(Category::class.java).findAll()
        for (category in categories) {
            val url = category.visualUrl?.replace(" ", "%20")
            if (isWebUrl(url) && url != null) {
                pendingUrls.add(url)
            }
        }
    }

    /**
     * Fetches the head URL as a bitmap with DiskCacheStrategy.DATA, which keeps the downloaded
     * source data on disk. Success and failure both advance the queue, so one broken URL does not
     * stall it; the bitmap itself is not kept.
     */
    private fun cacheNextImage() {
        if (pendingUrls.size > 0) {
            val run = cacheRun
            Glide.with(context)
                .asBitmap()
                .load(pendingUrls[0])
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onLoadFailed(placeholder: Drawable?) {
                        super.onLoadFailed(placeholder)
                        if (run == cacheRun) processNextImage()
                    }

                    // No bitmap is held, so there is nothing to release.
                    override fun onLoadCleared(placeholder: Drawable?) {}
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        if (run == cacheRun) processNextImage()
                    }
                })
        } else {
            // An empty queue, for example when no item or category has a web image, finishes at
            // once and still records the sync time.
            finishCaching()
        }
    }

    /**
     * Returns without changing any state when offline.
     */
    fun requestCaching(ignoreTimeout: Boolean?) {
        if (!ConnectivityChecker.isNetworkAvailable(context)) return

        if (!ignoreTimeout!!) {
            val lastImageSyncDate =
                EdafApplication.sharedPreferences.getLong("lastImageSyncDate")
            // In seconds, matching the stored timestamp. Example: a last sync at 1000 and now at
            // 20000 gives 19000 < 21600, so it returns; at 23000 the gap of 22000 lets caching
            // proceed.
            val currentDate = System.currentTimeMillis() / 1000

            // Skip caching if it is already running or the last sync was less than 6 hours ago
            val cacheTimeoutEnabled = currentDate - lastImageSyncDate < 21600L
            if (cacheTimeoutEnabled || caching) return
        } else if (caching) {
            // Caching was forced while already running: start over with a fresh queue
            clearQueue()
        }

        // A setting that disallows downloads leaves the manager idle through clearQueue.
        if (isCachingAllowed()) {
            caching = true
            val task = Runnable {
                queueImages()
                cacheNextImage()
            }
            // run() is called directly, so queueing and the first load start on the calling
            // thread.
            task.run()
        } else {
            clearQueue()
        }
    }

    /**
     * Closes the Realm that queueImages queries, so the instance should not request caching
     * afterwards.
     */
    fun release() {
        clearQueue()
        callback = null
        realm.close()
    }

    fun setCallback(callback: CacheCallback?) {
        this.callback = callback
    }

    /**
     * A value of 0 always allows downloads, 1 allows them only on Wi-Fi, and any other value or a
     * missing setting disallows them.
     */
    fun isCachingAllowed(): Boolean {
        val appSetting = Utils.getAppSetting()
        return when (appSetting?.downloadImagesOnBackgroundType) {
            0 -> {
                true
            }
            1 -> {
                ConnectivityChecker.isWifiConnected(context)
            }
            else -> {
                false
            }
        }
    }

    /**
     * Called only from finishCaching. Resets caused by a forced restart, a disallowed setting or
     * release do not notify it.
     */
    interface CacheCallback {
        fun onFinishCaching()
    }

    /**
     * Both methods return false, so Glide still delivers the result or the error to the image view
     * as usual.
     */
    private class ImageWidthListener(imageView: AppCompatImageView) : RequestListener<Drawable> {
        private val imageView: AppCompatImageView = imageView
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
            return false
        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            val params = imageView.layoutParams
            // Gives the view the drawable's intrinsic width, so the view's width matches the image
            // decoded at the fixed height.
            params.width = resource.intrinsicWidth
            imageView.layoutParams = params
            return false
        }
    }
}
