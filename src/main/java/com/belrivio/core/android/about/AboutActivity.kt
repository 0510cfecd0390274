/*
 * Shows an about screen that lists the platform's build components, then adds version details for
 * each device reached through a bound service connection. Log export runs as a chain: a
 * storage-permission request, then an asynchronous export through the session's connection
 * manager, then one of four handlers posted to the main thread. Export disables the button and
 * shows a progress indicator, and each of those handlers restores both before it reports. The
 * session is bound in onCreate and unbound in onDestroy, and export reads its connection manager.
 */
package com.belrivio.core.android.about

import reporting.CrashReporter
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ListView
import android.widget.Toast
import androidx.core.content.FileProvider
import barcode.render.ToolbarKt
import com.belrivio.core.android.framework.BELRIVIOServiceConnection
import com.belrivio.core.android.permission.PermissionActivity
import com.belrivio.core.shared.framework.INIMMSTAConnectionManager
import com.belrivio.core.shared.platform.BuildInfo
import com.belrivio.core.shared.platform.CoroutineLogger
import com.belrivio.core.shared.platform.Platform
import com.belrivio.core.shared.promise.Task
import com.soywiz.korio.file.VfsFile
import com.aldatix.R.id as IdResources
import com.aldatix.R.string as StringResources
import databinding.AboutBinding
import java.io.File
import java.util.LinkedList

class AboutActivity : PermissionActivity() {

    private lateinit var listView: ListView
    private lateinit var listAdapter: AboutAdapter

    /**
     * Assigned from the bind call in onCreate and null before that; used by log export and by the
     * device listing.
     */
    private var session: BELRIVIOServiceConnection? = null

    private lateinit var binding: AboutBinding

