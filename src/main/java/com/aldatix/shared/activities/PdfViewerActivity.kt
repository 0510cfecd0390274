/*
 * Shows an invoice PDF and lets the user download or share it. The caller starts it through open
 * with a serializable PostedHeader extra, and must already have stored the PDF bytes as JSON under
 * the global key pdfViewer. onCreate reads both, writes the bytes to a temporary file in the
 * public Documents directory and renders them in the PDFView. Download and share each pass a
 * storage permission check first, and downloadRequested records which button asked so that
 * onRequestPermissionsResult can resume that action after a grant. Sharing hands out the temporary
 * file through a FileProvider, and onDestroy deletes it.
 */
package com.aldatix.shared.activities

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.util.Log
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import com.aldatix.R.layout as LayoutIds
import com.aldatix.R.id as ViewIds
import com.aldatix.base.BaseActivity
import com.aldatix.libraries.ui.managers.DialogManager
import com.aldatix.managers.TranslationManager
import com.aldatix.models.PostedHeader
import com.aldatix.shared.utils.Utils
import com.github.barteksc.pdfviewer.PDFView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import java.io.FileOutputStream

class PdfViewerActivity : BaseActivity() {

    private var pdfView: PDFView? = null
    private var subtitleView: AppCompatTextView? = null
    private var downloadButton: AppCompatImageView? = null
    private var shareButton: AppCompatImageView? = null

    /**
     * PDF content read once in onCreate; the viewer, the temporary file and the download all use
     * it.
     */
    private var pdfBytes: ByteArray? = null
    private var postedHeader: PostedHeader? = null
    /**
     * Copy of pdfBytes in the Documents directory; stays null when saveTempFile fails, and
     * sharePdfFile then tries once more to create it.
     */
    private var tempFile: File? = null
    /**
     * True when the last permission-gated action was a download and false for share;
     * onRequestPermissionsResult reads it.
     */
    private var downloadRequested = false

    companion object {

        /**
         * The invoice travels as a Serializable extra under the key invoice, which onCreate reads
         * back; passing null makes onCreate fail at postedHeader!!.
         */
        fun open(invoice: PostedHeader?, activity: Activity) {
            val intent = Intent(activity, PdfViewerActivity::class.java)
            intent.putExtra("invoice", invoice)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activityPdfViewer)

        // Get app views
        pdfView = findViewById(ViewIds.pdfView)
        subtitleView = findViewById(ViewIds.subtitleText)
        downloadButton = findViewById(ViewIds.downloadButton)
        shareButton = findViewById(ViewIds.shareButton)

        // From API 33 the typed getSerializableExtra overload is used; older versions fall back to
        // the deprecated untyped call with a cast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            postedHeader = intent.getSerializableExtra("invoice", PostedHeader::class.java)
        } else {
            @Suppress("DEPRECATION")
            postedHeader = intent.getSerializableExtra("invoice") as PostedHeader?
        }

        // Get PDF bytes
        val pdfViewerBase64 = Utils.getFromGlobals("pdfViewer","")
        // Gson parses the JSON stored under pdfViewer into a ByteArray.
        pdfBytes = Gson().fromJson(pdfViewerBase64, object : TypeToken<ByteArray>() {}.type)

        // postedHeader must be non-null here; a missing extra throws NullPointerException before
        // the click handlers are set.
        subtitleView?.text = postedHeader!!.postedHeaderId

        // Set event handlers
        downloadButton?.setOnClickListener { downloadPdf() }
        shareButton?.setOnClickListener { sharePdf() }

