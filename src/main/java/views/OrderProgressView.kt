package views

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * The minimum-order bar OrderLimitManager lays over the screen: a label with the minimum order
 * value, a horizontal bar of the basket amount's share of it, and a label with the basket amount.
 * progress is that share (1 = reached); the bar shows it capped at 1 and turns green when completed.
 */
class OrderProgressView(context: Context) : LinearLayout(context) {

    val maximumValueLabel: TextView? = TextView(context)
    val currentValueLabel: TextView? = TextView(context)
    private val bar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply { max = SCALE }

    var progress: Double = 0.0
        private set

    init {
        orientation = VERTICAL
        setBackgroundColor(Color.WHITE)
        val padding = (8 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        addView(maximumValueLabel)
        addView(bar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(currentValueLabel)
    }

    /** Moves the bar to value (a share of the minimum order value), animated or at once. */
    fun updateProgress(value: Double, animated: Boolean) {
        progress = value
        val target = (value.coerceIn(0.0, 1.0) * SCALE).toInt()
        if (animated) {
            ObjectAnimator.ofInt(bar, "progress", bar.progress, target).setDuration(500).start()
        } else {
            bar.progress = target
        }
    }

    fun setProgressToCompleted(completed: Boolean) {
        bar.progressTintList = android.content.res.ColorStateList.valueOf(if (completed) Color.rgb(46, 125, 50) else Color.rgb(25, 118, 210))
    }

    private companion object {
        const val SCALE = 1000
    }
}