    fun exportLogs(v: View) {
        // Kept disabled until an outcome handler re-enables it, so a second tap cannot start
        // another export while one is running.
        binding.exportButton.isEnabled = false
        binding.progress.visibility = View.VISIBLE

        // The success callback receives whether access was granted; false or null both count as
        // denied, while a failure of the request itself goes to showPermissionError.
        this.requestPermissions(arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE),
                getString(StringResources.storagePermission))
                .onSuccess { granted ->
                    if (granted == true) {
                        // The completed task itself is passed on, and shareLogFile reads
                        // task.result only when the user picks Share.
                        CoroutineLogger.exportLogToFile(session?.connectionManager as INIMMSTAConnectionManager)
                                .onComplete { task ->
                                    this.runOnUiThread { this.showShareDialog(task) }
                                }
                                .onError {
                                    this.runOnUiThread { this.showExportError(it) }
                                }
                    } else {
                        this.runOnUiThread { this.showPermissionDenied() }
                    }
                }.onError { this.runOnUiThread { this.showPermissionError(it) } }
    }

   private fun showPermissionDenied() {
        binding.exportButton.isEnabled = true
        binding.progress.visibility = View.GONE
        Toast.makeText(this, getString(StringResources.storagePermission),Toast.LENGTH_LONG).show()
   }

    private fun showPermissionError(e: Throwable) {
        binding.exportButton.isEnabled = true
        binding.progress.visibility = View.GONE
        Toast.makeText(this, CrashReporter.describe(e),Toast.LENGTH_LONG).show()
    }

    /**
     * Unlike the permission handlers, this also logs the failure and shows a fixed message rather
     * than a description of the exception.
     */
    private fun showExportError(e: Throwable) {
        binding.exportButton.isEnabled = true
        CoroutineLogger.error("AboutActivity", "Exporting Logfile failed", e)
        binding.progress.visibility = View.GONE
        Toast.makeText(this, "Error on exporting Log",Toast.LENGTH_LONG).show()
    }

    /**
     * Button and progress are reset either way, but the dialog is skipped if the activity was
     * destroyed while the export was still running.
     */
    private fun showShareDialog(task: Task<VfsFile>) {

        binding.exportButton.isEnabled = true
        binding.progress.visibility = View.GONE
        if (!this.isDestroyed) {
            val builder: AlertDialog.Builder = AlertDialog.Builder(this)

            builder.setTitle(getString(StringResources.exportTitle))

            builder.setPositiveButton("Share") { dialog, which -> shareLogFile(task, dialog, which) }
            // The negative button, labelled with the cancel string, opens the storage-path dialog;
            // only the neutral button just closes.
            builder.setNegativeButton(getString(StringResources.cancel)) { dialog, which -> showStoragePathDialog(dialog, which) }
            builder.setNeutralButton(getString(StringResources.close)) { dialog, which -> dismissShareDialog(dialog, which) }
            builder.create()
            builder.show()
        }
    }
    /**
     * Sends the exported file as a stream through a chooser and then closes the share dialog;
     * task.result is asserted non-null.
     */
    private fun shareLogFile(task: Task<VfsFile>, dialog: DialogInterface, which: Int) {
        // Other apps read the file through the app's FileProvider (file:// URIs are refused since API 24).
        val logUri = FileProvider.getUriForFile(this, applicationContext.packageName + ".provider", File(task.result!!.absolutePath))

        val intent = Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.putExtra(
                Intent.EXTRA_STREAM,
                logUri
        )

        val chooser = Intent.createChooser(
                intent,
                getString(StringResources.shareChooser)
        )

        // Every activity matched for the chooser gets read and write access to the URI, on top of
        // the read flag set on the intent.
        val resInfoList: List<ResolveInfo> = this.packageManager.queryIntentActivities(
                chooser, PackageManager.MATCH_DEFAULT_ONLY
        )

        for (resolveInfo in resInfoList) {
            val packageName = resolveInfo.activityInfo.packageName

            this.grantUriPermission(
                    packageName, logUri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            )
        }

        startActivity(chooser)
        dialog.cancel()
    }

    /**
     * Shows where the exported log is stored, as a fixed path built from the package name, for
     * example Internal Storage -> Android -> Data -> <package> -> cache.
     */
    private fun showStoragePathDialog(shareDialog: DialogInterface, which: Int) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)

        builder.setTitle(getString(StringResources.storagePath))
        builder.setMessage("Internal Storage -> Android -> Data -> " + applicationContext.packageName + " -> cache")

        builder.setNegativeButton(getString(StringResources.close)) { dialog, button -> dismissStoragePathDialog(dialog, button) }
        builder.create()
        builder.show()
    }

    private fun dismissStoragePathDialog(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }

    private fun dismissShareDialog(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = AboutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        title = getString(StringResources.title)
        ToolbarKt.setupToolbar(this)

        // A mutable copy of the build components; the device callbacks below append to this same
        // list and hand it back to the adapter.
        val infos = LinkedList<BuildInfo.ComponentInfo>()
        infos.addAll(Platform.buildInfo.components)
        listAdapter = AboutAdapter(this.applicationContext, infos)
        listView = findViewById(IdResources.listView)

        listView.adapter = listAdapter
        listView.isEnabled = true

        // The callback runs once binding finishes; reading task.result inside the try turns a
        // failed bind into an exception, which the outer catch reports as a toast and to
        // analytics.
        session = BELRIVIOServiceConnection.ServiceConnectionFactory.bind(this)
                .whenComplete { task ->
                    try {
                        task.result

                        // print device versions
                        var scannerNumber = 1
                        session?.connectedDevices?.forEach {
                            try {
                                it.api.getDeviceVersions().onComplete { versionTask ->
                                    val versions = versionTask.result

                                    // A header row with the device address comes before that
                                    // device's version rows. All callbacks share one counter, so
                                    // "Scanner 1" is whichever device answers first, not the first
                                    // in the list.
                                    infos.add(
                                            BuildInfo.ComponentInfo(
                                                    "Scanner $scannerNumber", "", "", false,
                                                    it.address.toString()
                                            )
                                    )
                                    infos.addAll(versions!!.getComponentInfos())
                                    scannerNumber += 1
                                    // The whole accumulated list is passed each time, so the
                                    // adapter shows each device as soon as its answer arrives.
                                    listAdapter.setComponents(infos)
                                }
                            } catch (e: Throwable) {
                                // Catches failures raised while starting one device's request, so
                                // the remaining devices are still queried.
                                this.runOnUiThread { Toast.makeText(this, e.message,Toast.LENGTH_LONG).show() }
                                Platform.analytics.handleError(e)
                            }
                        }
                    } catch (e: Throwable) {
                        this.runOnUiThread { Toast.makeText(this, e.message,Toast.LENGTH_LONG).show() }
                        Platform.analytics.handleError(e)
                    }
                }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Does nothing if no session was assigned.
        session?.unbind()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's home button behaves like the back button.
            android.R.id.home -> {
                onBackPressed()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    fun showLicenses(v: View) {
        val intent = Intent(this, LicenseActivity::class.java)
        startActivity(intent)
    }
}
