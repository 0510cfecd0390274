/*
 * Renders one row per OperationDataViewModel, titled with a fixed prefix, its 1-based position and
 * the device address, followed by the device's operation figures. dataList is public and mutable:
 * the activity adds to it and clears it directly and must call a notify method afterwards, because
 * the adapter does not observe the list. Fractional values are rounded to whole numbers for
 * display.
 */
package com.belrivio.core.android.about

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aldatix.R.id as IdResources
import com.aldatix.R.layout as LayoutResources
import kotlin.math.roundToInt

class OperationsDataAdapter(val dataList: MutableList<OperationDataViewModel> = mutableListOf()) :
    RecyclerView.Adapter<OperationsDataAdapter.OperationsViewHolder>() {

    /**
     * Looks up all eight text views once per inflated row, so binding only assigns text.
     */
    class OperationsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(IdResources.operationsTitle)

        val maxTemperature: TextView = itemView.findViewById(IdResources.maxTemperature)
        val fuelCapacity: TextView = itemView.findViewById(IdResources.fullChargeCapacity)
        val uptimeHours: TextView = itemView.findViewById(IdResources.operationDuration)
        val chargingCycles: TextView = itemView.findViewById(IdResources.chargingCycles)
        val chargingEvents: TextView = itemView.findViewById(IdResources.chargingEvents)
        val triggerEvents: TextView = itemView.findViewById(IdResources.triggerEvents)
        val operationHours: TextView = itemView.findViewById(IdResources.operationHours)
    }

    /**
     * Passing parent gives the row its layout params, while attachToRoot false leaves attaching to
     * RecyclerView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        OperationsViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(LayoutResources.itemOperationsData, parent, false)
        )

    override fun getItemCount() = dataList.size

    override fun onBindViewHolder(holder: OperationsViewHolder, position: Int) {
        // Position 0 is shown as 1, e.g. the third entry shows 3 followed by its address.
        holder.title.text = "HS-50 ${position + 1}: ${dataList[position].address}"

        // roundToInt rounds ties upward, so 41.5 shows as 42 °C; it throws on NaN.
        holder.maxTemperature.text =
            "${dataList[position].data.fuelgaugeMaxTemperatureInDegreesCelsius.roundToInt()} \u00b0C"
        holder.fuelCapacity.text =
            "${dataList[position].data.fuelgaugeFullChargeCapacityInMah} mAh"
        holder.uptimeHours.text = "${dataList[position].data.systemOperationDuration.hours.roundToInt()}h"
        // Charging cycles come as a fractional value and are rounded, e.g. 12.6 shows as 13.
        holder.chargingCycles.text = "${dataList[position].data.chargingCycles.roundToInt()}"
        holder.chargingEvents.text = "${dataList[position].data.numberOfChargingEvents}"
        holder.triggerEvents.text = "${dataList[position].data.numberOfTriggerEvents}"
        holder.operationHours.text = "${dataList[position].data.systemOperationDuration.hours.roundToInt()}h"
    }
}
