/*
 * Inflates an overlay of tint regions arranged around a frame view. Only the frame is exposed, so
 * callers can position or measure it.
 */
package com.aldatix.shared.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.aldatix.R.layout as LayoutIds
import com.aldatix.R.id as ViewIds

class OverlayTintView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

	private val tintContainer: RelativeLayout
	private val tintTop: View
	private val tintBottom: View
	private val tintMiddle: View
	/**
	 * Public so outside code can use the frame's bounds. The tint pieces stay private.
	 */
	val frame: View


	init {
		inflate(context, LayoutIds.overlayTintView, this)
		tintContainer = findViewById(ViewIds.tintContainer)
		tintTop = findViewById(ViewIds.tintTop)
		tintBottom = findViewById(ViewIds.tintBottom)
		tintMiddle = findViewById(ViewIds.tintMiddle)
		frame = findViewById(ViewIds.frame)
	}
}
