// Stand-in for PDFView of com.github.barteksc:android-pdf-viewer (not served on Maven Central).
// Only the members the app calls: fromBytes(bytes).load() opens the document and counts its pages.
package com.github.barteksc.pdfviewer

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

class PDFView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    var pageCount: Int = 0
        private set

    fun fromBytes(bytes: ByteArray?): Configurator = Configurator(bytes)

    inner class Configurator(private val bytes: ByteArray?) {
        /** Reads the document; a missing or non-PDF document has no pages. */
        fun load() {
            val text = bytes?.toString(Charsets.ISO_8859_1) ?: ""
            pageCount = if (!text.startsWith("%PDF")) 0 else Regex("/Type\\s*/Page(?![a-zA-Z])").findAll(text).count()
        }
    }
}
