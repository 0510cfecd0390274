/*
 * Lets the user pick a firmware file, copy it into the app cache, read its update info through the
 * device's software update manager, and send the chosen components to a connected device while
 * showing progress. onCreate binds the service and picks the device, either from the
 * "deviceAddress" extra or the first connected device. checkForCurrentSending then sets up the
 * views to resume a running send or to ask for a file. performFileSearch, onActivityResult and
 * install run in that order for a new upgrade, and the finished send goes to
 * handleUpgradeTaskResult. currentDevice, currentFileInfo, cacheFile and tracker are shared by
 * these steps, and cacheFile is deleted on completion, failure, disconnect and destroy.
 */
package com.belrivio.core.android.firmwareupgrade

import reporting.CrashReporter
import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.selection.StableIdKeyProvider
import androidx.recyclerview.selection.StorageStrategy
import androidx.recyclerview.widget.LinearLayoutManager
import app.errors.WrappedCauseException
import app.update.model.SoftwareUpdateProgress
import barcode.render.ToolbarKt
import com.belrivio.core.android.files.FilesUtil
import com.belrivio.core.android.framework.BELRIVIOServiceConnection
import com.belrivio.core.android.permission.PermissionActivity
import com.belrivio.core.shared.device.DeviceListener
import com.belrivio.core.shared.device.MacAddress
import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.device.BELRIVIODeviceImpl
import com.belrivio.core.shared.exception.bluetooth.BluetoothDisconnectedException
import com.belrivio.core.shared.promise.DisposableHandle
import com.belrivio.core.shared.promise.Task
import com.belrivio.core.shared.textprotocolapi.softwareupdate.model.FileInfo
import com.belrivio.core.shared.textprotocolapi.softwareupdate.model.ReleaseFileInfo
import com.soywiz.korio.file.std.localVfs
import com.aldatix.R.string as StringResources
import databinding.ActivityUpgradeBinding
import java.io.File
import java.io.FileOutputStream
import kotlin.ReplaceWith
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Adds DeviceListener callbacks to the permission support of PermissionActivity; the lateinit
 * fields currentDevice, currentFileInfo and binding must be assigned before any method that reads
 * them runs.
 */
class SoftwareUpgradeActivity : PermissionActivity(), DeviceListener {

    companion object {
        private val TAG = SoftwareUpgradeActivity::class.simpleName!!
        /**
         * 100,000,000 bytes, a decimal 100 MB; the file copy in onActivityResult checks both the
         * stream's available() estimate and its running byte total against it.
         */
        private val MAX_SOFTWARE_FILE_SIZE = 100000000

        /**
         * Requestcode for file selecting intent => FILE_REQUEST_CODE
         */
        const val FILE_REQUEST_CODE = 1342

        /**
         * Returns the maximum byte size of a file that can be processed
         */
        val maxFileSize: Int
            get() = MAX_SOFTWARE_FILE_SIZE
    }

    //region Properties

    /**
     * The current BELRIVIODevice to upgrade
     */
    private lateinit var currentDevice: BELRIVIODeviceImpl

    /**
     * The used softwarePackagesListAdapter for upgrade file information
     */
    private lateinit var softwarePackagesListAdapter: FileInfoAdapter

    /**
     * Whether the activity is currently resumed
     */
    private var isRunning = false

    /**
     * Holds file info of selected FirmwareUpdate file
     */
    internal lateinit var currentFileInfo: FileInfo

    /**
     * Temporary cacheFile of selected FirmwareUpdate file
     */
    internal var cacheFile: File? = null

    /**
     * ViewBinding
     */
    internal lateinit var binding: ActivityUpgradeBinding

    /**
     * Upgrade complete callback handle
     */
    private var onCompleteCallback: DisposableHandle? = null

    /**
     * Selection of items, selected components of firmware update file
     */
    private var tracker: SelectionTracker<Long>? = null

