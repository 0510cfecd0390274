/*
 * Keeps the scan results shown in the device list, one entry per address. A linked list holds the
 * display order and a map from address to result checks for duplicates. Each mutator updates both
 * structures together, so they always hold the same addresses. Every change redraws the whole
 * list.
 */
package com.belrivio.core.android.device

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belrivio.core.android.bluetooth.BLEScanResult
import com.belrivio.core.shared.device.AddressBase
import com.belrivio.core.shared.device.BELRIVIODeviceScannerListener.SearchScanResult
import com.aldatix.R.id as IdResources
import com.aldatix.R.layout as LayoutResources
import com.aldatix.R.string as StringResources
import java.util.LinkedList

internal class DeviceListAdapter(private val context: Context): RecyclerView.Adapter<DeviceListAdapter.ViewHolder>()
{
	/**
	 * Items appear in the order their addresses were first seen.
	 */
	private val items = LinkedList<SearchScanResult>()
	/**
	 * Keyed by address, so a repeated result for the same address never adds a second row.
	 */
	private val addressToResult = HashMap<AddressBase, SearchScanResult>()

	fun addOrUpdate(device: SearchScanResult) {
		if (addressToResult.containsKey(device.address)) {
			// For an address already listed, only a BLE result updates the stored record, and only
			// its scanResult field. Other result types change nothing, and the row keeps its
			// position.
			val scanRecord = device as? BLEScanResult
			if (scanRecord != null) {
				val internalRecord = addressToResult[device.address] as? BLEScanResult
				internalRecord?.scanResult = scanRecord.scanResult
			}
		}
		else {
			addressToResult[device.address] = device
			items.add(device)
		}
		notifyDataSetChanged()
	}

	fun remove(scanRecord: SearchScanResult) {
		if (addressToResult.containsKey(scanRecord.address)) {
			addressToResult.remove(scanRecord.address)
			// Every entry with this address is removed from the display list.
			items.removeAll { it.address == scanRecord.address }
			notifyDataSetChanged()
		}
	}

	fun getItem(position: Int): SearchScanResult? {
		return items.getOrNull(position)
	}

	fun clear() {
		items.clear()
		addressToResult.clear()
		notifyDataSetChanged()
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
		val inflater = LayoutInflater.from(parent.context)
		return ViewHolder(inflater.inflate(LayoutResources.view_belrivio_device_ambient_list_attribute, parent, false) as LinearLayout)
	}

	override fun onBindViewHolder(holder: ViewHolder, position: Int) {
		// A position out of range binds nothing.
		val result = getItem(position) ?: return

		holder.getAddressView().text = result.address.toString()
		holder.getNameView().text = when {
			// An empty device name shows the "unknown device" string.
			result.deviceName.isNotEmpty() -> result.deviceName
			else -> context.getString(StringResources.belrivio_device_unknown_device_name)
		}
		holder.getRssiView().text = result.rssi.toString()
	}

	override fun getItemId(position: Int): Long {
		// The ID is the position, so IDs shift once earlier rows are removed.
		return position.toLong()
	}

	override fun getItemCount(): Int {
		return items.size
	}

	class ViewHolder(private val root: LinearLayout): RecyclerView.ViewHolder(root) {
		private val nameView: TextView = root.findViewById(IdResources.belrivio_ambient_device_name)
		private val addressView: TextView = root.findViewById(IdResources.belrivio_ambient_device_address)
		private val rssiView: TextView = root.findViewById(IdResources.belrivio_ambient_device_rssi)

		fun getAddressView(): TextView {
			return addressView
		}

		fun getNameView(): TextView {
			return nameView
		}

		fun getRssiView(): TextView {
			return rssiView
		}
	}
}
