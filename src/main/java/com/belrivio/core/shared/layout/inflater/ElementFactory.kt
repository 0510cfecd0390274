/*
 * Keeps a registry of factory lambdas that build an InflatableView from an element's attributes,
 * its already built children and its text. registerClass fills the registry and factory reads it.
 * Both lower-case the name, so "Cell" and "cell" reach the same entry. The init block runs once,
 * on first access of the object, before any lookup.
 */
package com.belrivio.core.shared.layout.inflater

import app.errors.BaseException
import com.belrivio.core.shared.layout.DeviceLayout
import com.belrivio.core.shared.layout.DeviceLayouts
import com.belrivio.core.shared.layout.BelrivioLayout
import com.belrivio.core.shared.layout.Screen
import com.belrivio.core.shared.layout.StaticElements
import com.belrivio.core.shared.layout.View
import com.belrivio.core.shared.layout.element.Battery
import com.belrivio.core.shared.layout.element.BatteryPercent
import com.belrivio.core.shared.layout.element.Button
import com.belrivio.core.shared.layout.element.Cell
import com.belrivio.core.shared.layout.element.Charging
import com.belrivio.core.shared.layout.element.HorizontalLine
import com.belrivio.core.shared.layout.element.Icon
import com.belrivio.core.shared.layout.element.Rectangle
import com.belrivio.core.shared.layout.element.ScanResult
import com.belrivio.core.shared.layout.element.StatusBar
import com.belrivio.core.shared.layout.element.Variable
import com.belrivio.core.shared.layout.element.VerticalLine
import com.soywiz.kds.FastStringMap
import com.soywiz.kds.get
import com.soywiz.kds.set

object ElementFactory {
    /**
     * Lambda arguments come in the order attributes, children, value, which differs from the
     * parameter order of factory.
     */
    private val registeredClasses = FastStringMap<(Map<String, String>, Iterable<InflatableView>, String) -> InflatableView>()

    init {
        //Reference the companion objects of the built-in elements so that they are loaded.
        Cell
        Battery
        Charging
        BelrivioLayout
        DeviceLayouts
        DeviceLayout
        Screen
        StaticElements
        Variable
        BatteryPercent
        Icon
        Button
        View
        ScanResult
        HorizontalLine
        VerticalLine
        StatusBar
        Rectangle
    }

    fun factory(name: String, children: Iterable<InflatableView>, attributes: Map<String, String>, value: String = ""): InflatableView {
        // An unregistered name throws BaseException instead of returning null.
        return registeredClasses[name.lowercase()]?.invoke(attributes, children, value) ?: throw BaseException("Could not find View $name. Did you forget to call ElementFactory.registerClass?")
    }

    fun registerClass(name: String, factory: (Map<String, String>, Iterable<InflatableView>, String) -> InflatableView) {
        // Registering a name again, in any letter case, replaces the earlier factory.
        registeredClasses[name.lowercase()] = factory
    }
}
