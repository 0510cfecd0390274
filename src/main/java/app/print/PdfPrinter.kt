/*
 * Writes a PrintDocumentAdapter's output straight to a PDF file in a folder under external
 * storage, with no system print dialog. print() asks the adapter to lay out at A4, 600x600 dpi
 * with no margins. When layout finishes, the layout callback opens a new temp file and asks the
 * adapter to write all pages into it. The write callback then closes that file's descriptor
 * whether the write finishes, fails or is cancelled.
 */
package app.print

import android.os.CancellationSignal
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import android.util.Log
import java.io.File

class PdfPrinter(private val path: String, private var fileName: String) {
    /**
     * Built from the external storage root plus path; it is only created on demand in
     * fileDescriptor.
     */
    private val directory = File(Environment.getExternalStorageDirectory().toString() + "/$path")

    /**
     * The getter builds a new attributes object on each access.
     */
    private val printAttributes: PrintAttributes
        get() = PrintAttributes.Builder()
            .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
            .setResolution(PrintAttributes.Resolution("RESOLUTION", "RESOLUTION", 600, 600))
            .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
            .build()

    /**
     * Each read creates a new temp file, named fileName plus a random part plus ".pdf". Any
     * exception is logged and gives null, so the caller skips writing.
     */
    private val fileDescriptor: ParcelFileDescriptor?
    get() {
        try {
            if (!directory.exists()) {
                directory.mkdirs()
            }

            // createTempFile rejects a prefix shorter than three characters; that exception is
            // caught below and gives null.
            val outfile = File.createTempFile(fileName, ".pdf", directory)

            return ParcelFileDescriptor.open(
                outfile,
                ParcelFileDescriptor.MODE_READ_WRITE
            )
        }
        catch (ex: Exception) {
            Log.e(TAG, "Failed to open ParcelFileDescriptor", ex)
            return null
        }
    }

    fun print(adapter: PrintDocumentAdapter) {
        // Old attributes, the cancellation signal and extras are all passed as null; the result
        // arrives only through the layout callback.
        adapter.onLayout(
            null, printAttributes, null,
            PdfLayoutCallback(adapter, this), null
        )
    }

    companion object {
        private val TAG: String = PdfPrinter::class.java.simpleName
    }

    class PdfLayoutCallback(private val adapter: PrintDocumentAdapter, private val printer: PdfPrinter) : PrintDocumentAdapter.LayoutResultCallback() {
        override fun onLayoutFinished(info: PrintDocumentInfo, changed: Boolean) {
            // With no descriptor, onWrite is never called and nothing is written.
            val descriptor = printer.fileDescriptor ?: return
            adapter.onWrite(
                arrayOf(PageRange.ALL_PAGES),
                descriptor,
                CancellationSignal(), PdfWriteCallback().also { it.descriptor = descriptor }
            )
        }

        class PdfWriteCallback : PrintDocumentAdapter.WriteResultCallback() {
            var descriptor: ParcelFileDescriptor? = null

            /**
             * Each terminal result closes the descriptor, so the file handle is released in every
             * outcome.
             */
            override fun onWriteFinished(pages: Array<PageRange>) {
                super.onWriteFinished(pages)
                descriptor?.close()
            }

            override fun onWriteFailed(error: CharSequence?) {
                super.onWriteFailed(error)
                descriptor?.close()
            }

            override fun onWriteCancelled() {
                super.onWriteCancelled()
                descriptor?.close()
            }
        }
    }
}
