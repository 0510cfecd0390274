/*
 * Renders a print adapter's output into a PDF file under external storage. write first lays the
 * document out at A4, 600 dpi and no margins. Once layout finishes, it opens the target file and
 * asks the adapter to write all pages into it. The descriptor is closed whether the write
 * finishes, fails or is cancelled.
 */
package printing.output

import android.os.Bundle
import android.os.CancellationSignal
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import java.io.File

/**
 * Writes what a PrintDocumentAdapter prints (A4, all pages) to the PDF file
 * <external storage>/[directory]/[fileName].pdf, creating the folder when needed.
 */
class PrintDocumentWriter(private val directory: String, private val fileName: String) {

    fun write(adapter: PrintDocumentAdapter) {
        val folder = File(Environment.getExternalStorageDirectory(), directory)
        // mkdirs returns false when the folder already exists; the result is ignored, so an
        // existing folder is fine.
        folder.mkdirs()
        val file = File(folder, "$fileName.pdf")
        val attributes = PrintAttributes.Builder()
            .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
            .setResolution(PrintAttributes.Resolution("pdf", "pdf", 600, 600))
            .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
            .build()
        adapter.onLayout(null, attributes, null, object : PrintDocumentAdapter.LayoutResultCallback() {
            override fun onLayoutFinished(info: PrintDocumentInfo?, changed: Boolean) {
                // CREATE with TRUNCATE replaces an earlier PDF of the same name rather than
                // leaving its old trailing bytes.
                val descriptor = ParcelFileDescriptor.open(
                    file, ParcelFileDescriptor.MODE_CREATE or ParcelFileDescriptor.MODE_TRUNCATE or ParcelFileDescriptor.MODE_READ_WRITE
                )
                adapter.onWrite(arrayOf(PageRange.ALL_PAGES), descriptor, CancellationSignal(), object : PrintDocumentAdapter.WriteResultCallback() {
                    override fun onWriteFinished(pages: Array<out PageRange>?) = descriptor.close()

                    override fun onWriteFailed(error: CharSequence?) = descriptor.close()

                    override fun onWriteCancelled() = descriptor.close()
                })
            }
        }, Bundle())
    }
}
