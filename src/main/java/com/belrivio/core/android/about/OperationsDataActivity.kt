/*
 * Shows operation data for each connected device in a RecyclerView. onCreate sets up the list and
 * binds the service connection; when the bind succeeds it sets didLoadConnection and calls
 * fetchData. fetchData asks each device for its versions and, for protocol 1.4 or later, for its
 * operation data, which arrives in callbacks and is appended through addData. onResume clears the
 * list and fetches again, but only after the first successful load. The activity finishes when no
 * device is connected, a device's protocol is too old, or an operation-data request fails.
 */
package com.belrivio.core.android.about

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import reporting.CrashReporter
import barcode.render.ToolbarKt
import com.belrivio.core.android.framework.BELRIVIOServiceConnection
import com.belrivio.core.android.permission.PermissionActivity
import com.belrivio.core.shared.platform.Platform
import com.belrivio.core.shared.textprotocol.response.DeviceVersions
import com.belrivio.core.shared.util.Version
import com.aldatix.R.id as IdResources
import com.aldatix.R.layout as LayoutResources
import com.aldatix.R.string as StringResources

class OperationsDataActivity : PermissionActivity() {

    private var serviceConnection: BELRIVIOServiceConnection? = null
    private var recyclerViewAdapter: OperationsDataAdapter? = null
    /**
     * Stays false until the first bind succeeds, so onResume does not fetch before the connection
     * has loaded.
     */
    private var didLoadConnection: Boolean = false

    @SuppressLint("NotifyDataSetChanged")
    fun addData(data: OperationDataViewModel) {
        // Called from request callbacks, so changing the list and notifying run on the UI thread;
        // the first entry to arrive also hides the loading view.
        runOnUiThread {
            recyclerViewAdapter?.dataList?.add(data)
            findViewById<View>(IdResources.loadingView).visibility = View.GONE
            recyclerViewAdapter?.notifyDataSetChanged()
        }
    }

    private fun fetchData() {
        serviceConnection?.connectedDevices?.forEach { device ->
            device.api.getDeviceVersions().onComplete {
                try {
                    val versions: DeviceVersions = it.result as DeviceVersions
                    // Operation data is only available from protocol version 1.4 on
                    if (versions.protocolVersion.compareTo(Version("1.4")) == -1) {
                        runOnUiThread {
                            Toast.makeText(
                                this,
                                StringResources.protocolVersionUnsupported,
                                Toast.LENGTH_LONG
                            ).show()
                            // Finishing here closes the screen for all devices, not just the one
                            // that is too old.
                            finish()
                        }
                    } else {
                        device.api.getOperationData().onSuccess {
                            addData(OperationDataViewModel(device.address.toString(), it))
                        }.onError {
                            CrashReporter.report(it)
                            runOnUiThread {
                                Toast.makeText(this, it.message, Toast.LENGTH_LONG).show()
                                finish()
                            }
                        }
                    }
                } catch (error: Throwable) {
                    runOnUiThread { Toast.makeText(this, error.message, Toast.LENGTH_LONG).show() }
                    Platform.analytics.handleError(error)
                }
            }
        }

        // Runs right after the requests are sent, not after they finish; a null connection and an
        // empty device list both count as no device.
        if (serviceConnection?.connectedDevices.isNullOrEmpty()) {
            runOnUiThread {
                Toast.makeText(this, StringResources.noDeviceConnected, Toast.LENGTH_LONG)
                    .show()
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutResources.activityOperationsData)

        title = getString(StringResources.operationsDataTitle)

        ToolbarKt.setupToolbar(this)

        with(findViewById<View>(IdResources.operationsRecyclerView) as RecyclerView) {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@OperationsDataActivity)
            recyclerViewAdapter = OperationsDataAdapter()
            adapter = recyclerViewAdapter
        }

        // The connection is stored at once, while the completion may come later; reading
        // connFuture.result inside try sends a failed bind to the catch, so fetchData runs only
        // after success.
        serviceConnection = BELRIVIOServiceConnection.bind(this).whenComplete { connFuture ->
            try {
                connFuture.result
                didLoadConnection = true
                fetchData()
            } catch (error: Throwable) {
                runOnUiThread { Toast.makeText(this, error.message, Toast.LENGTH_LONG).show() }
                Platform.analytics.handleError(error)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onResume() {
        super.onResume()

        if (didLoadConnection) {
            // Clearing before fetching again keeps each device from being listed twice after
            // returning to the screen.
            recyclerViewAdapter?.dataList?.clear()
            recyclerViewAdapter?.notifyDataSetChanged()
            fetchData()
        }
    }
}
