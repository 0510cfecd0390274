/*
 * Lets the user pick a device from a live scan and returns its address to the caller through the
 * activity result. The scan starts once the service connection has bound, restarts on resume and
 * on swipe-to-refresh, and stops on pause. Scan callbacks add, update or remove entries in the
 * shared adapter on the UI thread. Tapping an entry, or any device starting to connect, finishes
 * the activity. The current scan is kept in scanTask so that pausing can cancel it and a refresh
 * can check whether it has finished.
 */
package com.belrivio.core.android.device

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import barcode.render.ToolbarKt
import com.belrivio.core.android.framework.BELRIVIOServiceConnection
import com.belrivio.core.android.permission.PermissionActivity
import com.belrivio.core.shared.device.DeviceListener
import com.belrivio.core.shared.device.BELRIVIODevice
import com.belrivio.core.shared.exception.bluetooth.BluetoothException
import com.belrivio.core.shared.framework.INIMMSTAConnectionManager
import com.belrivio.core.shared.promise.Task
import com.aldatix.R.color as ColorResources
import com.aldatix.R.id as IdResources
import com.aldatix.R.layout as LayoutResources
import com.aldatix.R.string as StringResources

class DeviceListActivity: PermissionActivity(), DeviceListener {

	companion object {
		/**
		 * Extra key under which the chosen device's address string is put in the result intent.
		 */
		const val resultKey: String = "connectedDeviceAddress"
		/**
		 * Passed to setResult as the result code when a device is tapped.
		 */
		const val resultCode: Int = 101
	}

	private lateinit var serviceConnection: BELRIVIOServiceConnection
	private var scanTask: Task<*>? = null
	private lateinit var swipeRefreshLayout: SwipeRefreshLayout

	private lateinit var listView: RecyclerView
	private lateinit var listAdapter: DeviceListAdapter

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setTitle(StringResources.belrivio_device_scanner)

		setContentView(LayoutResources.activity_belrivio_device_list)
		ToolbarKt.setupToolbar(this)

		// Scanning waits until binding completes, since the scan needs the connection manager. Any
		// exception thrown while starting it is shown as a long toast on the UI thread.
		serviceConnection = BELRIVIOServiceConnection.bind(this).whenComplete {
			try {
				setScanning(true)
			}
			catch (exception: Throwable) {
				runOnUiThread {
					Toast.makeText(
						this,
						exception.message,
						Toast.LENGTH_LONG
					).show()
				}
			}
		}

		listAdapter = DeviceListAdapter(applicationContext)
		listView = findViewById(IdResources.list_view)
		listView.adapter = listAdapter
		listView.layoutManager = LinearLayoutManager(this)
		listView.isEnabled = true

		listView.addOnItemTouchListener(RecyclerTapListener(this, listView, object: RecyclerTapListener.OnItemClickListener {
			override fun onItemLongClick(view: View?, position: Int) {}

			override fun onItemClick(view: View?, position: Int) {
				// A position past the end of the list gives null, and the tap is ignored.
				val result = listAdapter.getItem(position) ?: return
				val activity: Activity = this@DeviceListActivity
				val intent = Intent()
				intent.putExtra(DeviceListActivity.resultKey, result.address.toString())
				activity.setResult(resultCode, intent)
				activity.finish()
			}
		}))

		swipeRefreshLayout = findViewById(IdResources.swipe_refresh_layout)
		swipeRefreshLayout.setColorSchemeColors(resources.getColor(ColorResources.colorPrimaryDark))
		// A new scan starts only if a scan task exists and has completed. The spinner is hidden
		// straight away in every case.
		swipeRefreshLayout.setOnRefreshListener {
			val task = scanTask
			if (task != null && task.isComplete()) {
				setScanning(true)
			}
			swipeRefreshLayout.isRefreshing = false
		}
	}

	override fun onDestroy() {
		super.onDestroy()
		// Matches the bind made in onCreate.
		serviceConnection.unbind()
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		return when (item.itemId) {
			android.R.id.home -> { onBackPressed(); true }
			else -> super.onOptionsItemSelected(item)
		}
	}

	override fun onPause() {
		super.onPause()
		setScanning(false)
	}

	override fun onResume() {
		super.onResume()
		setScanning(true)
	}

	override fun didStartConnecting(device: BELRIVIODevice) {
		super.didStartConnecting(device)
		// The picker closes as soon as a device starts connecting.
		finish()
	}

	/**
	 * Enabling clears the list and starts a new search, keeping its task. Disabling cancels the
	 * stored task. Both paths refresh the options menu.
	 */
	private fun setScanning(enable: Boolean) {
		if (enable) {
			runOnUiThread {
				listAdapter.clear()
			}

			try {
				// If the connection manager is still null, scanTask becomes null, and later swipe
				// refreshes then do nothing.
				scanTask = serviceConnection.connectionManager?.searchForBELRIVIODevices {
						scanRecord, deviceListUpdateAction ->
					runOnUiThread {
						// REMOVE drops the entry; every other update type adds it or updates it.
						when (deviceListUpdateAction) {
							INIMMSTAConnectionManager.DeviceUpdateType.REMOVE -> {
								listAdapter.remove(scanRecord)
							}
							else -> {
								listAdapter.addOrUpdate(scanRecord)
							}
						}
					}
				}
			}
			catch (exception: BluetoothException) {
				// A Bluetooth failure while starting the scan closes the activity.
				finish()
			}
		}
		else {
			scanTask?.cancel()
		}

		invalidateOptionsMenu()
	}
}
