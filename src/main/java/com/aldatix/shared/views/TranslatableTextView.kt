package com.aldatix.shared.views

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.aldatix.managers.TranslationManager

class TranslatableTextView(context: Context?, attrs: AttributeSet?) : AppCompatTextView(context!!, attrs) {

    /**
     * Runs once at construction; changing the tag later does not translate again.
     */
    init {
        applyTranslation()
    }



    /**
     * The tag is the lookup key; with no tag the layout text stays.
     */
    private fun applyTranslation() {
        val filename = tag ?: return

        // Works only in App, not in editor.
        if (isInEditMode) {
            // In the editor, show the tag when there is no text.
            if (text == null || text.toString().isEmpty()) text = filename.toString()
        } else {

            // Look up the translation for the tag.
            val localizedText = TranslationManager.translate(filename.toString()) ?: return

            // A literal "null" result keeps the existing text.
            if (localizedText.contentEquals("null")) return

            text = localizedText
        }
    }

    override fun onDraw(canvas: Canvas) {

        super.onDraw(canvas)
    }
}
