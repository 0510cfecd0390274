package com.aldatix.libraries.core.barcode.camera.common

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * The view above the camera preview that the frame processors are handed with each frame.
 */
class GraphicOverlay(context: Context, attrs: AttributeSet?) : View(context, attrs)
