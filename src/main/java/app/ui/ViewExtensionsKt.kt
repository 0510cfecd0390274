@file:JvmName("ViewExtensionsKt")

package app.ui

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.aldatix.R
import kotlin.math.roundToInt

/**
 * colorRes is used directly as a color value, not resolved as a resource; the layout must have
 * a background. SRC_IN keeps the background's shape and replaces its color.
 */
fun LinearLayout.setLinearLayoutTint(colorRes: Int) {
    val porterDuffColorFilter = PorterDuffColorFilter(colorRes, PorterDuff.Mode.SRC_IN)
    background.colorFilter = porterDuffColorFilter
}

fun AppCompatImageView.setImageViewTint(colorRes: Int) {
    setColorFilter(PorterDuffColorFilter(colorRes, PorterDuff.Mode.SRC_IN))
}

fun AppCompatTextView.setTextViewBackgroundTint(colorRes: Int) {
    val porterDuffColorFilter = PorterDuffColorFilter(colorRes, PorterDuff.Mode.SRC_IN)
    background.colorFilter = porterDuffColorFilter
}

/**
 * e.g. 24 dp at density 2.625 is 63.0 before conversion to int.
 */
fun dpToPx(dp: Float, context: Context): Int {
    val density = context.resources.displayMetrics.density
    return (dp * density).roundToInt()
}

fun createRotateAnimation(duration: Int): RotateAnimation {
    // RELATIVE_TO_SELF pivots relative to the view itself, so 0.5 and 0.5 rotate one full turn about its
    // center.
    val rotate = RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
    rotate.repeatMode = -1
    rotate.repeatCount = Animation.INFINITE
    // Linear timing keeps the speed constant, with no easing at each repeat.
    rotate.interpolator = LinearInterpolator()
    rotate.duration = duration.toLong()
    return rotate
}

fun underlineText(text: String): SpannableString {
    val spannableString = SpannableString(text)
    // The span covers the whole text.
    spannableString.setSpan(UnderlineSpan(), 0, text.length, 0)
    return spannableString
}

/**
 * Overwrites the decor view's whole system UI visibility value, dropping flags set earlier.
 */
fun makeStatusBarTransparent(window: Window) {
    // Dark status bar icons, system-drawn bar background, no translucent status flag.
    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    window.statusBarColor = Color.TRANSPARENT
}

/**
 * Unlike the tint helpers, color here is a resource id resolved through the context. Does
 * nothing if the activity has no window.
 */
fun applyStatusBarColor(activity: Activity, context: Context, color: Int) {
    val window = activity.window
    // The status bar color applies only with system bar backgrounds enabled and
    // translucent status cleared, so both flags come before setStatusBarColor.
    window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    window?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    window?.statusBarColor = ContextCompat.getColor(context, color)
}

/**
 * Does nothing until the fragment's dialog and its window exist.
 */
fun DialogFragment.setDialogFullWidth() {
    dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    dialog?.window?.let { window ->
        // Full width, wrap height, anchored to the bottom of the screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setGravity(Gravity.BOTTOM)
        val decorView = window.decorView
        // Clears the decor view's padding so the background reaches the screen edges.
        decorView.setPadding(0, 0, 0, 0)
        decorView.background = ContextCompat.getDrawable(decorView.context, R.drawable.dialogBackground)
        window.attributes.windowAnimations = R.style.dialogAnimation
    }
}
