/*
 * Shows a minimum order value progress bar over the current activity as the basket changes.
 * getInstance keeps one manager per context. prepareForCustomer either registers the manager for
 * basket update broadcasts and stores the customer's limit, or unregisters it when the setting or
 * the limit turns the feature off. Each basket update reaches showStatus, which builds the bar
 * once on the decor view, moves it from the last recorded progress to the new ratio and schedules
 * hideStatus. refCount keeps the bar up longer when updates arrive close together.
 */
package com.aldatix.managers

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.aldatix.shared.utils.Utils
import kotlin.math.min
import views.OrderProgressView

class OrderLimitManager : BroadcastReceiver() {
    /**
     * Must be an Activity by the time a basket update arrives, because prepareProgressView casts
     * it to one.
     */
    var sharedContext: Context? = null

    private val delayedHideStatusRunnable = Runnable { hideStatus() }
    private var basketEventReceiver: BroadcastReceiver? = null
    /**
     * Bound to the looper of the thread that creates the manager; it runs the delayed hides.
     */
    private val handler = Handler()
    private var progressView: OrderProgressView? = null
    /**
     * The progress ratio from the previous update, capped at 1, used as the bar's starting point.
     */
    private var lastProgress = 0f
    private var orderLimit = 0.0
    /**
     * Counts pending display extensions, from 0 to 2.
     */
    private var refCount = 0

    private val basketAmount: Double
        get() = BasketManager.salesHeader.amount

    /**
     * With refCount 1 the bar hides at the first timeout. With 2, the first timeout decrements and
     * reschedules, so the bar hides 2 s later, about 4 s in all. A click sets refCount to 0 and
     * hides the bar at once.
     */
    private fun hideStatus() {
        if (refCount <= 1) {
            refCount = 0
            progressView!!.visibility = View.GONE
        } else {
            refCount--
            handler.removeCallbacks(delayedHideStatusRunnable)
            handler.postDelayed(delayedHideStatusRunnable, 2000)
        }
    }

    private fun prepareProgressView() {
        // Built once per manager and reused on later calls.
        if (progressView != null) return

        val decorView = (sharedContext as Activity).window.decorView
        val decorGroup = decorView as ViewGroup
        progressView = sharedContext?.let { OrderProgressView(it) }
        progressView!!.setOnClickListener {
            refCount = 0
            hideStatus()
        }

        val label = progressView!!.maximumValueLabel
        label?.text = String.format("%s %s", TranslationManager.translate("MinimumOrderValue"), Utils.getMoney(orderLimit))
        progressView!!.visibility = View.GONE

        val wrapParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        progressView!!.layoutParams = wrapParams
        // Added to the window's decor view so it overlays the whole activity; it starts hidden.
        decorGroup.addView(progressView)
    }

    private fun showStatus() {
        prepareProgressView()
        progressView!!.maximumValueLabel?.text = String.format("%s %s", TranslationManager.translate("MinimumOrderValue"), Utils.getMoney(orderLimit))
        val amount = basketAmount
        // The ratio of basket amount to limit, for example 30 / 50 = 0.6.
        val progress = amount / orderLimit

        // Animation is skipped only when both the bar and the new ratio are already at or above 1.
        // In that case it marks completion, counts the update and refreshes the amount without
        // scheduling a hide.
        if (progressView!!.progress < 1 || progress < 1) {
            progressView!!.currentValueLabel?.text = Utils.getMoney(amount)
            // Puts the bar at the previous progress first, so the next call moves from there.
            progressView!!.updateProgress(lastProgress.toDouble(), false)
            refCount = min(2, refCount + 1)
            progressView!!.updateProgress(progress, true)

            handler.removeCallbacks(delayedHideStatusRunnable)
            handler.postDelayed(delayedHideStatusRunnable, 2000)

            // Capped, so an amount above the limit, such as 60 / 50 = 1.2, records 1.0.
            lastProgress = min(progress, 1.0).toFloat()
            if (progress >= 1) {
                progressView!!.setProgressToCompleted(true)
            } else {
                progressView!!.setProgressToCompleted(false)
            }
            progressView!!.visibility = View.VISIBLE
        } else {
            progressView!!.setProgressToCompleted(true)
            refCount = min(2, refCount + 1)
            progressView!!.currentValueLabel?.text = Utils.getMoney(amount)
        }
    }

    /**
     * Records the current ratio without showing anything, so the next update starts from it.
     */
    private fun syncCompleted() {
        lastProgress = min(basketAmount / orderLimit, 1.0).toFloat()
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Basket updates show the bar, any other action only records progress, and a null action
        // is ignored.
        if (intent.action != null) {
            if (intent.action!!.contentEquals(BasketManager.UpdateBasketIntent.action)) {
                showStatus()
            } else {
                syncCompleted()
            }
        }
    }

    /**
     * Does nothing without a context or a customer. When the setting is off or the customer's
     * minimum is zero or less, the receiver is unregistered and the limit reset to 0. Otherwise
     * the manager registers itself for basket updates, not exported outside the app, and takes the
     * customer's minimum as the limit. The limit is written on the instance held by getInstance.
     */
    fun prepareForCustomer() {
        if (sharedContext == null) return

        val customer = Utils.getCustomer()
        if (customer != null) {
            val showMinOrderAmount = Utils.getAppSetting()?.minimumOrderAmountEnabled
            if (!showMinOrderAmount!! || customer.minimumOrderAmount!! <= 0) {
                if (basketEventReceiver != null) {
                    sharedContext!!.unregisterReceiver(basketEventReceiver)
                    basketEventReceiver = null
                }
                manager!!.orderLimit = 0.0
                return
            }
            if (basketEventReceiver == null) {
                basketEventReceiver = this
            }
            val filter = IntentFilter()
            filter.addAction(BasketManager.UpdateBasketIntent.action)
            if (sharedContext == null) return
            ContextCompat.registerReceiver(sharedContext!!, basketEventReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
            manager!!.orderLimit = Utils.getCustomer()?.minimumOrderAmount!!
        }
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var manager: OrderLimitManager? = null

        /**
         * Reuses one manager while the same context is passed. A different context unregisters the
         * old receiver and replaces the manager, dropping its view, progress and limit, so the new
         * one has no receiver or limit until prepareForCustomer runs.
         */
        @JvmStatic
        fun getInstance(context: Context?): OrderLimitManager? {
            if (manager == null) {
                manager = OrderLimitManager()
            }

            if (manager!!.sharedContext == null) {
                manager!!.sharedContext = context
            }

            if (manager != null && manager!!.sharedContext != context) {
                // A context destroyed meanwhile has already dropped the receiver, and unregistering
                // it again throws.
                manager!!.basketEventReceiver?.let {
                    try {
                        manager!!.sharedContext?.unregisterReceiver(it)
                    } catch (e: IllegalArgumentException) {
                    }
                }
                manager!!.basketEventReceiver = null
                manager = OrderLimitManager()
                manager!!.sharedContext = context
            }

            return manager
        }
    }
}