        // Must run after postedHeader and pdfBytes are assigned, because the file name comes from
        // one and the content from the other.
        saveTempFile()
        loadPdf()
    }

    override fun onDestroy() {
        // Removes the temporary copy so that it does not remain in the shared Documents directory
        // after the screen closes.
        if (tempFile != null) {
            if (tempFile?.exists() == true) {
                tempFile?.delete()
            }
        }

        super.onDestroy()
    }

    private fun loadPdf() {
        pdfView!!.fromBytes(pdfBytes).load()
    }

    private fun downloadPdf() {
        // Set before the permission check so that, if a system prompt appears,
        // onRequestPermissionsResult resumes the download rather than sharing.
        downloadRequested = true
        if (checkStoragePermission()) {
            if (pdfBytes != null) {
                get_dialogManager()?.showSnackBar(TranslationManager.translate("MessagePleaseWait"))
                // The name joins id and type, so id INV1 with type 2 gives INV1_2.
                Utils.preparePdfFile(pdfBytes!!, "${postedHeader!!.postedHeaderId}_${postedHeader!!.type}")
            } else {
                // Without bytes there is nothing to save, and confirming the dialog closes the
                // viewer.
                get_dialogManager()?.showMessageDialog(
                    TranslationManager.translate("Error"),
                    TranslationManager.translate("CouldNotFindInvoice"),
                    TranslationManager.translate("OK"),
                    true,
                    null,
                    null,
                    false,
                    object : DialogManager.DialogHandlers {
                        override fun onCancel() {}

                        override fun onOk() {
                            finish()
                        }
                    })
            }
        }
    }

    private fun sharePdf() {
        // Clearing the flag makes a later permission grant continue with sharing.
        downloadRequested = false
        if (checkStoragePermission()) {
            sharePdfFile()
        }
    }

    /**
     * Returns true only when the action can go ahead now; every false path has either asked the
     * system or shown the settings dialog, so callers simply stop and wait.
     */
    private fun checkStoragePermission(): Boolean {
        if (Build.VERSION.SDK_INT < 33) {
            // We check if we have permission for write access
            if (checkSelfPermission(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                Log.v("PDF_VIEWER", "Permission is granted")
                return true
            }

            Log.v("PDF_VIEWER", "Permission is revoked")
            // From API 30 the system prompt is asked for only once, tracked by a stored
            // preference; after that the user is sent to the app's settings page instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (!Utils.getShowMediaPermissionPreference(this)) {
                    ActivityCompat.requestPermissions(
                        this,
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        1
                    )
                    Utils.setShowMediaPermissionPreference(true, this)
                } else if (Utils.getShowMediaPermissionPreference(this)) {
                    // no permission & no prompting ==> show custom message
                    get_dialogManager()?.showMessageDialog(
                        TranslationManager.translate("PermissionRequired"),
                        TranslationManager.translate("PleaseGrantMediaPermission"),
                        TranslationManager.translate("OpenSystemSettings"),
                        false,
                        null,
                        null,
                        true,
                        object : DialogManager.DialogHandlers {
                            override fun onOk() {
                                val intent =
                                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                val uri =
                                    Uri.fromParts("package", packageName, null)

                                intent.data = uri
                                startActivity(intent)
                            }

                            override fun onCancel() {
                                get_dialogManager()?.hide()
                            }
                        })
                }
            } else {
                // Below API 30 the system prompt is requested on every denied attempt.
                val manifestName = Manifest.permission.WRITE_EXTERNAL_STORAGE
                ActivityCompat.requestPermissions(this, arrayOf(manifestName), 1)
            }

            return false
        } else {
            // From API 33 the method returns true in any case; the READ_MEDIA_IMAGES result only
            // decides whether a log line is written.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (checkSelfPermission(
                        Manifest.permission.READ_MEDIA_IMAGES
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    Log.v("PDF_VIEWER", "Permission is granted")
                }
                return true
            } else {
                Log.v("PDF_VIEWER", "Permission is granted")
                return true
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result means the request was dismissed. A grant continues the action of the
        // button that asked.
        if (grantResults.isNotEmpty()) {
            // Only the first result is read and the request code is not checked, which matches the
            // single permission requested with code 1.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.v("PDF_VIEWER", "Permission: ${permissions[0]}was ${grantResults[0]}")
                if (downloadRequested) {
                    downloadPdf()
                } else {
                    sharePdfFile()
                }
            }
        }
    }

    private fun saveTempFile() {
        try {
            val directory =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)
            directory.mkdirs()

            // createTempFile inserts a generated number between this prefix and .pdf, so repeated
            // calls do not overwrite each other; customer C7, id INV1 and type 2 give a name
            // starting C7_INV1_2.
            tempFile = File.createTempFile(
                "${postedHeader!!.customerId}_${postedHeader!!.postedHeaderId}_${postedHeader!!.type}",
                ".pdf",
                directory
            )

            val out = FileOutputStream(tempFile!!)
            out.write(pdfBytes!!)
            out.flush()
            out.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun sharePdfFile() {
        // Retries a temporary file that failed during onCreate, for example once write permission
        // has been granted.
        if (tempFile == null) {
            saveTempFile()
        }
        try {
            // The authority must match the FileProvider declared for the app; a file outside its
            // configured paths, or a tempFile that is still null, throws and ends in the catch
            // block.
            val uri = FileProvider.getUriForFile(
                this,
                applicationContext.packageName + ".provider",
                tempFile!!
            )

            val intent = Intent()
            intent.setType("application/pdf");
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            intent.action = Intent.ACTION_SEND
            // Lets the app picked in the chooser read the content URI without storage permission
            // of its own.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.putExtra(Intent.EXTRA_SUBJECT, postedHeader!!.postedHeaderId)
            intent.putExtra(Intent.EXTRA_TEXT, "")

            startActivity(Intent.createChooser(intent, "Share File"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun showNotification(notificationMessage: String?) {
        // A null message throws here.
        showToastForNotificationOnActivity(notificationMessage!!)
    }
}