    /**
     * [BELRIVIOServiceConnection] - BelrivioService connector.
     */
    private var serviceConnection: BELRIVIOServiceConnection? = null

    //endregion

    //region Activity Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(StringResources.ota_firmware_upgrade)
        binding = ActivityUpgradeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ToolbarKt.setupToolbar(this)
        binding.softwarePackagesView.layoutManager = LinearLayoutManager(this)
        // The adapter has no selection tracker yet; setUpPackagesRecycleView attaches one the
        // first time a file with components is loaded.
        softwarePackagesListAdapter = FileInfoAdapter()
        binding.softwarePackagesView.adapter = softwarePackagesListAdapter
        //Bind to BELRIVIOService via ServiceConnection
        this.serviceConnection = BELRIVIOServiceConnection.bind(this)
            .whenSuccess {
                try {
                    //Get connected device from BELRIVIOService
                    val connected: BELRIVIODeviceImpl? = if (this.intent.extras?.get("deviceAddress") == null) {
                        // With no address extra, the first connected device is used; the as? cast
                        // turns a device of any other type into null.
                        serviceConnection?.connectedDevices?.firstOrNull() as? BELRIVIODeviceImpl
                    } else {
                        // The extra must be a String, because a value of another type throws
                        // ClassCastException here, and that is caught below; the address is
                        // wrapped in MacAddress to look the device up.
                        it.getDevices()?.get(MacAddress(this.intent.extras!!.get("deviceAddress") as String)) as? BELRIVIODeviceImpl
                    }
                    if (connected == null) {
                        // Closing here leaves currentDevice uninitialized, which is why onResume
                        // checks isInitialized before using it.
                        finish(); return@whenSuccess
                    }
                    currentDevice = connected
                    //Update view
                    checkForCurrentSending()
                } catch (err: Throwable) {
                    // runOnUiThread keeps the Toast on the main thread whichever thread runs this
                    // callback.
                    runOnUiThread { Toast.makeText(this, CrashReporter.messageOf(err), Toast.LENGTH_LONG).show() }
                    finish()
                }
            }.whenError {
                runOnUiThread { Toast.makeText(this, CrashReporter.messageOf(it), Toast.LENGTH_LONG).show() }
                finish()
            }
    }

    override fun onPause() {
        super.onPause()
        // With isRunning false, softwareUpdateProgress still receives events but leaves the views
        // untouched until onResume.
        isRunning = false
    }

    override fun onResume() {
        super.onResume()
        isRunning = true
        // onResume also runs right after onCreate, usually before the service callback sets
        // currentDevice, and reading the uninitialized field would throw.
        if (this::currentDevice.isInitialized) {
            checkForCurrentSending()
        }
    }

    override fun onStop() {
        super.onStop()
        isRunning = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closing the completion handle stops handleUpgradeTaskResult from being called on a
        // destroyed activity.
        deleteCacheFile() //Delete temporary cached firmware file
        serviceConnection?.unbind()
        onCompleteCallback?.close()
    }

    //endregion

    //region Overrides

    /**
     * Handles toolbar back-button
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // android.R.id.home is the toolbar's up arrow, handled like the system back button.
        return if (item.itemId == android.R.id.home) {
            onBackPressed(); true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onError(device: BELRIVIODevice?, throwable: Throwable): Boolean {
        // Only WrappedCauseException is shown to the user and reported as handled; every other
        // error returns false.
        if (throwable is WrappedCauseException) {
            runOnUiThread { Toast.makeText(this, CrashReporter.messageOf(throwable), Toast.LENGTH_LONG).show() }
            return true
        }
        return false
    }

    override fun didDisconnect(device: BELRIVIODevice, reason: BluetoothDisconnectedException.Reason) {
        // The device parameter is not compared with currentDevice, so any disconnect event drops
        // the cached file and closes the screen.
        deleteCacheFile()
        finish()
    }

    @Deprecated(
        message = "SoftwareUpgradeProgress was replaced by softwareUpdateProgress",
        replaceWith = ReplaceWith("softwareUpdateProgress")
    )
    override fun softwareUpgradeProgress(device: BELRIVIODevice, progress: SoftwareUpdateProgress) {
        // Only forwards to the default; all view updates happen in softwareUpdateProgress.
        super.softwareUpgradeProgress(device, progress)
    }

    @SuppressLint("SetTextI18n")
    override fun softwareUpdateProgress(device: BELRIVIODevice, progress: SoftwareUpdateProgress) {
        super.softwareUpdateProgress(device, progress)
        // Events for any device other than the one being upgraded are ignored.
        if (currentDevice != device) {
            return
        }
        runOnUiThread {
            try {
                if (isRunning) {
                    // At 100% the bar and status text keep their last values; the success screen
                    // comes from handleUpgradeTaskResult, while the remaining time below is still
                    // refreshed.
                    if (progress.progressPercent != 100) {
                        binding.progressBar.progress = progress.progressPercent
                        val prefix = if (progress.type.hasLabel()) "${progress.type}: " else ""
                        if (progress.isSending) {
                            binding.statusText.text = "$prefix${getString(StringResources.firmware_progress_sending)} ${progress.progressPercent}%"
                        } else {
                            binding.statusText.text = "$prefix${getString(StringResources.firmware_progress_writing)} ${progress.progressPercent}%"
                        }
                    }
                    // Seconds become text by range: 300 gives "5" minutes, 130 gives "2" through
                    // integer division, 90 or exactly 120 gives the single-minute string, 45 gives
                    // "45" seconds, and 0 or less clears the text.
                    binding.remainingTimeText.text = if (progress.remainingTimeInSec > 120)
                        getString(StringResources.firmware_progress_minutes, "${progress.remainingTimeInSec / 60}")
                    else if (progress.remainingTimeInSec > 60)
                        getString(StringResources.firmware_progress_minute)
                    else if (progress.remainingTimeInSec > 0)
                        getString(StringResources.firmware_progress_seconds, "${progress.remainingTimeInSec}")
                    else
                        ""
                }
            } catch (err: Throwable) {
                // A failure while updating the views is logged and not rethrown, so a bad progress
                // event cannot crash the activity.
                CrashReporter.log(err)
            }
        }
    }
    //endregion

    //region Custom functions

    /**
     * Checks if current device is currently sending a firmware update to the device
     */
    private fun checkForCurrentSending() {
        // Runs entirely on the main thread because it is called from the service callback and from
        // didConnectAndInit as well as from UI code.
        runOnUiThread {
            //Init views
            binding.progressBar.visibility = View.VISIBLE
            binding.installButton.visibility = View.VISIBLE
            binding.remainingTimeText.visibility = View.VISIBLE
            binding.successLayout.visibility = View.GONE
            val manager = currentDevice.softwareUpdateManager
            // A fileContext that holds a sendTask is treated as a send in progress, for example
            // after the activity was recreated during an upload.
            if (manager.fileContext?.sendTask != null) { //Currently sending
                didStartSending()
                //Set progress if available
                val current = manager.progress
                if (current != null) {
                    // Replays the last known progress so the bar and texts are filled in right
                    // away and not only at the next event.
                    softwareUpdateProgress(currentDevice, current)
                }
                //Add on complete callback
                onCompleteCallback?.close()
                onCompleteCallback = manager.fileContext?.onUpdateComplete { handleUpgradeTaskResult(it) }
            } else if (currentDevice.isConnected()) {
                binding.statusText.text = getString(StringResources.next_choose_firmware_file)
            } else {
                binding.statusText.text = getString(StringResources.next_device_disconnected)
            }
        }
    }

    /**
     * Deletes the temporary cached firmware file
     */
    internal fun deleteCacheFile() {
        // Setting cacheFile to null afterwards makes repeated calls harmless; this runs on several
        // paths, sometimes more than once for the same file.
        if (cacheFile != null) {
            if (cacheFile!!.exists()) {
                try {
                    cacheFile!!.delete()
                } catch (err: Throwable) {
                    CrashReporter.log(err)
                }
            }
            // Cleared even when the file no longer exists, so the field never points at a deleted
            // file.
            cacheFile = null
        }
    }

    /**
     * Disables button & show progressbar
     */
    private fun didStartSending() {
        runOnUiThread {
            // The install and action buttons stay disabled for the whole send, and only the error
            // path of handleUpgradeTaskResult enables installButton again.
            binding.installButton.isEnabled = false
            binding.actionButton.visibility = View.VISIBLE
            binding.actionButton.isEnabled = false
            binding.progressBar.visibility = View.VISIBLE
            binding.remainingTimeText.visibility = View.VISIBLE
            binding.sendingIndicator.visibility = View.VISIBLE
            binding.softwarePackagesView.visibility = View.GONE
            binding.fileInfoText.visibility = View.GONE
        }
    }

    /**
     * Handles the result of the upload task and shows a success or error message
     */
    @SuppressLint("SetTextI18n")
    internal fun handleUpgradeTaskResult(promise: Task<*>) {
        try {
            // Reading result is what tells success from failure: if it throws, the catch block
            // shows the error instead of the success screen.
            promise.result
            deleteCacheFile() //Delete temporary cached firmware file
            showSuccessScreen()
        } catch (error: Throwable) {
            deleteCacheFile() //Delete temporary cached firmware file
            CrashReporter.log(error)
            runOnUiThread {
                binding.progressBar.visibility = View.GONE
                binding.remainingTimeText.visibility = View.GONE
                binding.installButton.isEnabled = true
                //Show error message
                binding.statusText.text = if (CrashReporter.isKnown(error)) {
                    CrashReporter.messageOf(error)
                } else {
                    "${getString(StringResources.failure_update)} ${CrashReporter.messageOf(error)}"
                }
            }
        }
    }

    /**
     * Setup list of available firmware components
     (Add checkboxes, checkboxes states, check checkboxes if previously selected...)
     * @param fileInfo A file info package cast of the current-selected firmware file
     */
    internal fun setUpPackagesRecycleView(fileInfo: ReleaseFileInfo) {
        // The tracker is built once; later files only clear the old selection so components of the
        // previous file do not stay checked.
        if (softwarePackagesListAdapter.selectionTracker == null) {
            tracker = SelectionTracker.Builder(
                "belrivioSelection",
                binding.softwarePackagesView,
                StableIdKeyProvider(binding.softwarePackagesView),
                FileInfoAdapter.RecyclerViewDetailsLookup(binding.softwarePackagesView),
                StorageStrategy.createLongStorage()
            ).withSelectionPredicate(object : SelectionTracker.SelectionPredicate<Long>() {
                // The predicate allows several components at once and allows any key or position
                // to change state.
                override fun canSelectMultiple(): Boolean {
                    return true
                }

                override fun canSetStateForKey(key: Long, nextState: Boolean): Boolean {
                    return true
                }

                override fun canSetStateAtPosition(position: Int, nextState: Boolean): Boolean {
                    return true
                }
            }).build()
            // The same tracker goes into the adapter and into the tracker field, which install
            // reads.
            softwarePackagesListAdapter.selectionTracker = tracker
        } else {
            softwarePackagesListAdapter.selectionTracker?.clearSelection()
        }
        softwarePackagesListAdapter.setFiles(fileInfo.updateComponents ?: ArrayList<FileInfo>())
        // Keys are each component's index in updateComponents, so the adapter's stable ids must
        // equal list positions for this and install's isSelected(index) to agree; the elvis skip
        // applies only when updateComponents is null.
        fileInfo.selectedComponents?.forEach {
            softwarePackagesListAdapter.selectionTracker?.select(
                (fileInfo.updateComponents?.indexOf(it) ?: return@forEach).toLong()
            )
        }
        // An empty selectedComponents list with components present selects the first one by
        // default; a null selectedComponents list selects nothing.
        if (fileInfo.selectedComponents?.size == 0 && fileInfo.updateComponents?.size != 0) {
            softwarePackagesListAdapter.selectionTracker?.select(0)
        }
    }

    /**
     * Shows a success message to the user.
     */
    private fun showSuccessScreen() {
        runOnUiThread {
            // Resets the bar so a later upgrade in the same activity starts from zero.
            binding.progressBar.progress = 0
            binding.progressBar.visibility = View.GONE
            binding.installButton.visibility = View.GONE
            binding.remainingTimeText.visibility = View.GONE
            binding.successLayout.visibility = View.VISIBLE
            binding.statusText.text = getString(StringResources.next_update_successful)
        }
    }

    /**
     * Update package info ui after loading a new firmware binary or zip file
     */
    private fun updateFileInfoView() {
        binding.sendingIndicator.visibility = View.GONE
        // Only a ReleaseFileInfo carries a component list to choose from; any other file info
        // hides the list, and install sends null for it.
        if (currentFileInfo is ReleaseFileInfo) {
            binding.softwarePackagesView.visibility = View.VISIBLE
            setUpPackagesRecycleView(currentFileInfo as ReleaseFileInfo)
        } else {
            binding.softwarePackagesView.visibility = View.GONE
        }
        // For an unsupported file, errorReason must be non-null, or the !! below throws.
        if (currentFileInfo.isSupported) {
            binding.actionButton.visibility = View.VISIBLE
            //Display firmware name & version
            binding.fileInfoText.text = "${currentFileInfo.name} v${currentFileInfo.installVersion}"
            binding.statusText.text = getString(StringResources.next_install_file_to_device)
        } else {
            binding.actionButton.visibility = View.GONE
            binding.statusText.text = CrashReporter.messageOf(currentFileInfo.errorReason!!)
            CrashReporter.log(currentFileInfo.errorReason!!)
        }
    }
    //endregion

    //region Events

    /**
     * Triggers when a connected BELRIVIODevice was found and initialized
     */
    override fun didConnectAndInit(device: BELRIVIODevice) {
        super.didConnectAndInit(device)
        // The device must be a BELRIVIODeviceImpl. A reconnect replaces the current device.
        currentDevice = device as BELRIVIODeviceImpl
        checkForCurrentSending()
    }

    /**
     * Shows File explorer to user to select a firmware upgrade file
     */
    fun performFileSearch(v: View) {
        try {
            var intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.type = "*/*"
            startActivityForResult(intent, FILE_REQUEST_CODE)
        } catch (err: Throwable) {
            try {
                var intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                intent.type = "*/*"
                startActivityForResult(intent, FILE_REQUEST_CODE)
            } catch (err: Throwable) {
                var intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                intent.type = "*/*"
                startActivityForResult(intent, FILE_REQUEST_CODE)
            }
        }
    }

    /**
     * Starts an async TextProtocol sending task to upload the selected firmware file
     */
    fun install(v: View) {
        // A tracker exists only after a ReleaseFileInfo was shown; then at least one component
        // must be selected, and with no tracker the install goes ahead.
        if (tracker?.hasSelection() != true && tracker != null) {
            binding.statusText.text = getString(StringResources.select_component_to_install)
            return
        }
        //Get selected update package files
        val manager = currentDevice.softwareUpdateManager
        // For components [A, B, C] with keys 0 and 2 selected, [A, C] is sent. Any other file info
        // sends null, and if fileContext is null nothing is sent.
        manager.fileContext?.sendToDeviceAsync(if (currentFileInfo is ReleaseFileInfo) {
            (currentFileInfo as ReleaseFileInfo).updateComponents?.filterIndexed { index, _ ->
                tracker?.isSelected(index.toLong()) == true
            }?.toMutableList() as ArrayList<FileInfo>?
        } else {
            null
        })
        // Refreshes the views right away; when a sendTask now exists this switches to the sending
        // state and registers the completion callback.
        checkForCurrentSending()
    }

    /**
     * Handles file selection
     */
    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Other request codes and cancelled pickers are ignored.
        if (requestCode == FILE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                // The string is the reason shown when the permission request needs to explain
                // itself, and onSuccess gets whether access was granted.
                requestPermissions(
                    arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ),
                    getString(StringResources.permission_storage) //Show this permission reason if needed
                ).onSuccess { allowed ->
                    if (allowed == true) {
                        Task<Unit> {
                            // Opening and copying the stream runs on the IO dispatcher; the view
                            // update at the end goes back to the main thread.
                            withContext(Dispatchers.IO) {//Getting cache dir & filename from file
                                val file = File(cacheDir,
                                    FilesUtil.getFilenameFromContentUri(this@SoftwareUpgradeActivity,
                                        intent.data!!))
                                // The name comes from the content provider, so it is resolved
                                // first: a name such as "../x.bin" would land in the parent of
                                // cacheDir and is rejected, as is any name that does not stay
                                // directly inside cacheDir.
                                if (file.canonicalFile.parentFile != cacheDir.canonicalFile) {
                                    throw Exception("Invalid file name")
                                }
                                // cacheFile is assigned before copying so that a failure midway
                                // lets deleteCacheFile in onError remove a partly written file.
                                cacheFile = file
                                //Read contents of file
                                contentResolver.openInputStream(intent.data!!)!!.use { inputStream ->
                                    if (inputStream.available() > maxFileSize) {
                                        throw Exception("File too big")
                                    }
                                    //Write read contents to temp file
                                    FileOutputStream(file.absolutePath).use { output ->
                                        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                                        var total = 0L
                                        var read = inputStream.read(buffer)
                                        // read returns -1 at end of stream; with
                                        // DEFAULT_BUFFER_SIZE chunks, a 100,000,001-byte stream
                                        // throws on the chunk that takes the total past the limit,
                                        // leaving a partial copy for onError to delete.
                                        while (read >= 0) {
                                            total += read
                                            if (total > maxFileSize) {
                                                throw Exception("File too big")
                                            }
                                            output.write(buffer, 0, read)
                                            read = inputStream.read(buffer)
                                        }
                                    }
                                }
                                //Get file info for upgrade file
                                currentFileInfo = currentDevice.softwareUpdateManager.startUpdate(localVfs(file
                                    .absolutePath)).await().getUpdateInfo().await()
                                //Update view
                                runOnUiThread { updateFileInfoView() }
                            }
                        }.onError { error ->
                            CrashReporter.log(error)
                            // Any failure in the copy or the update-info steps removes the cached
                            // copy so a stale file is not kept.
                            deleteCacheFile()
                            CrashReporter.log(error)
                            //Show error
                            runOnUiThread {
                                Toast.makeText(this, CrashReporter.messageOf(error), Toast.LENGTH_LONG).show()
                            }
                        }
                    } else {
                        runOnUiThread {
                            // Permission denied: the storage-permission text is shown and no file
                            // is read.
                            Toast.makeText(this, StringResources.permission_storage, Toast.LENGTH_LONG).show()
                        }
                    }
                }.onError { error ->
                    CrashReporter.log(error)
                    runOnUiThread {
                        Toast.makeText(this, CrashReporter.messageOf(error), Toast.LENGTH_LONG).show()
                    }
                }
            } else {
                // A successful result without an Intent gives nothing to read, so only the status
                // text changes.
                binding.statusText.text = "Error: Could not open file"
            }
        }
    }
    //endregion
}
