/*
 * Obtains the Bluetooth scanning permissions the scanner library needs, then either finishes or
 * starts the web service first. onCreate binds a BELRIVIOServiceConnection, and once it is bound,
 * and again on each resume, requestBluetoothPermissions asks for
 * NIMMSTABLEScanner.PERMISSIONS_NEEDED, checks that the scanner is enabled and supported, and
 * completes the connection manager's bluetoothPermissionDeferred. When a check fails, the screen
 * switches to a Bluetooth-disabled, permission-problem or location-disabled layout whose buttons
 * open the matching system screen, and the request is retried on return. Going back fails the
 * deferred with "User cancelled", and handleError fails it with the error that occurred.
 */
package com.belrivio.core.android.permission

import reporting.CrashReporter
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.window.OnBackInvokedDispatcher
import android.provider.Settings
import android.view.View
import android.widget.Toast
import barcode.render.ToolbarKt
import com.belrivio.core.android.bluetooth.NIMMSTABLEScanner
import com.belrivio.core.android.device.ConnectLayoutsKt
import com.belrivio.core.android.framework.BELRIVIOServiceConnection
import com.belrivio.core.android.webservice.WebService
import com.belrivio.core.android.webservice.WebServiceConnection
import com.belrivio.core.shared.exception.bluetooth.LocationServicesDisabledException
import com.belrivio.core.shared.promise.Task
import com.aldatix.R.string as StringResources
import databinding.ActivityBluetoothPermissionBinding
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class CheckBluetoothPermissionActivity : PermissionActivity() {
    companion object {
    }
    // ------------------------------------------------------------------------
    // ATTRIBUTES
    // ------------------------------------------------------------------------

    private lateinit var binding: ActivityBluetoothPermissionBinding
    private lateinit var serviceConnection: BELRIVIOServiceConnection
    /**
     * Set before a request starts and cleared 500 ms after it completes, so a resume or activity
     * result arriving meanwhile does not start a second overlapping request.
     */
    private var permissionRequested: Boolean = false
    /**
     * Separates the first resume, which requests at once, from later resumes, which wait one
     * second first.
     */
    private var hasResumed = false
    /**
     * Saves whether app is resumed or not.
     */
    private var isResumed: Boolean = false
    private var webServiceCall: WebServiceConnection? = null



    // ------------------------------------------------------------------------
    // METHODS
    // ------------------------------------------------------------------------

    private fun startServiceOrFinish() {
        // Null when the intent has no extras, which is handled the same as false below.
        var startServices = intent.extras?.getBoolean("startService", false)

        // When paused, the activity finishes with RESULT_OK without starting the service, even if
        // startService was requested.
        if (startServices == false || startServices == null || isResumed == false) {
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            // The activity finishes only after the service is running; on error it stays open with
            // a toast, and the caller gets no result yet.
            Task<Unit>(WebService.getOrStartService(this@CheckBluetoothPermissionActivity)).onSuccess {
                // web service has started
                setResult(Activity.RESULT_OK)
                finish()
            }.onError {
                CrashReporter.report(it)
                this@CheckBluetoothPermissionActivity.runOnUiThread {
                    Toast.makeText(
                        this,
                        "Critical Error starting Service: " + it.message,
                        Toast.LENGTH_LONG
                    )
                        .show()
                }
            }
        }
    }

    private fun requestBluetoothPermissions() {
        try {
            val connectionManager =
                serviceConnection.connectionManager

            if (connectionManager != null) {
                if(!permissionRequested) {
                    permissionRequested = true
                    // The flag stays set through the whole request, so only one request can run at
                    // a time.
                    requestPermissions(NIMMSTABLEScanner.PERMISSIONS_NEEDED, getString(NIMMSTABLEScanner.PERMISSION_RATIONALE))
                            .onSuccess {
                                try {
                                    // Only an explicit true counts as granted; false shows the
                                    // permission-problem layout, from which the user can open app
                                    // settings and retry on resume.
                                    if (it == true) {
                                        // While Bluetooth is off, the deferred is left pending;
                                        // the enable button returns through request code 202,
                                        // which retries this method.
                                        if(connectionManager.belrivioDeviceScanner.isEnabled()){

                                            //Try to fire an error here if any requirement to access scanning of devices is missing.
                                            connectionManager.belrivioDeviceScanner.checkSupportedOrThrow()

                                            // The deferred is completed before the activity
                                            // finishes, so code waiting on it resumes with
                                            // permissions in place.
                                            connectionManager.bluetoothPermissionDeferred?.complete(Unit)

                                            startServiceOrFinish()
                                        }else {
                                            ConnectLayoutsKt.showBluetoothDisabledLayout(binding, this)
                                        }
                                    } else {
                                        ConnectLayoutsKt.showPermissionProblemLayout(binding, this)
                                    }
                                } catch (exception: LocationServicesDisabledException) {
                                    ConnectLayoutsKt.showLocationDisabledLayout(binding, this)
                                } catch (exception: Throwable) {
                                    CrashReporter.report(exception)
                                    connectionManager.bluetoothPermissionDeferred?.completeExceptionally(exception)
                                    startServiceOrFinish()
                                }
                            }.onError {
                                ConnectLayoutsKt.showPermissionProblemLayout(binding, this)
                            }.onComplete {
                                // The flag is cleared only after a short delay, so a resume
                                // triggered by the permission dialog closing does not at once fire
                                // a new request.
                                Task.sleepMillis(500).onSuccess {
                                    permissionRequested = false
                                }
                            }
                }
            } else {
                // The activity stays open with only a toast, and the deferred is untouched.
                this.runOnUiThread {
                    Toast.makeText(
                        this,
                        "Critical Error in BELRIVIO Library: ConnectionManager is null",
                        Toast.LENGTH_LONG
                    )
                        .show()
                }
            }
        } catch (exception: Throwable) {
            handleError(exception)
        }
    }

    private fun handleError(error: Throwable) {
        // If a waiter exists, it receives the error and the activity closes with RESULT_CANCELED;
        // otherwise the error is reported and the activity stays open.
        if (serviceConnection.connectionManager?.bluetoothPermissionDeferred != null) {
            serviceConnection.connectionManager?.bluetoothPermissionDeferred?.completeExceptionally(error)
            setResult(Activity.RESULT_CANCELED)
            finish()
        } else {
            CrashReporter.report(error)
            this@CheckBluetoothPermissionActivity.runOnUiThread {
                Toast.makeText(
                    this,
                    "Critical Error in BELRIVIO Library: " + error.message,
                    Toast.LENGTH_LONG
                )
                    .show()
            }
        }
    }

    private fun cancelPermissionRequest(goBack: () -> Unit) {
        // Navigation runs only when a deferred exists; otherwise back is consumed and a restart
        // toast is shown.
        if (serviceConnection.connectionManager?.bluetoothPermissionDeferred != null) {
            serviceConnection.connectionManager?.bluetoothPermissionDeferred?.completeExceptionally(
                Exception("User cancelled")
            )
            goBack()
        } else {
            this@CheckBluetoothPermissionActivity.runOnUiThread {
                Toast.makeText(
                    this,
                    "Critical Error in BELRIVIO Library: Please restart your app.",
                    Toast.LENGTH_LONG
                )
                    .show()
            }
        }
    }

    // ------------------------------------------------------------------------
    // EVENT HANDLING
    // ------------------------------------------------------------------------


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 202 is the code used by onClickEnableBLE; the retry runs whatever resultCode the
        // Bluetooth dialog returned, and the enabled check decides again.
        if (requestCode == 202)
            requestBluetoothPermissions()
    }

    override fun onBackPressed() {
        cancelPermissionRequest { super.onBackPressed() }
    }

    fun onClickEnableBLE() {
        /**
         * Task: Asking the user to turn on Bluetooth
         **/
        val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        startActivityForResult(enableBtIntent, 202)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(StringResources.bluetooth_permission_title)

        binding = ActivityBluetoothPermissionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ToolbarKt.setupToolbar(this)

        // Reading task.result brings a bind failure into the catch; on success the first
        // permission request starts here rather than waiting for onResume.
        serviceConnection = BELRIVIOServiceConnection.bind(this).whenComplete { task ->
            try {
                task.result
                requestBluetoothPermissions()
            } catch(e: Throwable) {
                handleError(e)
            }
        }

        // On API 33 and up, back gestures are routed through this callback, which finishes the
        // activity instead of calling super.onBackPressed.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            @Suppress("NewApi")
            onBackInvokedDispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT) {
                cancelPermissionRequest { finish() }
            }
        }

        binding.initiallyHiddenView.visibility = View.GONE
        binding.titleText.text = getString(StringResources.bluetooth_permission_title)
        ConnectLayoutsKt.showConnectLayout(binding, this)

        binding.enableBluetoothButton.setOnClickListener {
            onClickEnableBLE()
        }
        binding.openPermissionSettingsButton.setOnClickListener {
            openPermissionSettings()
        }
        binding.openLocationSettingsButton.setOnClickListener {
            openLocationSettings()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        webServiceCall?.unbind()
        // serviceConnection is assigned in onCreate, so it is always initialised by the time
        // onDestroy runs.
        serviceConnection.unbind()
    }

    override fun onPause() {
        super.onPause()
        // A request finishing while paused then finishes without starting the service; see
        // startServiceOrFinish.
        isResumed = false
    }

    /**
     * Saves the current app state and tries to request permissions.
     */
    override fun onResume() {
        super.onResume()
        isResumed = true
        // Before the bind completes, nothing happens here; the bind callback in onCreate makes the
        // first request instead.
        if(serviceConnection.isConnected()) {
            if(hasResumed){
                // For example, after returning from system settings, the request waits one second
                // before checking the permission state again.
                Task.sleepDuration(1.toDuration(DurationUnit.SECONDS)).onSuccess {
                    requestBluetoothPermissions()
                }
            }else{
                hasResumed = true
                requestBluetoothPermissions()
            }
        }
    }

    fun openLocationSettings(){
        startActivity( Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    fun openPermissionSettings(){

        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        // A package URI with this app's package name opens its own app-details page, where the
        // user can grant denied permissions.
        intent.data = Uri.fromParts("package", packageName, null)
        startActivity(intent)
    }

}
